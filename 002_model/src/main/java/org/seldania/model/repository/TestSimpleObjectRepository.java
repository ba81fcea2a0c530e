/*
 * Repository for TestSimpleObject: it supplies the model class that the inherited ModelRepository
 * queries and stores.
 */
package org.seldania.model.repository;

import org.seldania.model.entity.TestSimpleObject;
import org.springframework.stereotype.Repository;

@Repository
public class TestSimpleObjectRepository extends ModelRepository<TestSimpleObject> {

	@Override
	protected Class<TestSimpleObject> getModelClass() {
		return TestSimpleObject.class;
	}
}
