/*
 * Stores an IBAN value object in a JPA string column and rebuilds it on load, letting null pass
 * through unchanged in both directions.
 */
package org.seldania.model.converter;

import java.util.Optional;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import org.seldania.model.valueobjects.IBAN;

@Converter
public class IBANConverter implements AttributeConverter<IBAN, String> {

	@Override
	public String convertToDatabaseColumn(IBAN iban) {
		return Optional.ofNullable(iban).map(i -> i.getValue()).orElse(null);
	}

	@Override
	public IBAN convertToEntityAttribute(String dbData) {
		// A null column stays null, and any other string is handed to the IBAN constructor.
		return Optional.ofNullable(dbData).map(data -> new IBAN(data)).orElse(null);
	}
}
