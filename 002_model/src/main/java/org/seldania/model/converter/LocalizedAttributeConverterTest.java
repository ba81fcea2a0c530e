/*
 * Tests that LocalizedAttributeConverter turns a LocalizedString into a JSON object with a "texts"
 * array holding one {"la","text"} entry per language, and that turning that JSON back restores
 * each language's text, including an empty one. The read tests build their input with
 * convertToDatabaseColumn, so they also rely on the write direction working.
 */
package org.seldania.model.converter;

import org.seldania.model.entity.LocalizedString;
import org.seldania.test.SeldaniaTest;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class LocalizedAttributeConverterTest extends SeldaniaTest {

	@Test
	public void testConvertToDatabaseColumn() {
		// Arrange
		final String expectedValue = "{\"texts\":["
				+ "{\"la\":\"en\",\"text\":\"cow\"},"
				+ "{\"la\":\"es\",\"text\":\"vaca\"}"
				+ "]}";
		// The expected string is compared exactly, so it fixes the key names, no whitespace, and
		// entries listed in the order they were added (en, then es).
		final LocalizedString text = new LocalizedString();
		text.add("en", "cow");
		text.add("es", "vaca");
		final LocalizedAttributeConverter converter = new LocalizedAttributeConverter();

		// Act
		final String databaseColumnValue = converter.convertToDatabaseColumn(text);

		// Assert
		Assertions.assertEquals(expectedValue, databaseColumnValue);
	}

	@Test
	public void testConvertToEntityAttribute() {
		// Arrange
		final LocalizedString text = new LocalizedString();
		text.add("en", "cow");
		text.add("es", "vaca");
		final LocalizedAttributeConverter converter = new LocalizedAttributeConverter();
		// The column value comes from the converter itself rather than a literal, so this test
		// checks the full round trip.
		final String databaseColumnValue = converter.convertToDatabaseColumn(text);

		// Act
		final LocalizedString convertedText = converter.convertToEntityAttribute(databaseColumnValue);

		// Assert
		Assertions.assertEquals(2, convertedText.getLanguageCodes().length);
		Assertions.assertEquals("cow", convertedText.get("en"));
		Assertions.assertEquals("vaca", convertedText.get("es"));
	}

	@Test
	public void testConvertToDatabaseColumn_EmptyString() {
		// Arrange
		final String expectedValue = "{\"texts\":["
				+ "{\"la\":\"en\",\"text\":\"cow\"},"
				+ "{\"la\":\"es\",\"text\":\"\"}"
				+ "]}";
		final LocalizedString text = new LocalizedString();
		text.add("en", "cow");
		// An empty text is still written as its own entry with "text":"" instead of being left
		// out.
		text.add("es", "");
		final LocalizedAttributeConverter converter = new LocalizedAttributeConverter();

		// Act
		final String databaseColumnValue = converter.convertToDatabaseColumn(text);

		// Assert
		Assertions.assertEquals(expectedValue, databaseColumnValue);
	}

	@Test
	public void testConvertToEntityAttribute_EmptyString() {
		// Arrange
		final LocalizedString text = new LocalizedString();
		text.add("en", "cow");
		text.add("es", "");
		final LocalizedAttributeConverter converter = new LocalizedAttributeConverter();
		final String databaseColumnValue = converter.convertToDatabaseColumn(text);

		// Act
		final LocalizedString convertedText = converter.convertToEntityAttribute(databaseColumnValue);

		// Assert
		Assertions.assertEquals(2, convertedText.getLanguageCodes().length);
		Assertions.assertEquals("cow", convertedText.get("en"));
		// The empty text must come back as "" and not null.
		Assertions.assertEquals("", convertedText.get("es"));
	}
}
