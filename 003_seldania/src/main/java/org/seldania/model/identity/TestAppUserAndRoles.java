/*
 * Integration tests for the user repository: each test joins the transaction, builds an admin role
 * and a user role, one user named admin with the admin role and five users with the user role,
 * commits, then queries the repository. With six users split one to five, the expected counts
 * follow from the fixture alone. The first test also counts captured JDBC statements to check how
 * many selects loading all users takes.
 */
package org.seldania.model.identity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.transaction.Transactional;

import org.seldania.model.builder.AppRoleBuilder;
import org.seldania.model.builder.AppUserBuilder;
import org.seldania.model.config.IdentityModelTestConfig;
import org.seldania.model.entity.AppRole;
import org.seldania.model.repository.AppUserRepository;
import org.seldania.test.SeldaniaRepositoryTest;
import org.seldania.test.p6spy.TestJdbcEventsCollector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit.jupiter.SpringExtension;

@SpringBootTest
@ExtendWith(SpringExtension.class)
@ContextConfiguration(classes = { IdentityModelTestConfig.class })
public class TestAppUserAndRoles extends SeldaniaRepositoryTest {

    @Autowired
    private AppUserRepository userRepository;

    @Test
    @Transactional
    public void testQueries() {
        // Binds the entity manager to the current transaction so the builders' writes belong to
        // it.
        this.entityManager.joinTransaction();

        var adminRole = new AppRoleBuilder(entityManager).buildAdminRole();
        var userRole = new AppRoleBuilder(entityManager).buildUserRole();

        new AppUserBuilder(entityManager)
            .setUsername("admin")
            .setRole(adminRole)
            .buildOne();

        new AppUserBuilder(entityManager)
            .setRole(userRole)
            .build(5);

        // The fixture is committed before any query runs, so the repository reads stored rows.
        this.commitAndStart();

        // Clearing here keeps the setup's statements out of the counts checked below.
        TestJdbcEventsCollector.clear();
        final var users = this.userRepository.findAll();
        System.out.println(TestJdbcEventsCollector.stats());
        // One admin plus five ordinary users gives six.
        assertEquals(6, users.size());
        // A single select on app_user for all six users shows that rows are not fetched one query
        // per user.
        assertEquals(1, TestJdbcEventsCollector.getSelectCount("app_user"));
        // No select touches user_role, so the users' roles are not loaded while users are read.
        assertEquals(0, TestJdbcEventsCollector.getSelectCount("user_role"));
    }

    @Test
    @Transactional
    public void testFindUsersByRole() {
        this.entityManager.joinTransaction();

        var adminRole = new AppRoleBuilder(entityManager).buildAdminRole();
        var userRole = new AppRoleBuilder(entityManager).buildUserRole();

        new AppUserBuilder(entityManager)
            .setUsername("admin")
            .setRole(adminRole)
            .buildOne();

        new AppUserBuilder(entityManager)
            .setRole(userRole)
            .build(5);

        // A null role is expected to yield an empty list rather than an error.
        this.commitAndStart();
        
        // Test null role.
        assertEquals(0, this.userRepository.findAllByRole(null).size());

        // Test admin role.
        assertEquals(1, this.userRepository.findAllByRole(adminRole).size());

        // Test user role.
        assertEquals(5, this.userRepository.findAllByRole(userRole).size());
    }

    @Test
    @Transactional
    public void testFindUsersByRoleName() {
        this.entityManager.joinTransaction();

        var adminRole = new AppRoleBuilder(entityManager).buildAdminRole();
        var userRole = new AppRoleBuilder(entityManager).buildUserRole();

        new AppUserBuilder(entityManager)
            .setUsername("admin")
            .setRole(adminRole)
            .buildOne();

        new AppUserBuilder(entityManager)
            .setRole(userRole)
            .build(5);

        // Null, empty and unknown names must all match no users; only the two stored role names
        // return their one and five users.
        this.commitAndStart();
        
        // Test null role name.
        assertEquals(0, this.userRepository.findAllByRoleName(null).size());
        
        // Test empty role name.
        assertEquals(0, this.userRepository.findAllByRoleName("").size());

        // Test bad role name.
        assertEquals(0, this.userRepository.findAllByRoleName("bad-role-name").size());

        // Test admin role name.
        assertEquals(1, this.userRepository.findAllByRoleName(AppRole.ROLE_ADMIN).size());

        // Test user role name.
        assertEquals(5, this.userRepository.findAllByRoleName(AppRole.ROLE_USER).size());
    }
}
