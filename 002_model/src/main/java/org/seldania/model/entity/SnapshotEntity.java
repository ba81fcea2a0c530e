/*
 * Stores one version of an entity within a snapshot. It holds the model it belongs to as an
 * embedded ModelReference, the action done, a description and the entity data as bytes.
 * SnapshotRepository reads these rows for one class name and id, newest first by generated id.
 */
package org.seldania.model.entity;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * One version of an entity: the action done on it and its data as JSON.
 */
@Entity
@Table(name = "snapshot_entity")
public class SnapshotEntity {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * A plain copy of the Snapshot id rather than a mapped association, so the Snapshot has to be
	 * looked up separately.
	 */
	@Column(name = "snapshot_id")
	private String snapshotId;

	/**
	 * Stored by constant name, so renaming a SnapshotAction constant breaks the reading of stored
	 * rows, while reordering the constants does not.
	 */
	@Enumerated(EnumType.STRING)
	private SnapshotAction action;

	@Embedded
	private ModelReference entity;

	@Column(length = 2000)
	private String description;

	/**
	 * The Lob mapping lets the data grow beyond ordinary column sizes.
	 */
	@Lob
	@Column(name = "model_data")
	private byte[] modelData;

	public Long getId() {
		return this.id;
	}

	public String getSnapshotId() {
		return this.snapshotId;
	}

	public void setSnapshotId(final String snapshotId) {
		this.snapshotId = snapshotId;
	}

	public SnapshotAction getAction() {
		return this.action;
	}

	public void setAction(final SnapshotAction action) {
		this.action = action;
	}

	public ModelReference getEntity() {
		return this.entity;
	}

	public void setEntity(final ModelReference entity) {
		this.entity = entity;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public byte[] getModelData() {
		return this.modelData;
	}

	public void setModelData(final byte[] modelData) {
		this.modelData = modelData;
	}
}
