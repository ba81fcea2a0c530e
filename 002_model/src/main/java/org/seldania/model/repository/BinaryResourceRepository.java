/*
 * Gives ModelRepository the BinaryResource class, which all of its inherited queries start from.
 */
package org.seldania.model.repository;

import org.seldania.model.entity.BinaryResource;
import org.springframework.stereotype.Repository;

@Repository
public class BinaryResourceRepository extends ModelRepository<BinaryResource> {

	@Override
	protected Class<BinaryResource> getModelClass() {
		return BinaryResource.class;
	}
}
