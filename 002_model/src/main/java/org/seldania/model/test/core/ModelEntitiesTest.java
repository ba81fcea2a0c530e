/*
 * Integration tests on the H2 test database, run in one Spring context with a contact entity, its
 * repository and a recording listener helper declared here. The contact checks that the Email and
 * IBAN converters store plain text and that the repository finds rows by lastUpdated. Acl checks
 * persistence and its permission flag rules, and BinaryResource checks byte storage and blob
 * creation. The recording helper checks which entity callbacks reach ModelEntityListenerHelper
 * beans. Tests that write call entityManager.joinTransaction first and commitAndStart before
 * reading, and clear the entity manager where reads must come from the database.
 */
package org.seldania.model.test.core;

import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.seldania.model.converter.EmailConverter;
import org.seldania.model.converter.IBANConverter;
import org.seldania.model.entity.Acl;
import org.seldania.model.entity.BinaryResource;
import org.seldania.model.entity.Model;
import org.seldania.model.entity.ModelEntityListenerHelper;
import org.seldania.model.entity.SecuredObject;
import org.seldania.model.entity.SynchronizableModel;
import org.seldania.model.entity.TestCategory;
import org.seldania.model.entity.TestSimpleObject;
import org.seldania.model.enums.Permission;
import org.seldania.model.filter.IgnoreDuringScan;
import org.seldania.model.repository.JpaRepositoryFactory;
import org.seldania.model.repository.SnapshotRepository;
import org.seldania.model.repository.SynchronizableModelRepository;
import org.seldania.model.test.TestCategoryBuilder;
import org.seldania.model.test.TestSimpleObjectBuilder;
import org.seldania.model.test.config.ModelTestConfig;
import org.seldania.model.test.entity.builder.BinaryResourceBuilder;
import org.seldania.model.test.snapshot.SnapshotTestConfig;
import org.seldania.model.valueobjects.Email;
import org.seldania.model.valueobjects.IBAN;
import org.seldania.test.SeldaniaRepositoryTest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.stereotype.Repository;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.transaction.annotation.Transactional;

/**
 * The core entities on the database, with the snapshot generator present but snapshots not enabled.
 */
@SpringBootTest
@ContextConfiguration(classes = { ModelTestConfig.class, SnapshotTestConfig.class, ModelEntitiesTest.TestContactRepository.class, ModelEntitiesTest.RecordingListenerHelper.class })
@Transactional
public class ModelEntitiesTest extends SeldaniaRepositoryTest {

	// Entity used only by these tests, on table test_contact; it has no accessors, so the
	// enclosing test class reads and writes its private fields directly.
	@Entity(name = "TestContact")
	@Table(name = "test_contact")
	public static class TestContact extends SynchronizableModel {
		private static final long serialVersionUID = 1L;
		/**
		 * Stored through EmailConverter; the native query below reads the column back as plain
		 * text.
		 */
		@Convert(converter = EmailConverter.class)
		private Email email;
		/**
		 * Stored through IBANConverter; null stays null in the column.
		 */
		@Convert(converter = IBANConverter.class)
		private IBAN iban;
	}

	// Registered through @ContextConfiguration; it gives findById and findByLastUpdatedAfter for
	// TestContact.
	@Repository
	@IgnoreDuringScan
	public static class TestContactRepository extends SynchronizableModelRepository<TestContact> {
		@Override
		protected Class<TestContact> getModelClass() {
			return TestContact.class;
		}
	}

	/**
	 * Records the events that ModelEntityListener hands on.
	 */
	public static class RecordingListenerHelper implements ModelEntityListenerHelper {
		/**
		 * Callbacks in arrival order as "action ClassName". The bean lives as long as the context,
		 * so the test that checks it clears it first.
		 */
		private final List<String> events = new ArrayList<>();
		public void onPostPersist(final Model m) {
			this.events.add("persist " + m.getClass().getSimpleName());
		}
		public void onPostUpdate(final Model m) {
			this.events.add("update " + m.getClass().getSimpleName());
		}
		public void onPostRemove(final Model m) {
			this.events.add("remove " + m.getClass().getSimpleName());
		}
	}

