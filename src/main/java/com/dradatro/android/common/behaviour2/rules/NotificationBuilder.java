/*
 * Builds a platform Notification for the Context passed in.
 */
package com.dradatro.android.common.behaviour2.rules;

import android.app.Notification;
import android.content.Context;

public interface NotificationBuilder {
    Notification build(Context context);
}
