/*
 * JPA entity for application users, stored in the app_user table. It adds to the state inherited
 * from UserImpl the person's names, a language, update and login times, and a set of AppRole.
 */
package org.seldania.model.entity;

import java.time.LocalDateTime;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A user of the application, with its language and the roles it holds. The roles are loaded
 * lazily; queries that need them fetch-join them.
 */
@Entity
@Table(name = "app_user")
public class AppUser extends UserImpl {

	private static final long serialVersionUID = 1L;

	private String name;

	private String surname;

	/**
	 * JPA fetches a many-to-one eagerly by default, unlike the many-to-many roles.
	 */
	@ManyToOne
	private Language language;

	private LocalDateTime lastUpdate;

	private LocalDateTime lastLogin;

	/**
	 * user_role holds one row per user and role, with user_id pointing at this user and role_id at
	 * the role; because roles is a Set, a user holds each role at most once.
	 */
	@ManyToMany
	@JoinTable(name = "user_role", joinColumns = @JoinColumn(name = "user_id"), inverseJoinColumns = @JoinColumn(name = "role_id"))
	private Set<AppRole> roles;

	public String getName() {
		return this.name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getSurname() {
		return this.surname;
	}

	public void setSurname(final String surname) {
		this.surname = surname;
	}

	public Language getLanguage() {
		return this.language;
	}

	public void setLanguage(final Language language) {
		this.language = language;
	}

	public LocalDateTime getLastUpdate() {
		return this.lastUpdate;
	}

	public void setLastUpdate(final LocalDateTime lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public LocalDateTime getLastLogin() {
		return this.lastLogin;
	}

	public void setLastLogin(final LocalDateTime lastLogin) {
		this.lastLogin = lastLogin;
	}

	public Set<AppRole> getRoles() {
		return this.roles;
	}

	public void setRoles(final Set<AppRole> roles) {
		this.roles = roles;
	}
}
