/*
 * Immutable carrier of the model, action and user name for the event that follows filing; unlike
 * SnapshotEventData it holds no transaction id.
 */
package org.seldania.model.snapshot;

import org.seldania.model.entity.Model;
import org.seldania.model.entity.SnapshotAction;

/**
 * Event telling that the snapshot of a model has been filed.
 */
public class SnapshotGeneratedEventData {

	/**
	 * The model itself, held by reference rather than copied.
	 */
	private final Model model;

	private final SnapshotAction action;

	private final String userName;

	public SnapshotGeneratedEventData(final Model model, final SnapshotAction action, final String userName) {
		this.model = model;
		this.action = action;
		this.userName = userName;
	}

	public Model getModel() {
		return this.model;
	}

	public SnapshotAction getAction() {
		return this.action;
	}

	public String getUserName() {
		return this.userName;
	}
}