	@Autowired
	private RecordingListenerHelper recordingListenerHelper;

	@Autowired
	private TestContactRepository testContactRepository;

	@Autowired
	private JpaRepositoryFactory jpaRepositoryFactory;

	@Autowired
	private SnapshotRepository snapshotRepository;

	// Persists one contact and commits at once, so each call gets its own id and lastUpdated
	// stamp. A null argument leaves its column null.
	private TestContact persistContact(final String email, final String iban) {
		// Ties the entity manager to the running transaction so the persist is part of it.
		this.entityManager.joinTransaction();
		final TestContact contact = new TestContact();
		contact.email = email == null ? null : new Email(email);
		contact.iban = iban == null ? null : new IBAN(iban);
		this.entityManager.persist(contact);
		this.commitAndStart();
		return contact;
	}

	@Test
	public void testEmailAndIbanAreStoredAsText() {
		final TestContact contact = this.persistContact("info@seldania.org", "ES9121000418450200051332");
		final TestContact empty = this.persistContact(null, null);
		// Clears the persistence context so the finds below load fresh instances from the
		// database.
		this.entityManager.clear();

		// A native query skips the converters, so this shows what the columns really hold.
		final Object[] columns = (Object[]) this.entityManager.createNativeQuery("select email, iban from test_contact where id = :id").setParameter("id", contact.getId()).getSingleResult();
		Assertions.assertArrayEquals(new Object[] { "info@seldania.org", "ES9121000418450200051332" }, columns);
		final TestContact read = this.entityManager.find(TestContact.class, contact.getId());
		Assertions.assertEquals("info@seldania.org", read.email.getValue());
		Assertions.assertEquals("ES9121000418450200051332", read.iban.getValue());
		final TestContact readEmpty = this.entityManager.find(TestContact.class, empty.getId());
		Assertions.assertNull(readEmpty.email);
		Assertions.assertNull(readEmpty.iban);
	}

	@Test
	public void testFindByLastUpdatedAfter() {
		final TestContact before = this.persistContact("before@seldania.org", null);
		// Taken between the two commits, so only the second contact's stamp should be after it;
		// the assertion below checks that the timing held.
		final LocalDateTime from = LocalDateTime.now();
		final TestContact after = this.persistContact("after@seldania.org", null);

		Assertions.assertTrue(!before.getLastUpdated().isAfter(from) && after.getLastUpdated().isAfter(from));
		// The first contact's stamp is not after from, so only the second one comes back.
		final List<TestContact> result = this.testContactRepository.findByLastUpdatedAfter(from);
		Assertions.assertEquals(1, result.size());
		Assertions.assertEquals(after.getId(), result.get(0).getId());
		// The lower bound is inclusive: the stored stamp of the first contact takes both.
		Assertions.assertEquals(2, this.testContactRepository.findByLastUpdatedAfter(this.testContactRepository.findById(before.getId()).getLastUpdated()).size());
	}

	@Test
	public void testAclEntriesPersistAndReadBack() {
		// The SecuredObject is persisted first so the Acl can refer to it.
		this.entityManager.joinTransaction();
		final SecuredObject securedObject = new SecuredObject();
		this.entityManager.persist(securedObject);
		final Acl acl = new Acl();
		acl.setSecuredObject(securedObject);
		acl.setRoleId(7L);
		acl.setPermission(Permission.READ);
		this.entityManager.persist(acl);
		this.commitAndStart();
		// Clears the context so find reads the row back as a new instance.
		this.entityManager.clear();

		final Acl read = this.entityManager.find(Acl.class, acl.getId());
		Assertions.assertEquals(Permission.READ, read.getPermission());
		Assertions.assertEquals(7L, read.getRoleId());
		Assertions.assertEquals(securedObject.getId(), read.getSecuredObject().getId());
		// read is a separate instance from acl, so this passes only if Acl equality does not rest
		// on identity.
		Assertions.assertEquals(acl, read);
	}

