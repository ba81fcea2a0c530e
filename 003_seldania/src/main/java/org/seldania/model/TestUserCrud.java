/*
 * Declares a JUnit 5 test class that starts a Spring Boot test context built from the model
 * configuration.
 */
package org.seldania.model;

import org.seldania.model.config.ModelConfig;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit.jupiter.SpringExtension;

/**
 * Naming ModelConfig in ContextConfiguration makes it the context's configuration source, so
 * Spring Boot does not search for a SpringBootConfiguration class.
 */
@SpringBootTest
@ExtendWith(SpringExtension.class)
@ContextConfiguration(classes = {ModelConfig.class})
public class TestUserCrud {
}
