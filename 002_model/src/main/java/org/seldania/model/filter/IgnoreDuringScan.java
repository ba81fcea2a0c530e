package org.seldania.model.filter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Classes carrying this annotation, such as the test configurations, are left out of the component
 * scan of {@link org.seldania.model.config.ModelConfig}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreDuringScan {

}
