/*
 * A Spring configuration extending ModelTestConfig, marked with IgnoreDuringScan, that adds only a
 * logger of its own.
 */
package org.seldania.model.config;

import org.seldania.model.filter.IgnoreDuringScan;
import org.seldania.model.test.config.ModelTestConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;

@Configuration
@IgnoreDuringScan
public class IdentityModelTestConfig extends ModelTestConfig {

	private static final Logger logger = LoggerFactory.getLogger(IdentityModelTestConfig.class);


}
