/*
 * Builds a notification channel with a fixed id, a caller-given name and maximum importance, next
 * to the system NotificationManager.
 */
package com.dradatro.android.common.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public class NotificationChannelCreator {

    public final NotificationManager notificationManager;
    public final NotificationChannel channel;

    public NotificationChannelCreator(Context context, String channelName) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is the same for every instance, so only the visible name varies. The channel is
        // only constructed here; createNotificationChannel is not called. NotificationChannel
        // needs API 26.
        channel = new NotificationChannel("download_videos_service", channelName, NotificationManager.IMPORTANCE_MAX);
    }


}
