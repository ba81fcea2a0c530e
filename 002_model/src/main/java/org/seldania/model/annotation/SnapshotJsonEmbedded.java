package org.seldania.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.seldania.model.converter.CustomSnapshotConverter;

/**
 * Indicates a field as embedded JSON for snapshot comparison.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SnapshotJsonEmbedded {

	/**
	 * @return the CustomSnapshotConverter implementation class.
	 */
	public Class<? extends CustomSnapshotConverter> converter();
}
