package org.seldania.model.test.entity.builder;

import java.util.Optional;

import javax.persistence.EntityManager;

import org.seldania.model.entity.Language;

public class LanguageBuilder extends ModelBuilder<Language> {

	private String localeCode = null;

	public LanguageBuilder(final EntityManager entityManager) {
		super(entityManager);
	}

	public LanguageBuilder(final EntityManager entityManager, final ModelBuilder<?> parentBuilder) {
		super(entityManager, parentBuilder);
	}

	public LanguageBuilder setLocaleCode(final String localeCode) {
		this.localeCode = localeCode;
		return this;
	}

	@Override
	protected Language basicBuild() {
		final String localeCode = Optional.ofNullable(this.localeCode).orElse(Language.class.getSimpleName() + " localeCode " + this.currentSuffix);

		final Language language = new Language();
		language.setLocaleCode(localeCode);
		return language;
	}
}
