/*
 * Test builder for TestSimpleObject. The fluent setters fix one name, one age and one category
 * count, and these apply to every object built afterwards. For each object, a new child
 * TestCategoryBuilder persists that many categories of its own before the object itself is
 * persisted by the inherited buildOne.
 */
package org.seldania.model.test;

import java.util.Optional;

import javax.persistence.EntityManager;

import org.seldania.model.entity.TestSimpleObject;
import org.seldania.model.test.entity.builder.ModelBuilder;

public class TestSimpleObjectBuilder extends ModelBuilder<TestSimpleObject> {

	/**
	 * Null means each object gets a suffix-based default name; any value set here is shared by all
	 * later builds.
	 */
	private String name = null;
	private int age = 0;
	/**
	 * Zero by default, so objects get no categories unless withCategories is called.
	 */
	private int categoriesCount = 0;

	public TestSimpleObjectBuilder(final EntityManager entityManager) {
		super(entityManager);
	}

	public TestSimpleObjectBuilder(final EntityManager entityManager, final ModelBuilder<?> parentBuilder) {
		super(entityManager, parentBuilder);
	}

	public TestSimpleObjectBuilder setName(final String name) {
		this.name = name;
		return this;
	}

	public TestSimpleObjectBuilder setAge(final int age) {
		this.age = age;
		return this;
	}

	/**
	 * Each object built gets that many new categories.
	 */
	public TestSimpleObjectBuilder withCategories(final int categoriesCount) {
		this.categoriesCount = categoriesCount;
		return this;
	}

	@Override
	protected TestSimpleObject basicBuild() {
		final String name = Optional.ofNullable(this.name).orElse(TestSimpleObject.class.getSimpleName() + " name " + this.currentSuffix);

		final TestSimpleObject testSimpleObject = new TestSimpleObject();
		testSimpleObject.setName(name);
		testSimpleObject.setAge(this.age);
		// A new child builder per object restarts the category count, so the categories of object
		// 2 get suffixes 2_1, 2_2 and so on. They are persisted during basicBuild, before buildOne
		// persists their owner. A count of 0 adds nothing.
		testSimpleObject.getCategories().addAll(new TestCategoryBuilder(this.entityManager, this).build(this.categoriesCount));
		return testSimpleObject;
	}
}
