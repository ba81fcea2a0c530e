/*
 * Records one link, filed in a snapshot, from an entity version to another entity through a named
 * field, with ONE or MANY giving its kind. Source and target use the same embeddable
 * ModelReference type, so each is given its own column names. SnapshotRepository finds these rows
 * by the exact class name, id and version of the source.
 */
package org.seldania.model.entity;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A reference from one entity version to another entity, through the named field.
 */
@Entity
@Table(name = "snapshot_relationship")
public class SnapshotRelationship {

	/**
	 * Stored by name through the type field, so renaming these constants affects rows already
	 * stored.
	 */
	public enum RelationshipType {
		ONE, MANY
	}

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name = "snapshot_id")
	private String snapshotId;

	private String name;

	@Enumerated(EnumType.STRING)
	private RelationshipType type;

	/**
	 * The overrides give the source its own source_ columns; without them, both embedded
	 * references would map to the same three columns.
	 */
	@Embedded
	@AttributeOverrides({
		@AttributeOverride(name = "modelClassName", column = @Column(name = "source_class_name")),
		@AttributeOverride(name = "modelId", column = @Column(name = "source_id")),
		@AttributeOverride(name = "modelVersion", column = @Column(name = "source_version")) })
	private ModelReference source;

	/**
	 * The same three properties as the source, under target_ column names.
	 */
	@Embedded
	@AttributeOverrides({
		@AttributeOverride(name = "modelClassName", column = @Column(name = "target_class_name")),
		@AttributeOverride(name = "modelId", column = @Column(name = "target_id")),
		@AttributeOverride(name = "modelVersion", column = @Column(name = "target_version")) })
	private ModelReference target;

	public Long getId() {
		return this.id;
	}

	public String getSnapshotId() {
		return this.snapshotId;
	}

	public void setSnapshotId(final String snapshotId) {
		this.snapshotId = snapshotId;
	}

	public String getName() {
		return this.name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public RelationshipType getType() {
		return this.type;
	}

	public void setType(final RelationshipType type) {
		this.type = type;
	}

	public ModelReference getSource() {
		return this.source;
	}

	public void setSource(final ModelReference source) {
		this.source = source;
	}

	public ModelReference getTarget() {
		return this.target;
	}

	public void setTarget(final ModelReference target) {
		this.target = target;
	}
}
