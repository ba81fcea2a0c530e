package org.seldania.model.test.snapshot;

import java.util.List;
import java.util.UUID;

import javax.persistence.Entity;
import javax.persistence.Table;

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
import org.seldania.model.snapshot.SnapshotVersion;
import org.seldania.model.test.TestSimpleObjectBuilder;
import org.seldania.model.test.config.ModelTestConfig;
import org.seldania.test.SeldaniaRepositoryTest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.TestPropertySource;
import org.springframework.transaction.annotation.Transactional;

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

	@Autowired
	private SnapshotRepository snapshotRepository;

	@Autowired
	private SnapshotGenerator snapshotGenerator;

	@Autowired
	private SnapshotInfo snapshotInfo;

	@BeforeEach
	public void initSnapshotInfo() {
		this.snapshotInfo.setConnectedUsername("seldania");
		this.snapshotInfo.setTransactionId(UUID.randomUUID());
	}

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
		Assertions.assertEquals(2, versions.size());
		final SnapshotVersion deletion = versions.get(0);
		Assertions.assertEquals(SnapshotAction.DELETE, deletion.getAction());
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

		final SnapshotComparisonData data = this.snapshotGenerator.generateDynamicSnapshot(object);
		Assertions.assertNull(data.getEntity().getAction());
		Assertions.assertEquals("checked", data.getEntity().getDescription());
		Assertions.assertEquals(43, data.getModelData().get("age").asInt());
		Assertions.assertEquals("name", ((TestSimpleObject) data.getModel()).getName());
		Assertions.assertEquals(1, data.getRelationships().size());
		Assertions.assertEquals("categories", data.getRelationships().get(0).getName());
		Assertions.assertEquals(1, this.snapshotRepository.findSnapshotEntities(TestSimpleObject.class.getName(), object.getId()).size());
	}
}
