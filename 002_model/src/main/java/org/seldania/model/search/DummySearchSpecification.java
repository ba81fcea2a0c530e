package org.seldania.model.search;

import java.util.Properties;

import org.seldania.model.entity.User;

/**
 * A dummy criteria specification to be used when it is not required a specific search specification for finding entities.
 */
public class DummySearchSpecification extends ModelSearchSpecification {

	public DummySearchSpecification() {
		super();
	}

	/**
	 * Passes the user and permission properties to the parent unchanged; this class declares no
	 * criteria of its own.
	 */
	public DummySearchSpecification(final User authenticatedUser, final Properties permissionProperties) {
		super(authenticatedUser, permissionProperties);
	}
}
