package org.seldania.model.enums;

/**
 * Kind of a {@link org.seldania.model.entity.FormField}, which tells which of its members hold the
 * answer.
 */
public enum FormFieldType {

	/**
	 * Free text, written over the placeholder into the value.
	 */
	TEXT,

	/**
	 * One of the texts of the field's options list.
	 */
	OPTIONS,

	/**
	 * Reference to an entity, given by the entity application and the entity id.
	 */
	ENTITY;
}
