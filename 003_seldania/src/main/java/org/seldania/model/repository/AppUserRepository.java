/*
 * Spring repository for AppUser lookups built with Blazebit criteria: all users with their roles,
 * one user by username or email, and users holding a given role or role name. The single-user
 * lookups turn a JPA NoResultException into null. The role filters return an empty list for a null
 * argument without running a query.
 */
package org.seldania.model.repository;

import com.blazebit.persistence.CriteriaBuilder;
import com.blazebit.persistence.JoinType;

import java.util.Collections;
import java.util.List;

import javax.persistence.NoResultException;

import org.seldania.model.entity.AppRole;
import org.seldania.model.entity.AppUser;
import org.springframework.stereotype.Repository;

@Repository
public class AppUserRepository extends ModelRepository<AppUser> {

	@Override
	protected Class<AppUser> getModelClass() {
		return AppUser.class;
	}

	public List<AppUser> findAll() {
		// Fetch-join the roles so they are loaded together with the users
		CriteriaBuilder<AppUser> criteria = this.createCriteriaBuilder().join("roles", "role", JoinType.LEFT, true);
		// distinct is needed because the fetch join yields one row per user-role pair, so a user
		// with two roles would otherwise appear twice.
		return criteria.distinct().getResultList();
	}
	
	public AppUser findByUsername(final String username) {
		CriteriaBuilder<AppUser> criteria = this.createCriteriaBuilder();
		criteria.where("username").eq(username);
		try {
			return criteria.getSingleResult();
		} catch (NoResultException e) {
			// Callers must check for null; more than one match still throws.
			return null;
		}
	}

	public AppUser findByEmail(final String email) {
		CriteriaBuilder<AppUser> criteria = this.createCriteriaBuilder();
		criteria.where("email").eq(email);
		try {
			return criteria.getSingleResult();
		} catch (NoResultException e) {
			return null;
		}
	}

	public List<AppUser> findAllByRole(final AppRole role) {
		if (role == null) {
			return Collections.emptyList();
		}
		// The inner join leaves out users without roles.
		CriteriaBuilder<AppUser> criteria = this.createCriteriaBuilder("user").innerJoin("roles", "role");
		criteria.where("role").eq(role);

		return criteria.getResultList();
	}

	public List<AppUser> findAllByRoleName(final String roleName) {
		if (roleName == null) {
			return Collections.emptyList();
		}
		CriteriaBuilder<AppUser> criteria = this.createCriteriaBuilder().innerJoin("roles", "role");
		// Filters on the joined role's name, so no AppRole has to be loaded first.
		criteria.where("role.rolename").eq(roleName);

		return criteria.getResultList();
	}

}
