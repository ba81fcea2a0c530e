/*
 * Maps the three post-persist, post-update and post-remove entity callbacks to CREATE, UPDATE and
 * DELETE and sends them through one private publish method. That method wraps the model in a
 * SnapshotEventData and hands it to Spring's ApplicationEventPublisher. Whatever listens for that
 * event does the snapshot work. The user and transaction id come from the SnapshotInfo bean, which
 * callers fill in beforehand. When the property is absent or not "true", the bean is not created
 * and no event is sent.
 */
package org.seldania.model.snapshot;

import org.seldania.model.entity.Model;
import org.seldania.model.entity.ModelEntityListenerHelper;
import org.seldania.model.entity.SnapshotAction;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

/**
 * With snapshots.enabled=true, asks for a snapshot of every persisted, updated and removed model,
 * under the user and transaction id of {@link SnapshotInfo}.
 */
@Component
@ConditionalOnProperty(name = "snapshots.enabled", havingValue = "true")
public class SnapshotEntityListenerHelper implements ModelEntityListenerHelper {

	@Autowired
	private ApplicationEventPublisher publisher;

	@Autowired
	private SnapshotInfo snapshotInfo;

	@Override
	public void onPostPersist(final Model m) {
		this.publish(m, SnapshotAction.CREATE);
	}

	@Override
	public void onPostUpdate(final Model m) {
		this.publish(m, SnapshotAction.UPDATE);
	}

	@Override
	public void onPostRemove(final Model m) {
		this.publish(m, SnapshotAction.DELETE);
	}

	private void publish(final Model m, final SnapshotAction action) {
		// SnapshotInfo is read at the moment of the callback, not when the change was made, so it
		// must already hold the right user and transaction. If neither was set, the event carries
		// nulls for both.
		this.publisher.publishEvent(new SnapshotEventData(m, action, this.snapshotInfo.getTransactionId(), this.snapshotInfo.getConnectedUsername()));
	}
}
