/*
 * Builds AppUser entities. Fluent setters record optional field values and flags. basicBuild turns
 * them into a new AppUser, generating text defaults from currentSuffix and timestamps from the
 * current time, and, when asked, a Language and a set of roles from nested builders. The nested
 * AppRoleBuilder gets this builder as its parent, while the LanguageBuilder is created with only
 * the entity manager. Setter state stays on the builder across builds.
 */
package org.seldania.model.builder;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

import javax.persistence.EntityManager;

import org.seldania.model.entity.AppRole;
import org.seldania.model.entity.AppUser;
import org.seldania.model.entity.Language;
import org.seldania.model.test.entity.builder.LanguageBuilder;
import org.seldania.model.test.entity.builder.ModelBuilder;

public class AppUserBuilder extends ModelBuilder<AppUser> {

	private String username = null;
	private String password = null;
	/**
	 * Primitive flag with no generated default, so built users are disabled unless
	 * setEnabled(true) is called.
	 */
	private boolean enabled = false;
	private String name = null;
	private String surname = null;
	private String email = null;
	private Language language = null;
	/**
	 * When set, this flag wins over any Language given to setLanguage.
	 */
	private boolean withLanguage = false;
	private LocalDateTime lastUpdate = null;
	private LocalDateTime lastLogin = null;
	private Set<AppRole> roles = null;
	/**
	 * A positive count wins over roles given by setRole or setRoles; zero or a negative value
	 * keeps those roles.
	 */
	private int rolesCount = 0;

	public AppUserBuilder(EntityManager entityManager) {
		super(entityManager);
	}

	public AppUserBuilder(EntityManager entityManager, ModelBuilder<?> parentBuilder) {
		super(entityManager, parentBuilder);
	}

	public AppUserBuilder setUsername(String username) {
		this.username = username;
		return this;
	}

	public AppUserBuilder setPassword(String password) {
		this.password = password;
		return this;
	}

	public AppUserBuilder setEnabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	public AppUserBuilder setName(String name) {
		this.name = name;
		return this;
	}

	public AppUserBuilder setSurname(String surname) {
		this.surname = surname;
		return this;
	}

	public AppUserBuilder setEmail(String email) {
		this.email = email;
		return this;
	}

	public AppUserBuilder setLanguage(Language language) {
		this.language = language;
		return this;
	}

	public AppUserBuilder withLanguage() {
		this.withLanguage = true;
		return this;
	}

	public AppUserBuilder setLastUpdate(LocalDateTime lastUpdate) {
		this.lastUpdate = lastUpdate;
		return this;
	}

	public AppUserBuilder setLastLogin(LocalDateTime lastLogin) {
		this.lastLogin = lastLogin;
		return this;
	}

	public AppUserBuilder setRole(AppRole role) {
		// Collections.singleton returns an immutable one-element set, which replaces any set given
		// earlier.
		this.roles = Collections.singleton(role);
		return this;
	}

	public AppUserBuilder setRoles(Set<AppRole> roles) {
		this.roles = roles;
		return this;
	}

	public AppUserBuilder withRoles(int rolesCount) {
		this.rolesCount = rolesCount;
		return this;
	}

	@Override
	protected AppUser basicBuild() {
		// As in AppRoleBuilder, every null text field becomes the class name, a label and
		// currentSuffix, for example "AppUser email 3" for suffix 3.
		final String username = Optional.ofNullable(this.username)
				.orElse(AppUser.class.getSimpleName() + " username " + this.currentSuffix);
		final String password = Optional.ofNullable(this.password)
				.orElse(AppUser.class.getSimpleName() + " password " + this.currentSuffix);
		final boolean enabled = this.enabled;
		final String name = Optional.ofNullable(this.name)
				.orElse(AppUser.class.getSimpleName() + " name " + this.currentSuffix);
		final String surname = Optional.ofNullable(this.surname)
				.orElse(AppUser.class.getSimpleName() + " surname " + this.currentSuffix);
		final String email = Optional.ofNullable(this.email)
				.orElse(AppUser.class.getSimpleName() + " email " + this.currentSuffix);
		final Language language = this.withLanguage ? new LanguageBuilder(this.entityManager).buildOne() : this.language;
		// Each timestamp is read from the clock separately, so unset lastUpdate and lastLogin can
		// differ by a small amount.
		final LocalDateTime lastUpdate = Optional.ofNullable(this.lastUpdate).orElse(LocalDateTime.now());
		final LocalDateTime lastLogin = Optional.ofNullable(this.lastLogin).orElse(LocalDateTime.now());
		// With rolesCount 2, the child builder's build(2) result is copied into a LinkedHashSet,
		// which keeps its order and drops equal elements. Otherwise the roles field is used as
		// given, even when it is null.
		final Set<AppRole> roles = this.rolesCount > 0
				? new LinkedHashSet<>(new AppRoleBuilder(this.entityManager, this).build(this.rolesCount))
				: this.roles;

		final AppUser appUser = new AppUser();
		appUser.setUsername(username);
		appUser.setPassword(password);
		appUser.setEnabled(enabled);
		appUser.setName(name);
		appUser.setSurname(surname);
		appUser.setEmail(email);
		appUser.setLanguage(language);
		appUser.setLastUpdate(lastUpdate);
		appUser.setLastLogin(lastLogin);
		appUser.setRoles(roles);

		return appUser;
	}

}
