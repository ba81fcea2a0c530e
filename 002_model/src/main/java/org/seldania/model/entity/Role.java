package org.seldania.model.entity;

/**
 * Interface for entities holding a role.
 *
 */
public interface Role {
	/**
	 * Returns the id of the role.
	 */
	public Long getId();

	/**
	 * Returns the role name
	 */
	public String getRolename();

	/**
	 * Indicates whether the role represents administrator rights.
	 */
	public boolean isAdmin();

}
