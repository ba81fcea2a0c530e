/*
 * Spring Boot integration tests for entity snapshots, run with snapshots.enabled set. Each test
 * builds and commits a TestSimpleObject, with or without categories, and in some tests updates and
 * commits it again. It then reads the stored versions for id 1 and checks each version's action,
 * its deserialized field values and the relationships recorded for it. Before every test the setup
 * clears the inherited entity manager and sets a username and a fresh transaction id on the shared
 * SnapshotInfo bean. getModelObjectFromVersion turns a version's stored JSON back into a model
 * object so its fields can be compared.
 */
package org.seldania.model.test.snapshot;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.util.List;
import java.util.UUID;

import org.seldania.model.entity.Model;
import org.seldania.model.entity.SnapshotAction;
import org.seldania.model.entity.SnapshotEntity;
import org.seldania.model.entity.SnapshotRelationship;
import org.seldania.model.entity.TestSimpleObject;
import org.seldania.model.repository.SnapshotRepository;
import org.seldania.model.repository.TestSimpleObjectRepository;
import org.seldania.model.snapshot.SnapshotInfo;
import org.seldania.model.snapshot.SnapshotVersion;
import org.seldania.model.test.TestCategoryBuilder;
import org.seldania.model.test.TestSimpleObjectBuilder;
import org.seldania.model.test.config.ModelTestConfig;
import org.seldania.test.SeldaniaRepositoryTest;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.TestPropertySource;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@ContextConfiguration(classes={ModelTestConfig.class, SnapshotTestConfig.class})
@TestPropertySource(properties = "snapshots.enabled = true")
public class SnapshotsTest extends SeldaniaRepositoryTest {

	@Autowired
	private TestSimpleObjectRepository testSimpleObjectRepository;

	@Autowired
	private SnapshotRepository snapshotRepository;

	@Autowired
	private SnapshotInfo snapshotInfo;
	
	// Registering JavaTimeModule lets Jackson read java.time fields when snapshot JSON is turned
	// back into model objects.
	private final ObjectMapper objectMapper = new ObjectMapper().registerModule(new JavaTimeModule());

	@BeforeEach
	public void initSnapshotInfo() {
		// Clears the persistence context so no state from an earlier test is served from it, and
		// the random UUID keeps transaction ids distinct between tests.
		this.entityManager.clear();
		this.snapshotInfo.setConnectedUsername("seldania");
		this.snapshotInfo.setTransactionId(UUID.randomUUID());
	}
	
