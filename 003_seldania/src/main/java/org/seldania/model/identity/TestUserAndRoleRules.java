/*
 * Checks, without a database, role equality and isAdmin, and a user's attribute access by name
 * next to its getters and setters.
 */
package org.seldania.model.identity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.seldania.eclipselink.weaving.FakeUser;
import org.seldania.model.entity.AppRole;
import org.seldania.model.entity.RoleImpl;
import org.seldania.test.SeldaniaTest;

public class TestUserAndRoleRules extends SeldaniaTest {

	@Test
	public void testRoleEqualityAndAdmin() {
		assertEquals(role(1L, "a"), role(1L, "a"));
		assertEquals(role(1L, "a").hashCode(), role(1L, "a").hashCode());
		assertNotEquals(role(1L, "a"), role(1L, "b"));
		assertNotEquals(role(1L, "a"), role(2L, "a"));

		assertTrue(role(1L, AppRole.ROLE_ADMIN).isAdmin());
		assertFalse(role(1L, AppRole.ROLE_USER).isAdmin());
		// isAdmin is case-sensitive, so the upper-cased admin name is not an admin role.
		assertFalse(role(1L, AppRole.ROLE_ADMIN.toUpperCase()).isAdmin());
	}

	@Test
	public void testUserAttributesByName() {
		final FakeUser user = new FakeUser();
		user._persistence_set("username", "ana");
		user._persistence_set("enabled", true);
		// id is none of the four names UserImpl answers for, so the call passes on to Model, where
		// getId then finds the value.
		user._persistence_set("id", 7L);
		user.setEmail("ana@seldania.org");

		assertEquals("ana", user.getUsername());
		assertTrue(user.isEnabled());
		assertEquals(7L, user.getId());
		assertEquals("ana@seldania.org", user._persistence_get("email"));
		assertEquals(7L, user._persistence_get("id"));
	}

	/**
	 * Builds an unpersisted AppRole with only id and rolename set, the two values that the
	 * equality checks vary.
	 */
	private static RoleImpl role(final Long id, final String rolename) {
		final RoleImpl role = new AppRole();
		role.setId(id);
		role.setRolename(rolename);
		return role;
	}
}
