/*
 * Spring Boot test that starts the ModelConfig context and checks that its JPA repositories are
 * wired and start out empty.
 */
package org.seldania.model.test;

import org.seldania.model.config.ModelConfig;
import org.seldania.model.entity.TestSimpleObject;
import org.seldania.model.repository.JpaRepositoryFactory;
import org.seldania.model.repository.TestSimpleObjectRepository;
import org.seldania.test.SeldaniaRepositoryTest;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit.jupiter.SpringExtension;

@SpringBootTest
@ExtendWith(SpringExtension.class)
@ContextConfiguration(classes = ModelConfig.class)
public class TestModelJpa extends SeldaniaRepositoryTest {

	@Autowired
	private JpaRepositoryFactory jpaRepositoryFactory;

	@Autowired
	private TestSimpleObjectRepository testSimpleObjectRepository;

	@Test
	public void testContextStartsWithRepositories() throws Exception {
		// assertSame requires the factory to return the very bean instance Spring injected for
		// TestSimpleObject, not just an equal one.
		Assertions.assertSame(this.testSimpleObjectRepository, this.jpaRepositoryFactory.getRepository(TestSimpleObject.class));
		// A fresh context must hold no TestSimpleObject rows, so nothing may seed this table at
		// startup.
		Assertions.assertTrue(this.testSimpleObjectRepository.findAll().isEmpty());
	}

}