	// Rebuilds a model from a version's stored bytes. The target class comes from the class name
	// saved in the snapshot, not from cls, which only fixes T for the caller. If the saved class
	// is not a T, the unchecked cast fails with ClassCastException where the result is assigned. A
	// JSON or class-lookup failure prints the stack trace and returns null, which the tests'
	// assertNotNull then reports.
	@SuppressWarnings("unchecked")
	public <T extends Model> T getModelObjectFromVersion(final SnapshotVersion version, final Class<T> cls) {
		SnapshotEntity snapshotEntity = version.getSnapshotEntity();
		try {
			return (T) objectMapper.readValue(new String(snapshotEntity.getModelData()), Class.forName(snapshotEntity.getEntity().getModelClassName()));
		} catch (JsonProcessingException | ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Test
	@Transactional
	public void testInsert_withoutCategories() throws Exception {
		
		// Joins the entity manager to the @Transactional transaction so the builder persists
		// inside it.
		this.entityManager.joinTransaction();
		new TestSimpleObjectBuilder(entityManager).setName("name").setAge(43).buildOne();
		this.commitAndStart();
		
		List<TestSimpleObject> result = this.testSimpleObjectRepository.findAll();
		Assertions.assertEquals(1, result.size());
		
		// Id 1 is taken to be the id of the only object inserted, and exactly one CREATE version
		// is expected for it.
		List<SnapshotVersion> versions = this.snapshotRepository.findSnapshotEntities(TestSimpleObject.class.getName(), 1L);
		Assertions.assertEquals(1, versions.size());
		
		SnapshotVersion version = versions.get(0);
		Assertions.assertEquals(SnapshotAction.CREATE, version.getSnapshotEntity().getAction());
		TestSimpleObject entity = getModelObjectFromVersion(version, TestSimpleObject.class);
		Assertions.assertNotNull(entity);
		Assertions.assertEquals("name", entity.getName());
		Assertions.assertEquals(43, entity.getAge());
		
		// No categories were built, so the CREATE snapshot should record no relationships.
		List<SnapshotRelationship> relationships = this.snapshotRepository.findSnapshotRelationships(version.getSnapshotEntity().getEntity());
		Assertions.assertEquals(0, relationships.size());		
	}	

	@Test
	@Transactional
	public void testInsert_withCategories() throws Exception {
		
		this.entityManager.joinTransaction();
		new TestSimpleObjectBuilder(entityManager).setName("name").setAge(43).withCategories(1).buildOne();
		this.commitAndStart();
		// Clearing after the commit makes findAll load from the database instead of returning the
		// managed instance with its categories already attached.
		this.entityManager.clear();
		
		List<TestSimpleObject> result = this.testSimpleObjectRepository.findAll();
		Assertions.assertEquals(1, result.size());
		
		List<SnapshotVersion> versions = this.snapshotRepository.findSnapshotEntities(TestSimpleObject.class.getName(), 1L);
		Assertions.assertEquals(1, versions.size());
		
		SnapshotVersion version = versions.get(0);
		Assertions.assertEquals(SnapshotAction.CREATE, version.getSnapshotEntity().getAction());
		TestSimpleObject entity = getModelObjectFromVersion(version, TestSimpleObject.class);
		Assertions.assertNotNull(entity);
		Assertions.assertEquals("name", entity.getName());
		Assertions.assertEquals(43, entity.getAge());
		
		List<SnapshotRelationship> relationships = this.snapshotRepository.findSnapshotRelationships(version.getSnapshotEntity().getEntity());
		// withCategories(1) adds one category, which is expected to show as exactly one recorded
		// relationship.
		Assertions.assertEquals(1, relationships.size());
	}
	
	@Test
	@Transactional
	public void testUpdate_withoutCategories() throws Exception {
		
		this.entityManager.joinTransaction();
		TestSimpleObject model = new TestSimpleObjectBuilder(entityManager).setName("name").setAge(43).buildOne();
		this.commitAndStart();
		
		// Changing age from 43 to 44 on the already committed object and updating it should add a
		// second version with action UPDATE.
		model.setAge(44);
		this.testSimpleObjectRepository.update(model);
		this.commitAndStart();
		
		List<TestSimpleObject> result = this.testSimpleObjectRepository.findAll();
		Assertions.assertEquals(1, result.size());
		
		List<SnapshotVersion> versions = this.snapshotRepository.findSnapshotEntities(TestSimpleObject.class.getName(), 1L);
		Assertions.assertEquals(2, versions.size());
		
		// Versions are expected newest first: index 0 holds the UPDATE with age 44, and index 1
		// holds the original CREATE with age 43.
		SnapshotVersion version1 = versions.get(0);
		Assertions.assertEquals(SnapshotAction.UPDATE, version1.getSnapshotEntity().getAction());
		TestSimpleObject entity1 = getModelObjectFromVersion(version1, TestSimpleObject.class);
		Assertions.assertNotNull(entity1);
		Assertions.assertEquals("name", entity1.getName());
		Assertions.assertEquals(44, entity1.getAge());
		
		SnapshotVersion version0 = versions.get(1);
		Assertions.assertEquals(SnapshotAction.CREATE, version0.getSnapshotEntity().getAction());
		TestSimpleObject entity0 = getModelObjectFromVersion(version0, TestSimpleObject.class);
		Assertions.assertNotNull(entity0);
		Assertions.assertEquals("name", entity0.getName());
		Assertions.assertEquals(43, entity0.getAge());
		
		// Without categories, neither the UPDATE snapshot nor the CREATE snapshot should record
		// any relationship.
		List<SnapshotRelationship> relationships1 = this.snapshotRepository.findSnapshotRelationships(version1.getSnapshotEntity().getEntity());
		Assertions.assertEquals(0, relationships1.size());
		
		List<SnapshotRelationship> relationships0 = this.snapshotRepository.findSnapshotRelationships(version0.getSnapshotEntity().getEntity());
		Assertions.assertEquals(0, relationships0.size());
	}	
	
	@Test
	@Transactional
	public void testUpdate_withCategories() throws Exception {
		
		this.entityManager.joinTransaction();
		TestSimpleObject model = new TestSimpleObjectBuilder(entityManager).setName("name").setAge(43).withCategories(1).buildOne();
		this.commitAndStart();
		
		model.setAge(44);
		// Adds a second category next to the one from withCategories(1), so the update snapshot
		// should record 2 relationships while the CREATE snapshot keeps its 1.
		model.getCategories().add(new TestCategoryBuilder(this.entityManager).buildOne());
		this.testSimpleObjectRepository.update(model);
		this.commitAndStart();
		
		List<TestSimpleObject> result = this.testSimpleObjectRepository.findAll();
		Assertions.assertEquals(1, result.size());
		
		List<SnapshotVersion> versions = this.snapshotRepository.findSnapshotEntities(TestSimpleObject.class.getName(), 1L);
		Assertions.assertEquals(2, versions.size());
		
		SnapshotVersion version1 = versions.get(0);
		Assertions.assertEquals(SnapshotAction.UPDATE, version1.getSnapshotEntity().getAction());
		TestSimpleObject entity1 = getModelObjectFromVersion(version1, TestSimpleObject.class);
		Assertions.assertNotNull(entity1);
		Assertions.assertEquals("name", entity1.getName());
		Assertions.assertEquals(44, entity1.getAge());
		
		List<SnapshotRelationship> relationships1 = this.snapshotRepository.findSnapshotRelationships(version1.getSnapshotEntity().getEntity());
		Assertions.assertEquals(2, relationships1.size());
		
		SnapshotVersion version0 = versions.get(1);
		Assertions.assertEquals(SnapshotAction.CREATE, version0.getSnapshotEntity().getAction());
		TestSimpleObject entity0 = getModelObjectFromVersion(version0, TestSimpleObject.class);
		Assertions.assertNotNull(entity0);
		Assertions.assertEquals("name", entity0.getName());
		Assertions.assertEquals(43, entity0.getAge());
		
		// Relationships are looked up per snapshot entity, so the older CREATE version still
		// reports the single category it had when it was saved.
		List<SnapshotRelationship> relationships0 = this.snapshotRepository.findSnapshotRelationships(version0.getSnapshotEntity().getEntity());
		Assertions.assertEquals(1, relationships0.size());
	}
}
