/*
 * Spring Data JPA repository for RoleImpl entities keyed by Long, with a lookup derived from the
 * rolename property.
 */
package org.seldania.model.repository;

import org.seldania.model.entity.Role;
import org.seldania.model.entity.RoleImpl;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Generic {@link Role} repository.
 *
 */
public interface RoleRepository extends JpaRepository<RoleImpl, Long> {

	Role findByRolename(String rolename);

}
