/*
 * Spring configuration that the snapshot tests load beside the model test config, supplying the
 * SnapshotGenerator and the listener for generated-snapshot events as beans.
 */
package org.seldania.model.test.snapshot;

import org.seldania.model.filter.IgnoreDuringScan;
import org.seldania.model.repository.SnapshotGenerator;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Files the snapshots, and logs each one filed.
 */
@Configuration
@IgnoreDuringScan
public class SnapshotTestConfig {

	@Bean
	public SnapshotGenerator snapshotGenerator() {
		return new SnapshotGenerator();
	}

	@Bean
	public SnapshotGeneratedEventListener snapshotGeneratedEventListener() {
		return new SnapshotGeneratedEventListener();
	}
}
