/*
 * Generic lookups shared by User repositories. @NoRepositoryBean keeps Spring from instantiating
 * this interface itself, so subinterfaces fix T and inherit these finders.
 */
package org.seldania.model.repository;

import org.seldania.model.entity.User;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * Generic {@link User} repository.
 */

@NoRepositoryBean
public interface UserRepository<T extends User> extends JpaRepository<T, Long> {

	T findByUsername(String username);

	T findByEmail(String email);

}
