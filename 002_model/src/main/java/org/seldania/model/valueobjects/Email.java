package org.seldania.model.valueobjects;

/**
 * An email address, stored as its text by {@link org.seldania.model.converter.EmailConverter}.
 */
public class Email implements ValueObject {

	private final String value;

	public Email(final String value) {
		this.value = value;
	}

	@Override
	public String getValue() {
		return this.value;
	}
}
