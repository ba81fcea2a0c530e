package org.seldania.model.entity;

/**
 * An enumeration containing the possible actions an administrator can perform over entities of an audited service.
 */
public enum SnapshotAction {

	/**
	 * Entity created.
	 */
	CREATE,

	/**
	 * Entity updated.
	 */
	UPDATE,

	/**
	 * Entity deleted.
	 */
	DELETE;
}
