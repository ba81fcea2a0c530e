/*
 * Records one snapshot under a String id, with the time it was taken and a user name.
 * SnapshotEntity and SnapshotRelationship rows refer to it through a plain snapshot_id column, not
 * through a JPA association.
 */
package org.seldania.model.entity;

import java.time.LocalDateTime;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The snapshots filed in one transaction: its id is the transaction id.
 */
@Entity
@Table(name = "snapshot")
public class Snapshot {

	/**
	 * Not generated, so the id must be set before the snapshot is persisted.
	 */
	@Id
	private String id;

	private LocalDateTime timestamp;

	private String username;

	public String getId() {
		return this.id;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public LocalDateTime getTimestamp() {
		return this.timestamp;
	}

	public void setTimestamp(final LocalDateTime timestamp) {
		this.timestamp = timestamp;
	}

	public String getUsername() {
		return this.username;
	}

	public void setUsername(final String username) {
		this.username = username;
	}
}
