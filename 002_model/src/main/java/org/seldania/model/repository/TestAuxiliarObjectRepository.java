package org.seldania.model.repository;

import java.util.List;
import java.util.Locale;

import org.seldania.model.entity.LocalizedString;
import org.seldania.model.entity.TestAuxiliarObject;
import org.springframework.stereotype.Repository;

/**
 * Repository example for {@link TestAuxiliarObject}.
 */
@Deprecated
@Repository
public class TestAuxiliarObjectRepository extends ModelRepository<TestAuxiliarObject> {

	@Override
	protected Class<TestAuxiliarObject> getModelClass() {
		return TestAuxiliarObject.class;
	}

	/**
	 * The objects whose name in the given locale is the given text, read from the JSON that
	 * LocalizedAttributeConverter stores.
	 */
	@SuppressWarnings("unchecked")
	public List<TestAuxiliarObject> findByName(final String text, final Locale locale) {
		final String entry = String.format("%%{\"%s\":\"%s\",\"%s\":\"%s\"}%%", LocalizedString.LOCALE_CODE, LocalizedString.getLocaleCode(locale), LocalizedString.TEXT, text);
		return this.entityManager.createNativeQuery("select * from " + this.getSchemaTableName("test_auxiliar_object") + " where name like :entry", TestAuxiliarObject.class)
				.setParameter("entry", entry)
				.getResultList();
	}
}
