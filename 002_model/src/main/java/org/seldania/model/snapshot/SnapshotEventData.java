/*
 * Immutable carrier of one snapshot request: the affected model, the action on it, and the
 * transaction id and user name that SnapshotEntityListenerHelper copies from SnapshotInfo when it
 * builds the event.
 */
package org.seldania.model.snapshot;

import java.util.UUID;

import org.seldania.model.entity.Model;
import org.seldania.model.entity.SnapshotAction;

/**
 * Event asking for a snapshot of a model after an action on it.
 */
public class SnapshotEventData {

	/**
	 * Held by reference; later changes to the entity are visible through this field.
	 */
	private final Model model;

	private final SnapshotAction action;

	/**
	 * Copied from SnapshotInfo; null if none was set there.
	 */
	private final UUID transactionId;

	private final String userName;

	public SnapshotEventData(final Model model, final SnapshotAction action, final UUID transactionId, final String userName) {
		this.model = model;
		this.action = action;
		this.transactionId = transactionId;
		this.userName = userName;
	}

	public Model getModel() {
		return this.model;
	}

	public SnapshotAction getAction() {
		return this.action;
	}

	public UUID getTransactionId() {
		return this.transactionId;
	}

	public String getUserName() {
		return this.userName;
	}
}
