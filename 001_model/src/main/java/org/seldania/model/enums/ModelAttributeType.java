/*
 * Enumerates the six value types a model attribute may take.
 */
package org.seldania.model.enums;

public enum ModelAttributeType {

	STRING,
	INTEGER,
	LONG,
	DECIMAL,
	BOOLEAN,
	DATETIME
}
