/*
 * Spring repository bean for Neighborhood entities; the generic ModelRepository base receives
 * Neighborhood.class through the overridden getModelClass hook.
 */
package org.seldania.model.repository;

import org.seldania.model.entity.Neighborhood;
import org.springframework.stereotype.Repository;

@Repository
public class NeighborhoodRepository extends ModelRepository<Neighborhood> {

    @Override
    protected Class<Neighborhood> getModelClass() {
        return Neighborhood.class;
    }
}
