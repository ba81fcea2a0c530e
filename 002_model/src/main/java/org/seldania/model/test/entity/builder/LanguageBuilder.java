/*
 * Test builder for Language. The locale code is a suffix-based label that is unique per build but
 * is not a valid language tag, so it suits only tests that never parse it as a Locale.
 */
package org.seldania.model.test.entity.builder;

import javax.persistence.EntityManager;

import org.seldania.model.entity.Language;

public class LanguageBuilder extends ModelBuilder<Language> {

	public LanguageBuilder(final EntityManager entityManager) {
		super(entityManager);
	}

	public LanguageBuilder(final EntityManager entityManager, final ModelBuilder<?> parentBuilder) {
		super(entityManager, parentBuilder);
	}

	@Override
	protected Language basicBuild() {
		final Language language = new Language();
		language.setLocaleCode(Language.class.getSimpleName() + " localeCode " + this.currentSuffix);
		return language;
	}
}
