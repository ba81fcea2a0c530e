/*
 * Runs the user and role repositories against a database. Each test builds users or roles with the
 * builders, commits, and then queries in the next transaction. Lookups return null for names that
 * do not exist, and findAll returns each user once even when the user has several roles.
 */
package org.seldania.model.identity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.transaction.Transactional;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.seldania.model.builder.AppRoleBuilder;
import org.seldania.model.builder.AppUserBuilder;
import org.seldania.model.config.IdentityModelTestConfig;
import org.seldania.model.entity.AppRole;
import org.seldania.model.repository.AppRoleRepository;
import org.seldania.model.repository.AppUserRepository;
import org.seldania.model.repository.RoleRepository;
import org.seldania.test.SeldaniaRepositoryTest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit.jupiter.SpringExtension;

/**
 * There is no class-level Transactional; each test method declares its own, which gives
 * commitAndStart a test-managed transaction to work on.
 */
@SpringBootTest
@ExtendWith(SpringExtension.class)
@ContextConfiguration(classes = { IdentityModelTestConfig.class })
public class TestIdentityRepositories extends SeldaniaRepositoryTest {

	@Autowired
	private AppUserRepository userRepository;

	@Autowired
	private AppRoleRepository appRoleRepository;

	@Autowired
	private RoleRepository roleRepository;

	@Test
	@Transactional
	public void testFindUserByUsernameAndEmail() {
		this.entityManager.joinTransaction();
		new AppUserBuilder(this.entityManager).setUsername("ana").setEmail("ana@seldania.org").withRoles(2).withLanguage().buildOne();
		// Two more users are built with builder defaults, so the lookups have to pick ana out of
		// three.
		new AppUserBuilder(this.entityManager).build(2);
		this.commitAndStart();

		// The builder persisted the two roles and the language along with the user.
		final var user = this.userRepository.findByUsername("ana");
		assertEquals(2, user.getRoles().size());
		assertNotNull(user.getLanguage().getId());
		assertEquals(user, this.userRepository.findByEmail("ana@seldania.org"));

		// An unknown username or email gives null, not an exception.
		assertNull(this.userRepository.findByUsername("nobody"));
		assertNull(this.userRepository.findByEmail("nobody@seldania.org"));
	}

	@Test
	@Transactional
	public void testFindRoles() {
		this.entityManager.joinTransaction();
		final AppRole adminRole = new AppRoleBuilder(this.entityManager).buildAdminRole();
		final AppRole userRole = new AppRoleBuilder(this.entityManager).buildUserRole();
		this.commitAndStart();

		// Loaded in a new transaction, so these are other instances than the built ones.
		assertEquals(adminRole, this.appRoleRepository.findByRolename(AppRole.ROLE_ADMIN));
		// isAdmin is true only for the admin role's name.
		assertTrue(this.appRoleRepository.findByRolename(AppRole.ROLE_ADMIN).isAdmin());
		assertFalse(this.roleRepository.findByRolename(AppRole.ROLE_USER).isAdmin());
		assertEquals(userRole, this.roleRepository.findByRolename(AppRole.ROLE_USER));
		assertNull(this.roleRepository.findByRolename("bad-role-name"));

		// Of the three names, the unknown one matches nothing and is skipped, which gives 2.
		assertEquals(2, this.appRoleRepository.findByRolenames(List.of(AppRole.ROLE_ADMIN, AppRole.ROLE_USER, "bad-role-name")).size());
	}

	@Test
	@Transactional
	public void testFindAllGivesEachUserOnce() {
		this.entityManager.joinTransaction();
		new AppUserBuilder(this.entityManager).setUsername("jordi").withRoles(2).buildOne();
		// pau is built without roles, so findAll must still return him, with an empty set.
		new AppUserBuilder(this.entityManager).setUsername("pau").buildOne();
		this.commitAndStart();

		final var users = this.userRepository.findAll();
		// There are two users, although jordi has two role rows, so he is not repeated once per
		// role.
		assertEquals(2, users.size());
		final var jordi = users.stream().filter(user -> "jordi".equals(user.getUsername())).findFirst().orElseThrow();
		assertEquals(2, jordi.getRoles().size());
		// pau's roles come back as an empty set, not as null.
		assertTrue(users.stream().anyMatch(user -> "pau".equals(user.getUsername()) && user.getRoles().isEmpty()));
	}
}
