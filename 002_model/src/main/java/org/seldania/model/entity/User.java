package org.seldania.model.entity;

/**
 * Interface for user entities.
 */
public interface User {

	public Long getId();

	public String getUsername();

}
