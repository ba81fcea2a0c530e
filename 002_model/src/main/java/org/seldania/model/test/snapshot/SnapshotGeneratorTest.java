/*
 * Runs the snapshot machinery against a database with snapshots switched on, committing test data
 * partway through each test so that the versions filed at commit can be read back through
 * SnapshotRepository. Each test sets a username and a fresh transaction id on the SnapshotInfo
 * bean, and the filed snapshots are expected to carry both. The cases cover a create followed by a
 * delete, a class marked SnapshotDisabled, a dynamic snapshot that is built but not filed, a model
 * whose Blob cannot be serialised, and the field lists that SnapshotSerializer reads from a lazy
 * proxy.
 */
package org.seldania.model.test.snapshot;

import java.lang.reflect.Field;
import java.sql.Blob;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.UUID;

import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Table;

import org.hibernate.engine.jdbc.BlobProxy;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.seldania.model.annotation.SnapshotDisabled;
import org.seldania.model.entity.Model;
import org.seldania.model.entity.SnapshotAction;
import org.seldania.model.entity.TestSimpleObject;
import org.seldania.model.repository.SnapshotGenerator;
import org.seldania.model.repository.SnapshotRepository;
import org.seldania.model.snapshot.SnapshotComparisonData;
import org.seldania.model.snapshot.SnapshotInfo;
import org.seldania.model.snapshot.SnapshotSerializer;
import org.seldania.model.snapshot.SnapshotVersion;
import org.seldania.model.test.TestSimpleObjectBuilder;
import org.seldania.model.test.config.ModelTestConfig;
import org.seldania.test.SeldaniaRepositoryTest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.TestPropertySource;
import org.springframework.transaction.annotation.Transactional;

/**
 * The class-level Transactional gives each test a Spring test-managed transaction, which
 * commitAndStart needs in order to commit it and open the next one.
 */
@SpringBootTest
@ContextConfiguration(classes = { ModelTestConfig.class, SnapshotTestConfig.class })
@TestPropertySource(properties = "snapshots.enabled = true")
@Transactional
public class SnapshotGeneratorTest extends SeldaniaRepositoryTest {

	@SnapshotDisabled
	@Entity(name = "TestUnauditedObject")
	@Table(name = "test_unaudited_object")
	public static class TestUnauditedObject extends Model {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * A model whose data cannot be serialized: a Blob without SnapshotModelDataIgnore.
	 */
	@Entity(name = "TestUnserializableObject")
	@Table(name = "test_unserializable_object")
	public static class TestUnserializableObject extends Model {
		private static final long serialVersionUID = 1L;
		/**
		 * Initialised with a one-byte proxy, so every new instance carries a Blob when it is
		 * persisted.
		 */
		@Lob
		private Blob contents = BlobProxy.generateProxy(new byte[] { 1 });
	}

	@Autowired
	private SnapshotRepository snapshotRepository;

	@Autowired
	private SnapshotGenerator snapshotGenerator;

	@Autowired
	private SnapshotInfo snapshotInfo;

	// JUnit runs the base class's emptyDatabase before this method, so these values are set on a
	// clean database; the one transaction id is shared by every commit in the test.
	@BeforeEach
	public void initSnapshotInfo() {
		this.snapshotInfo.setConnectedUsername("seldania");
		this.snapshotInfo.setTransactionId(UUID.randomUUID());
	}

	// Persists a TestSimpleObject named name, aged 43, with one category, then commits so its
	// CREATE version is filed, and carries on in a new transaction.
	private TestSimpleObject buildWithCategory() {
		this.entityManager.joinTransaction();
		final TestSimpleObject object = new TestSimpleObjectBuilder(this.entityManager).setName("name").setAge(43).withCategories(1).buildOne();
		this.commitAndStart();
		return object;
	}

