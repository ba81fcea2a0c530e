/*
 * Contract for types that expose their content as one string value.
 */
package org.seldania.model.valueobjects;

public interface ValueObject {

	public String getValue();
}
