package org.seldania.model.search;

import com.blazebit.persistence.CriteriaBuilder;

import java.util.Locale;
import java.util.Properties;

import org.seldania.model.entity.User;

/**
 * Criteria that the repositories apply to a query before running it. This base class adds none;
 * subclasses override apply.
 */
public class SearchSpecification {

	protected Locale locale;

	protected User authenticatedUser;

	protected Properties permissionProperties;

	public SearchSpecification() {
	}

	public SearchSpecification(final Locale locale) {
		this.locale = locale;
	}

	public SearchSpecification(final User authenticatedUser, final Properties permissionProperties) {
		this.authenticatedUser = authenticatedUser;
		this.permissionProperties = permissionProperties;
	}

	/**
	 * Adds this specification's criteria to the given builder.
	 */
	public void apply(final CriteriaBuilder<?> criteriaBuilder) {
	}
}
