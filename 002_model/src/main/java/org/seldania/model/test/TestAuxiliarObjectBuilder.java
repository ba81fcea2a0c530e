/*
 * Builds TestAuxiliarObject instances for tests on top of ModelBuilder, whose basicBuild hook
 * creates the entity and fills in its name. A name given through setName is used as is. Otherwise
 * a localized default is made from the class simple name, the text " name " and the builder's
 * currentSuffix.
 */
package org.seldania.model.test;

import java.util.Optional;

import javax.persistence.EntityManager;

import org.seldania.model.entity.LocalizedString;
import org.seldania.model.entity.TestAuxiliarObject;
import org.seldania.model.test.entity.builder.ModelBuilder;

/**
 * Builder example for {@link TestAuxiliarObject}.
 *
 */
@Deprecated
public class TestAuxiliarObjectBuilder extends ModelBuilder<TestAuxiliarObject> {

	/**
	 * AuxiliarObject name.
	 */
	private LocalizedString name = null;

	public TestAuxiliarObjectBuilder(final EntityManager entityManager) {
		super(entityManager);
	}

	public TestAuxiliarObjectBuilder(final EntityManager entityManager, final ModelBuilder<?> parentBuilder) {
		super(entityManager, parentBuilder);
	}

	/**
	 * Sets the name.
	 */
	public TestAuxiliarObjectBuilder setName(final LocalizedString name) {
		this.name = name;
		return this;
	}

	@Override
	protected TestAuxiliarObject basicBuild() {
		// Optional.orElse evaluates its argument eagerly, so createLocalizedString runs even when
		// a name was set; only its result is then discarded.
		final LocalizedString name = Optional.ofNullable(this.name) // use received value
				.orElse(createLocalizedString(TestAuxiliarObject.class.getSimpleName() + " name " + this.currentSuffix)); // or create a default value

		final TestAuxiliarObject testAuxiliarObject = new TestAuxiliarObject();
		testAuxiliarObject.setName(name);
		return testAuxiliarObject;
	}
}