	@Test
	public void testRemovalFilesDeleteVersionWithoutData() {
		final TestSimpleObject object = this.buildWithCategory();
		this.entityManager.remove(this.entityManager.find(TestSimpleObject.class, object.getId()));
		this.commitAndStart();

		final List<SnapshotVersion> versions = this.snapshotRepository.findSnapshotEntities(TestSimpleObject.class.getName(), object.getId());
		// Two versions are expected, the CREATE from buildWithCategory and the DELETE, listed
		// newest first.
		Assertions.assertEquals(2, versions.size());
		final SnapshotVersion deletion = versions.get(0);
		Assertions.assertEquals(SnapshotAction.DELETE, deletion.getAction());
		// A deletion is filed with neither model data nor a model version, and with no
		// relationships.
		Assertions.assertNull(deletion.getSnapshotEntity().getModelData());
		Assertions.assertNull(deletion.getEntity().getModelVersion());
		Assertions.assertEquals("seldania", deletion.getSnapshot().getUsername());
		Assertions.assertEquals(this.snapshotInfo.getTransactionId().toString(), deletion.getSnapshot().getId());
		Assertions.assertEquals(0, this.snapshotRepository.findSnapshotRelationships(deletion.getEntity()).size());
	}

	@Test
	public void testDisabledClassGetsNoSnapshot() {
		this.entityManager.joinTransaction();
		final TestUnauditedObject object = new TestUnauditedObject();
		this.entityManager.persist(object);
		this.commitAndStart();

		Assertions.assertEquals(0, this.snapshotRepository.findSnapshotEntities(TestUnauditedObject.class.getName(), object.getId()).size());
	}

	@Test
	public void testDynamicSnapshotStoresNothing() {
		final TestSimpleObject object = this.buildWithCategory();
		object.setSnapshotAdditionalInformation("checked");

		// The additional information set just before is read into the entity description without
		// being committed.
		final SnapshotComparisonData data = this.snapshotGenerator.generateDynamicSnapshot(object);
		Assertions.assertNull(data.getEntity().getAction());
		Assertions.assertEquals("checked", data.getEntity().getDescription());
		Assertions.assertEquals(43, data.getModelData().get("age").asInt());
		Assertions.assertEquals("name", ((TestSimpleObject) data.getModel()).getName());
		Assertions.assertEquals(1, data.getRelationships().size());
		Assertions.assertEquals("categories", data.getRelationships().get(0).getName());
		// Still only the CREATE version from buildWithCategory, because a dynamic snapshot is
		// built but not filed.
		Assertions.assertEquals(1, this.snapshotRepository.findSnapshotEntities(TestSimpleObject.class.getName(), object.getId()).size());
	}

	@Test
	public void testUnserializableModelIsFiledWithoutData() {
		this.entityManager.joinTransaction();
		final TestUnserializableObject object = new TestUnserializableObject();
		this.entityManager.persist(object);
		this.commitAndStart();

		final List<SnapshotVersion> versions = this.snapshotRepository.findSnapshotEntities(TestUnserializableObject.class.getName(), object.getId());
		Assertions.assertEquals(1, versions.size());
		Assertions.assertEquals(SnapshotAction.CREATE, versions.get(0).getAction());
		// The Blob makes the data unserialisable, yet the CREATE version is still filed, with null
		// model data.
		Assertions.assertNull(versions.get(0).getSnapshotEntity().getModelData());
		// When built dynamically, the snapshot of the same object has neither model data nor a
		// model rebuilt from it.
		final SnapshotComparisonData data = this.snapshotGenerator.generateDynamicSnapshot(object);
		Assertions.assertNull(data.getModelData());
		Assertions.assertNull(data.getModel());
	}

	@Test
	public void testFieldListsOfALazyProxy() {
		final TestSimpleObject object = this.buildWithCategory();
		// Clearing the persistence context makes getReference return an uninitialised proxy rather
		// than the cached instance.
		this.entityManager.clear();
		final TestSimpleObject proxy = this.entityManager.getReference(TestSimpleObject.class, object.getId());

		final SnapshotSerializer serializer = new SnapshotSerializer();
		// The lists are compared in order and hold only the entity's declared fields, none from
		// the proxy class.
		Assertions.assertEquals(Arrays.asList("categories"), serializer.getRelationshipFields(proxy).stream().map(Field::getName).collect(Collectors.toList()));
		Assertions.assertEquals(Arrays.asList("name", "age"), serializer.getSnapshotFields(proxy).stream().map(Field::getName).collect(Collectors.toList()));
	}
}
