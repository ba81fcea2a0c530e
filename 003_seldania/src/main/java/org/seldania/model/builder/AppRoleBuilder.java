/*
 * Builds AppRole entities for the ModelBuilder framework. Fluent setters store optional values,
 * and basicBuild fills any unset value with a generated default. Two shortcut methods preset the
 * fixed admin and user role values before calling buildOne.
 */
package org.seldania.model.builder;

import java.util.Optional;

import javax.persistence.EntityManager;

import org.seldania.model.entity.AppRole;
import org.seldania.model.test.entity.builder.ModelBuilder;

public class AppRoleBuilder extends ModelBuilder<AppRole>{

	private String rolename = null;
	private String description = null;
	
	public AppRoleBuilder(EntityManager entityManager) {
		super(entityManager);
	}

	public AppRoleBuilder(EntityManager entityManager, ModelBuilder<?> parentBuilder) {
		super(entityManager, parentBuilder);
	}
	
	public AppRoleBuilder setRolename(String rolename) {
		this.rolename = rolename;
		return this;
	}

	public AppRoleBuilder setDescription(String description) {
		this.description = description;
		return this;
	}

    @Override
    protected AppRole basicBuild() {
        // A null field falls back to the class name, a label and currentSuffix, so with suffix 3
        // the rolename becomes "AppRole rolename 3".
        final String rolename = Optional.ofNullable(this.rolename).orElse(AppRole.class.getSimpleName() + " rolename " + this.currentSuffix);
        final String description = Optional.ofNullable(this.description).orElse(AppRole.class.getSimpleName() + " description " + this.currentSuffix);

        final AppRole appRole = new AppRole();
        appRole.setRolename(rolename);
        appRole.setDescription(description);

        return appRole;
    }
    
    public AppRole buildAdminRole() {
    	// These assignments stay on the builder, so any later build from the same instance reuses
    	// the admin values instead of generated defaults.
    	this.rolename = AppRole.ROLE_ADMIN;
    	this.description = "Admin role";
    	return this.buildOne();
    }
    
    public AppRole buildUserRole() {
    	this.rolename = AppRole.ROLE_USER;
    	this.description = "User role";
    	return this.buildOne();
    }
}
