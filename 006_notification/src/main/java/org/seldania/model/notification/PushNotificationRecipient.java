/*
 * Exposes a Firebase token; push stays allowed unless implementers override the default.
 */
package org.seldania.model.notification;

public interface PushNotificationRecipient {

	public String getFirebaseToken();

	public default boolean isAllowPushNotifications() {
		return true;
	};

}
