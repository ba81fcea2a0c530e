/*
 * Spring repository bean for Province entities, reusing generic ModelRepository logic by supplying
 * Province's runtime class token.
 */
package org.seldania.model.repository;

import org.seldania.model.entity.Province;
import org.springframework.stereotype.Repository;

@Repository
public class ProvinceRepository extends ModelRepository<Province> {

    @Override
    protected Class<Province> getModelClass() {
        return Province.class;
    }
}
