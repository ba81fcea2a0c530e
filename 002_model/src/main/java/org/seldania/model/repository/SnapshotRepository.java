/*
 * Stores and reads snapshot data through the JPA EntityManager using JPQL. findSnapshotEntities
 * pairs each version row of one model with its Snapshot, found by the snapshot id that the row
 * holds. findSnapshotRelationships returns the links filed from one exact version of an entity.
 */
package org.seldania.model.repository;

import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.seldania.model.entity.ModelReference;
import org.seldania.model.entity.Snapshot;
import org.seldania.model.entity.SnapshotEntity;
import org.seldania.model.entity.SnapshotRelationship;
import org.seldania.model.snapshot.SnapshotVersion;
import org.springframework.stereotype.Repository;

/**
 * Stores and reads the snapshots, their entity versions and their relationships.
 */
@Repository
public class SnapshotRepository {

	@PersistenceContext
	private EntityManager entityManager;

	public void persist(final Object entity) {
		this.entityManager.persist(entity);
	}

	/**
	 * Gives null when no snapshot has this id.
	 */
	public Snapshot findById(final String id) {
		return this.entityManager.find(Snapshot.class, id);
	}

	/**
	 * The versions of one entity, newest first.
	 */
	public List<SnapshotVersion> findSnapshotEntities(final String className, final Long modelId) {
		// Descending generated id puts the newest version first, since identity ids grow with each
		// insert.
		final List<SnapshotEntity> entities = this.entityManager
				.createQuery("select e from SnapshotEntity e where e.entity.modelClassName = :className and e.entity.modelId = :modelId order by e.id desc", SnapshotEntity.class)
				.setParameter("className", className)
				.setParameter("modelId", modelId)
				.getResultList();
		return entities.stream().map(each -> {
			final SnapshotVersion version = new SnapshotVersion();
			// One lookup per row; when no Snapshot has that id, findById gives null and the
			// version holds null.
			version.setSnapshot(this.findById(each.getSnapshotId()));
			version.setSnapshotEntity(each);
			return version;
		}).collect(Collectors.toList());
	}

	/**
	 * The relationships filed from the given entity version.
	 */
	public List<SnapshotRelationship> findSnapshotRelationships(final ModelReference source) {
		// All three parts of the source must match, so links filed from other versions of the same
		// entity are left out; ordering by id returns the links in the order they were filed.
		return this.entityManager
				.createQuery("select r from SnapshotRelationship r where r.source.modelClassName = :className and r.source.modelId = :modelId and r.source.modelVersion = :modelVersion order by r.id", SnapshotRelationship.class)
				.setParameter("className", source.getModelClassName())
				.setParameter("modelId", source.getModelId())
				.setParameter("modelVersion", source.getModelVersion())
				.getResultList();
	}
}
