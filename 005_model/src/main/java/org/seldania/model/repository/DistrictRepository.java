/*
 * Spring repository bean for District entities, reusing generic ModelRepository logic by supplying
 * District's runtime class token.
 */
package org.seldania.model.repository;

import org.seldania.model.entity.District;
import org.springframework.stereotype.Repository;

@Repository
public class DistrictRepository extends ModelRepository<District> {

    @Override
    protected Class<District> getModelClass() {
        return District.class;
    }
}
