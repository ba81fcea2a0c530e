/*
 * Database-free tests of LocalizedBinaryResource, a map from language code to BinaryResource. They
 * check how entries are set by code string, Locale and Language, and how reads return resource
 * ids. They also check that insertion order sets the default entry and that null removes an entry.
 * Finally, they check that Jackson writes a flat code-to-id object and reads it back into an equal
 * instance, and that equality ignores entry order.
 */
package org.seldania.model.test.core;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.Locale;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.seldania.model.entity.BinaryResource;
import org.seldania.model.entity.Language;
import org.seldania.model.entity.LocalizedBinaryResource;
import org.seldania.test.SeldaniaTest;

public class LocalizedBinaryResourceTest extends SeldaniaTest {

	/**
	 * Only the id is set, because the reads below return values equal to these ids.
	 */
	private BinaryResource resource(final long id) {
		final BinaryResource resource = new BinaryResource();
		resource.setId(id);
		return resource;
	}

	@Test
	public void testReferencesByCodeLocaleAndLanguage() throws Exception {
		final LocalizedBinaryResource localized = new LocalizedBinaryResource();
		localized.set("ca-ES", this.resource(1L));
		// The Locale es_ES ends up under the tag "es-ES", as the string lookup below shows.
		localized.set(new Locale("es", "ES"), this.resource(2L));
		final Language english = new Language();
		english.setLocaleCode("en-GB");
		// A Language is keyed by its locale code, here "en-GB".
		localized.set(english, this.resource(3L));

		Assertions.assertEquals(BinaryResource.class, localized.getModelClass());
		Assertions.assertEquals(1L, localized.get(Locale.forLanguageTag("ca-ES")));
		Assertions.assertEquals(2L, localized.get("es-ES"));
		Assertions.assertEquals(3L, localized.get(english));
		// The default is the first entry set: ca-ES, so id 1.
		Assertions.assertEquals(1L, localized.getDefaultText());
		// Codes come back in the order they were set, whatever form the key was given in.
		Assertions.assertEquals(Arrays.asList("ca-ES", "es-ES", "en-GB"), localized.getLanguageCodes());

		// A null value removes the language; setting it again moves it to the end.
		localized.set("ca-ES", null);
		Assertions.assertNull(localized.get("ca-ES"));
		localized.set("ca-ES", this.resource(4L));
		// With ca-ES removed and re-added last, es-ES is now first, so the default becomes 2.
		Assertions.assertEquals(2L, localized.getDefaultText());

		// The JSON holds only code-to-id pairs in current order: es-ES, en-GB, then the re-added
		// ca-ES.
		final String json = new ObjectMapper().writeValueAsString(localized);
		final LocalizedBinaryResource read = new ObjectMapper().readValue(json, LocalizedBinaryResource.class);
		Assertions.assertEquals("{\"es-ES\":2,\"en-GB\":3,\"ca-ES\":4}", json);
		// Equality and hash survive the round trip even though only ids were written.
		Assertions.assertEquals(localized, read);
		Assertions.assertEquals(localized.hashCode(), read.hashCode());
	}

	@Test
	public void testEqualityIgnoresOrderButNotValues() {
		final LocalizedBinaryResource first = new LocalizedBinaryResource();
		first.set("ca-ES", this.resource(1L));
		first.set("es-ES", this.resource(2L));
		final LocalizedBinaryResource second = new LocalizedBinaryResource();
		second.set("es-ES", this.resource(2L));
		second.set("ca-ES", this.resource(1L));
		Assertions.assertEquals(first, second);

		// Same key with another id: the two maps now differ.
		second.set("ca-ES", this.resource(5L));
		Assertions.assertNotEquals(first, second);
		// An empty map prints as "(null)" rather than as empty braces.
		Assertions.assertEquals("(null)", new LocalizedBinaryResource().toString());
	}
}
