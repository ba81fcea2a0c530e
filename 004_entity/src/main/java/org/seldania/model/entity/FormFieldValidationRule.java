package org.seldania.model.entity;

/**
 * One entry of the JSON list in FormField.validations, which Jackson fills through these getter
 * and setter names.
 */
public class FormFieldValidationRule {
	/**
	 * Name of the check, for example "maxLength" or "pattern", with the value it checks against
	 * and the message shown when the field fails it.
	 */
	private String type;
	private String value;
	private String message;
	
	public String getType() {
		return this.type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getValue() {
		return this.value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getMessage() {
		return this.message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
