/*
 * Holds a context, the system AlarmManager looked up from it, and an intent field for callers to
 * fill.
 */
package com.dradatro.android.common.notification;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

public class NotificationSender {
    public AlarmManager alarmManager;
    public Context context;
    public Intent intent;

    public NotificationSender(Context context) {
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService("alarm");
    }
}
