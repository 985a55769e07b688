/*
 * Supplies the NotificationData that NotificationReceiver checks before posting.
 */
package com.dradatro.android.common.notification;

public interface CommonNotificationManager {
	NotificationData getNotificationData();
}
