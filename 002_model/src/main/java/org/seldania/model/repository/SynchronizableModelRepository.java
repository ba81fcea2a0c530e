/*
 * Repository base for synchronizable entities that adds a query for records changed since a given
 * time.
 */
package org.seldania.model.repository;

import java.time.LocalDateTime;
import java.util.List;

import org.seldania.model.entity.SynchronizableModel;

public abstract class SynchronizableModelRepository<T extends SynchronizableModel> extends ModelRepository<T> {

	public List<T> findByLastUpdatedAfter(final LocalDateTime lastUpdatedFrom) {
		// Uses ge, so entities whose lastUpdated equals the given time are also returned.
		return this.createCriteriaBuilder().where("lastUpdated").ge(lastUpdatedFrom).getResultList();
	}

}
