/*
 * Supplies the DataSource bean for the model tests: an embedded H2 database wrapped in a
 * P6DataSource. JDBC events on it go to TestJdbcEventsCollector instances, and ModelConfig,
 * brought in by the import, builds the persistence setup on top of it.
 */
package org.seldania.model.test.config;

import com.p6spy.engine.spy.P6DataSource;

import javax.sql.DataSource;

import org.seldania.model.config.ModelConfig;
import org.seldania.model.filter.IgnoreDuringScan;
import org.seldania.test.p6spy.TestJdbcEventsCollector;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;

/**
 * ModelConfig on an in-memory database of its own, whose statements TestJdbcEventsCollector sees
 * through p6spy.
 */
@Configuration
@IgnoreDuringScan
@Import(ModelConfig.class)
public class ModelTestConfig {

	@Bean
	public DataSource dataSource() {
		// generateUniqueName gives each application context its own database, so contexts built
		// for different test classes never share tables.
		final P6DataSource dataSource = new P6DataSource(new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2).generateUniqueName(true).build());
		// The factory is a constructor reference, so each time p6spy asks it for a listener it
		// gets a new TestJdbcEventsCollector.
		dataSource.setJdbcEventListenerFactory(TestJdbcEventsCollector::new);
		return dataSource;
	}
}
