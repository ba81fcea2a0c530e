/*
 * Spring Boot integration test that persists one binary resource through its builder, in a context
 * where the snapshots.enabled property is on. It then checks that the repository returns exactly
 * that one row. Before each test, a setup step clears the inherited entity manager and fills the
 * shared SnapshotInfo bean with a username and a fresh transaction id.
 */
package org.seldania.model.test;

import java.util.List;
import java.util.UUID;

import org.seldania.model.entity.BinaryResource;
import org.seldania.model.repository.BinaryResourceRepository;
import org.seldania.model.snapshot.SnapshotInfo;
import org.seldania.model.test.config.ModelTestConfig;
import org.seldania.model.test.entity.builder.BinaryResourceBuilder;
import org.seldania.model.test.snapshot.SnapshotTestConfig;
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
public class TestBinaryResource extends SeldaniaRepositoryTest {

	@Autowired
	private SnapshotInfo snapshotInfo;
	
	@Autowired
	private BinaryResourceRepository repository;
	
	
	@BeforeEach
	public void initSnapshotInfo() {
		// Clearing detaches anything still managed from an earlier test, and the random UUID gives
		// each test its own transaction id.
		entityManager.clear();
		snapshotInfo.setConnectedUsername("seldania");
		snapshotInfo.setTransactionId(UUID.randomUUID());
	}
	
	@Test
	@Transactional
	public void testInsertBinaryResource_withSnapshots() {
		
		// Joins the inherited entity manager to the transaction opened by @Transactional, so the
		// builder's persist runs inside it.
		this.entityManager.joinTransaction();
		BinaryResource binaryResource = new BinaryResourceBuilder(this.entityManager).buildOne();
		
		this.commitAndStart();

		List<BinaryResource> result = this.repository.findAll();
		Assertions.assertEquals(1, result.size());
		Assertions.assertEquals(binaryResource.getId(), result.get(0).getId());
	}	
}
