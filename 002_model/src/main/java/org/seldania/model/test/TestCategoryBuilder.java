/*
 * Test builder making TestCategory entities whose only set field is a name built from the current
 * suffix; with a parent builder that suffix is nested under the parent's.
 */
package org.seldania.model.test;

import javax.persistence.EntityManager;

import org.seldania.model.entity.TestCategory;
import org.seldania.model.test.entity.builder.ModelBuilder;

public class TestCategoryBuilder extends ModelBuilder<TestCategory> {

	public TestCategoryBuilder(final EntityManager entityManager) {
		super(entityManager);
	}

	public TestCategoryBuilder(final EntityManager entityManager, final ModelBuilder<?> parentBuilder) {
		super(entityManager, parentBuilder);
	}

	@Override
	protected TestCategory basicBuild() {
		final TestCategory testCategory = new TestCategory();
		// For the third category built under a parent whose suffix is 2, the name is "TestCategory
		// name 2_3".
		testCategory.setName(TestCategory.class.getSimpleName() + " name " + this.currentSuffix);
		return testCategory;
	}
}
