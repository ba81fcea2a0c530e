/*
 * Spring repository bean for Region entities, reusing generic ModelRepository logic by supplying
 * Region's runtime class token.
 */
package org.seldania.model.repository;

import org.seldania.model.entity.Region;
import org.springframework.stereotype.Repository;

@Repository
public class RegionRepository extends ModelRepository<Region> {

    @Override
    protected Class<Region> getModelClass() {
        return Region.class;
    }

}
