package org.seldania.model.search;

import java.util.Locale;
import java.util.Properties;

import org.seldania.model.entity.User;

/**
 * Common methods for specifications to query for entities or projections of entities.
 *
 */
public class ModelSearchSpecification extends SearchSpecification {

	public ModelSearchSpecification() {
		super();
	}

	/**
	 * The locale goes to SearchSpecification as given; this class only forwards each constructor
	 * and adds no further behaviour.
	 */
	public ModelSearchSpecification(final Locale locale) {
		super(locale);
	}

	public ModelSearchSpecification(final User authenticatedUser, final Properties permissionProperties) {
		super(authenticatedUser, permissionProperties);
	}

}
