// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.zenvoto.mobileengage.service.MessagingServiceUtils;

import java.util.Map;

/**
 * Shows an SDK push message as a notification on the channel that its data names ("channel_id"),
 * with the data's "title" and "body"; a tap opens the app. Other messages are not handled.
 */
public final class ZenvotoFirebaseMessagingServiceUtils {
    private ZenvotoFirebaseMessagingServiceUtils() {
    }

    public static boolean handleMessage(Context context, RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        if (!MessagingServiceUtils.isMobileEngageMessage(data)) {
            return false;
        }
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, data.get("channel_id"))
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("body"))
                .setAutoCancel(true);
        if (launchIntent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE));
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(data.hashCode(), builder.build());
        return true;
    }
}
