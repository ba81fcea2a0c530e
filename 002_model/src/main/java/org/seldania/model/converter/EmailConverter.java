/*
 * Stores an Email value object in a JPA string column and rebuilds it on load, letting null pass
 * through unchanged in both directions.
 */
package org.seldania.model.converter;

import java.util.Optional;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import org.seldania.model.valueobjects.Email;

@Converter
public class EmailConverter implements AttributeConverter<Email, String> {

	@Override
	public String convertToDatabaseColumn(Email email) {
		return Optional.ofNullable(email).map(e -> e.getValue()).orElse(null);
	}

	@Override
	public Email convertToEntityAttribute(String dbData) {
		// A null column stays null, and any other string is handed to the Email constructor.
		return Optional.ofNullable(dbData).map(data -> new Email(data)).orElse(null);
	}
}
