package org.seldania.model.snapshot;

import java.util.UUID;

import org.springframework.stereotype.Component;

/**
 * The connected user and the transaction id that new snapshots are filed under.
 */
@Component
public class SnapshotInfo {

	private String connectedUsername;

	private UUID transactionId;

	public String getConnectedUsername() {
		return this.connectedUsername;
	}

	public void setConnectedUsername(final String connectedUsername) {
		this.connectedUsername = connectedUsername;
	}

	public UUID getTransactionId() {
		return this.transactionId;
	}

	public void setTransactionId(final UUID transactionId) {
		this.transactionId = transactionId;
	}
}
