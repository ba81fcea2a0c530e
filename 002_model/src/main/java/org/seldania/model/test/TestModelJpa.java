package org.seldania.model.test;

import org.seldania.model.config.ModelConfig;
import org.seldania.test.SeldaniaRepositoryTest;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit.jupiter.SpringExtension;

/**
 * Boots the Spring context from ModelConfig alone, not ModelTestConfig as the repository test
 * does.
 */
@SpringBootTest
@ExtendWith(SpringExtension.class)
@ContextConfiguration(classes = ModelConfig.class)
public class TestModelJpa extends SeldaniaRepositoryTest {

}
