package org.seldania.model.test.entity.builder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;

import org.seldania.model.entity.LocalizedString;
import org.seldania.model.entity.Model;

/**
 * Builds and persists test models. Each object built gets its own suffix: the count of objects this
 * builder has built, after the parent builder's suffix where there is a parent.
 *
 * @param <T>
 */
public abstract class ModelBuilder<T extends Model> {

	/**
	 * The locales of the texts that createLocalizedString makes.
	 */
	private static final List<String> LOCALE_CODES = Arrays.asList("ca-ES", "es-ES");

	protected final EntityManager entityManager;

	private final ModelBuilder<?> parentBuilder;

	protected String currentSuffix;

	private int count = 0;

	public ModelBuilder(final EntityManager entityManager) {
		this(entityManager, null);
	}

	public ModelBuilder(final EntityManager entityManager, final ModelBuilder<?> parentBuilder) {
		this.entityManager = entityManager;
		this.parentBuilder = parentBuilder;
	}

	/**
	 * Creates an object, not yet persisted, for the current suffix.
	 */
	protected abstract T basicBuild();

	public T buildOne() {
		this.count++;
		this.currentSuffix = this.parentBuilder == null ? String.valueOf(this.count) : this.parentBuilder.currentSuffix + "_" + this.count;
		final T model = this.basicBuild();
		this.entityManager.persist(model);
		return model;
	}

	public List<T> build(final int count) {
		final List<T> models = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			models.add(this.buildOne());
		}
		return models;
	}

	/**
	 * One text per locale: the given text, "_" and the locale code.
	 */
	protected LocalizedString createLocalizedString(final String text) {
		final LocalizedString localizedString = new LocalizedString();
		LOCALE_CODES.forEach(each -> localizedString.add(each, text + "_" + each));
		return localizedString;
	}
}
