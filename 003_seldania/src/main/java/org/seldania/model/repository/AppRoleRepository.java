/*
 * Spring repository that looks up AppRole entities by their rolename attribute through Blazebit
 * criteria builders. The builders come from the ModelRepository base class, which gets the entity
 * type from getModelClass.
 */
package org.seldania.model.repository;

import com.blazebit.persistence.CriteriaBuilder;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.seldania.model.entity.AppRole;
import org.seldania.model.entity.Role;
import org.springframework.stereotype.Repository;

@Repository
public class AppRoleRepository extends ModelRepository<AppRole> {

	@Override
	protected Class<AppRole> getModelClass() {
		return AppRole.class;
	}

	public Role findByRolename(final String roleName) {
		CriteriaBuilder<AppRole> criteria = this.createCriteriaBuilder();
		criteria.where("rolename").eq(roleName);

		// Unlike the user lookups, a missing role is not turned into null here; the query's
		// no-result exception reaches the caller.
		return criteria.getSingleResult();
	}

	public Set<AppRole> findByRolenames(final List<String> roleNames) {
		CriteriaBuilder<AppRole> criteria = this.createCriteriaBuilder();
		criteria.where("rolename").in(roleNames);

		// Duplicate names in roleNames still yield each matching role once.
		return criteria.distinct().getResultStream().collect(Collectors.toSet());
	}

}
