/*
 * Exposes an email address; mail stays allowed unless implementers override the default.
 */
package org.seldania.model.notification;

public interface EmailNotificationRecipient {

	public String getEmail();

	public default boolean isAllowMailNotifications() {
		return true;
	};

}