	@Test
	public void testAclPermissionRules() {
		final Acl acl = new Acl();
		// A new Acl has no permission, so neither check passes.
		Assertions.assertFalse(acl.canRead() || acl.canWrite());
		acl.setReadPermission(true);
		// A flag set while the permission is null leaves it null, so each row below starts from a
		// set value.
		Assertions.assertNull(acl.getPermission());

		// Each row: start, read flag, write flag, expected result.
		final Object[][] rows = { { Permission.NONE, true, null, Permission.READ }, { Permission.WRITE, true, null, Permission.ALL },
				{ Permission.ALL, false, null, Permission.WRITE }, { Permission.READ, false, null, Permission.NONE },
				{ Permission.READ, null, true, Permission.ALL }, { Permission.NONE, null, true, Permission.WRITE },
				{ Permission.ALL, null, false, Permission.READ }, { Permission.WRITE, null, false, Permission.NONE } };
		// The read flag adds or drops only the read part and the write flag only the write part.
		// For example, WRITE plus read gives ALL, and ALL minus read gives WRITE.
		for (final Object[] row : rows) {
			acl.setPermission((Permission) row[0]);
			// Each row applies only one flag; the other column is null.
			if (row[1] != null) {
				acl.setReadPermission((Boolean) row[1]);
			} else {
				acl.setWritePermission((Boolean) row[2]);
			}
			// The row itself is the failure message, naming the case that broke.
			Assertions.assertEquals(row[3], acl.getPermission(), Arrays.toString(row));
		}
		acl.setPermission(Permission.WRITE);
		Assertions.assertTrue(!acl.canRead() && acl.canWrite());
		acl.setPermission(Permission.ALL);
		Assertions.assertTrue(acl.canRead() && acl.canWrite());
	}

	@Test
	public void testBinaryContents() throws Exception {
		this.entityManager.joinTransaction();
		final byte[] bytes = "binary contents".getBytes(StandardCharsets.UTF_8);
		// buildOne persists the resource with exactly these bytes instead of its default text.
		final BinaryResource resource = new BinaryResourceBuilder(this.entityManager).setByteContents(bytes).buildOne();
		this.commitAndStart();
		this.entityManager.clear();

		Assertions.assertArrayEquals(bytes, this.entityManager.find(BinaryResource.class, resource.getId()).getByteContents());
		// Counts H2 sessions before the blob is made, to compare afterwards.
		final Object sessions = this.entityManager.createNativeQuery("select count(*) from information_schema.sessions").getSingleResult();
		final Blob blob = this.jpaRepositoryFactory.createBlob(bytes);
		// JDBC blob positions start at 1, and the length fits an int for this small array.
		Assertions.assertArrayEquals(bytes, blob.getBytes(1L, (int) blob.length()));
		// The blob is made on the transaction's connection: no other connection is left open.
		Assertions.assertEquals(sessions, this.entityManager.createNativeQuery("select count(*) from information_schema.sessions").getSingleResult());
	}

	@Test
	public void testListenerHelpersGetEntityEventsAndNoSnapshotIsFiled() {
		this.entityManager.joinTransaction();
		// Drops events left by earlier tests in the shared context.
		this.recordingListenerHelper.events.clear();
		final TestCategory category = new TestCategoryBuilder(this.entityManager).buildOne();
		// Built with no categories, so only the object itself is persisted here.
		final TestSimpleObject object = new TestSimpleObjectBuilder(this.entityManager).buildOne();
		this.commitAndStart();
		category.setName("changed");
		// The changed name is written through merge, so the next commit raises the update
		// callback.
		this.entityManager.merge(category);
		this.commitAndStart();
		// JPA removes only managed instances, hence the find just before.
		this.entityManager.remove(this.entityManager.find(TestCategory.class, category.getId()));
		this.commitAndStart();

		// Callbacks arrive in build order, with one update and one remove for the category alone.
		Assertions.assertEquals(Arrays.asList("persist TestCategory", "persist TestSimpleObject", "update TestCategory", "remove TestCategory"), this.recordingListenerHelper.events);
		// Without snapshots.enabled=true nothing is filed.
		Assertions.assertEquals(0, this.snapshotRepository.findSnapshotEntities(TestSimpleObject.class.getName(), object.getId()).size());
	}
}
