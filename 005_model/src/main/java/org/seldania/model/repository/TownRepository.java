/*
 * Spring repository bean for Town entities, reusing generic ModelRepository logic by supplying
 * Town's class token.
 */
package org.seldania.model.repository;

import org.seldania.model.entity.Town;
import org.springframework.stereotype.Repository;

@Repository
public class TownRepository extends ModelRepository<Town> {

    @Override
    protected Class<Town> getModelClass() {
        return Town.class;
    }

}
