package org.seldania.model.entity;

import javax.persistence.MappedSuperclass;

/**
 * Base of the user entities, holding the state they share: username, password, enabled and email.
 * <br/><br/>_persistence_get and _persistence_set answer for these attributes, matching names by
 * identity as the subclasses do, and hand any other name to Model.
 */
@MappedSuperclass
public abstract class UserImpl extends Model implements User {

	private static final long serialVersionUID = 1L;

	private String username;

	private String password;

	private boolean enabled;

	private String email;

	@Override
	public String getUsername() {
		return this.username;
	}

	public void setUsername(final String username) {
		this.username = username;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	@Override
	public Object _persistence_get(final String attributeName) {
		if (attributeName == "username") {
			return this.username;
		}
		if (attributeName == "password") {
			return this.password;
		}
		if (attributeName == "enabled") {
			return this.enabled;
		}
		if (attributeName == "email") {
			return this.email;
		}
		return super._persistence_get(attributeName);
	}

	@Override
	public void _persistence_set(final String attributeName, final Object attributeValue) {
		if (attributeName == "username") {
			this.username = (String) attributeValue;
		} else if (attributeName == "password") {
			this.password = (String) attributeValue;
		} else if (attributeName == "enabled") {
			this.enabled = (Boolean) attributeValue;
		} else if (attributeName == "email") {
			this.email = (String) attributeValue;
		} else {
			super._persistence_set(attributeName, attributeValue);
		}
	}
}
