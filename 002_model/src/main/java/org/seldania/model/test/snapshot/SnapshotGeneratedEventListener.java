/*
 * Spring event listener for SnapshotGeneratedEventData. It logs the event's model, action and
 * username, then asks the snapshot repository for the versions stored under the model's runtime
 * class name and id, and logs how many came back. It returns nothing and changes no state of its
 * own.
 */
package org.seldania.model.test.snapshot;

import java.util.List;

import org.seldania.model.repository.SnapshotRepository;
import org.seldania.model.snapshot.SnapshotGeneratedEventData;
import org.seldania.model.snapshot.SnapshotVersion;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;

public class SnapshotGeneratedEventListener {
	private final static Logger logger = LoggerFactory.getLogger(SnapshotsTest.class);

	@Autowired
	private SnapshotRepository repository;
	
	@EventListener(SnapshotGeneratedEventData.class)
	public void listener(final SnapshotGeneratedEventData event) {
		logger.debug("listener - event: model = {}, action = {}, username = {}",
				event.getModel(), event.getAction().name(), event.getUserName());
		List<SnapshotVersion> versions = this.repository.findSnapshotEntities(event.getModel().getClass().getName(), event.getModel().getId());
		logger.debug("listener - retrieved {} versions", versions.size());
	}	
}
