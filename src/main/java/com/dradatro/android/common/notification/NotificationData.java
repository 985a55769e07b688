/*
 * Has no fields, only a public no-argument constructor.
 */
package com.dradatro.android.common.notification;

public class NotificationData {
    public NotificationData() {
    }
}
