package org.seldania.model.valueobjects;

/**
 * A bank account number, stored as its text by {@link org.seldania.model.converter.IBANConverter}.
 */
public class IBAN implements ValueObject {

	private final String value;

	public IBAN(final String value) {
		this.value = value;
	}

	@Override
	public String getValue() {
		return this.value;
	}
}
