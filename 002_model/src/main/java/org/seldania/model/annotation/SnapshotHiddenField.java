package org.seldania.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates a field to be hidden in the IHM.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface SnapshotHiddenField {

	/**
	 * Key is used to detect if this field is the same among diferent models. If the key is the same, this filed is used as a single attribute. 
	 * If not used or empty, this field will be used alone.
	 * 
	 * @return the key.
	 */
	public String key() default "";
}
