/*
 * Fixes the stored id type to Long for Model subclasses.
 */
package org.seldania.model.entity;

public abstract class LocalizedModel<MODEL extends Model> extends LocalizedBasicModelEntity<MODEL, Long> {

	private static final long serialVersionUID = 1L;

}
