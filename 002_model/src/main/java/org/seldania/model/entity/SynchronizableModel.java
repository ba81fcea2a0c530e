package org.seldania.model.entity;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

/**
 * Base of the entities that clients synchronize: each insert and update stamps lastUpdated.
 */
@MappedSuperclass
public abstract class SynchronizableModel extends Model {

	private static final long serialVersionUID = 1L;

	@Column(name = "last_updated")
	private LocalDateTime lastUpdated;

	public LocalDateTime getLastUpdated() {
		return this.lastUpdated;
	}

	@PrePersist
	@PreUpdate
	protected void stampLastUpdated() {
		this.lastUpdated = LocalDateTime.now();
	}
}
