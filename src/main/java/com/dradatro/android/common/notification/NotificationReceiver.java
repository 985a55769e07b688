/*
 * Builds and posts a local notification from the extras of a received broadcast. onReceive may
 * first fire a broadcast intent carried in the content bundle. It then validates the title,
 * subtitle and small icon, builds a content intent from either a data URI or a class name, and
 * prepares an optional large icon bitmap. addActionButton adds up to three buttons read from
 * numbered extra keys. Every notification is posted under one fixed tag and id, so a new one
 * replaces the previous one.
 */
package com.dradatro.android.common.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.kotlinfunctions.extensions.BundleExtensions;
import com.dradatro.android.zendesk.R;

public class NotificationReceiver extends BroadcastReceiver {
    /**
     * Adds one button from the bundle values named by the four keys. Nothing is added if the icon
     * id is not positive, the title is null or empty, or the class name is null or cannot be
     * loaded. The button opens that class with a copy of the optional nested bundle, plus the same
     * tag and id the receiver posts under.
     */
    public static void addActionButton(NotificationCompat.Builder builder, Context context,
            Bundle bundle, String iconIdKey, String titleKey, String intentClassNameKey, String intentBundleKey) {

        int iconId = bundle.getInt(iconIdKey);
        String title = bundle.getString(titleKey);
        String intentClassName = bundle.getString(intentClassNameKey);

        if (iconId > 0 && intentClassName != null && title != null && title.length() > 0) {
            Intent resultIntent = null;
            Class<?> intentClass = null;
            try {
                intentClass = Class.forName(intentClassName);
            } catch (ClassNotFoundException e) {
                new Exception().getStackTrace()[0].getMethodName();
            }
            if (intentClass == null) {
                return;
            }

            resultIntent = new Intent(context, intentClass);
            Bundle intentBundle = bundle.getBundle(intentBundleKey);
            if (intentBundle != null) {
                // A new Bundle built from the nested one is attached, so keys later added to or
                // removed from the source do not change the action intent.
                Bundle clonedBundle = new Bundle(intentBundle);
                clonedBundle.keySet();
                resultIntent.putExtra("com.dradatro.android.common.notification.Bundle", clonedBundle);
            }

            // These match the tag and id used by the notify call in onReceive, so the opened
            // screen receives the identity of the notification it came from.
            resultIntent.putExtra("com.dradatro.android.common.notification.NotificationTag", "dradatroNotification");
            resultIntent.putExtra("com.dradatro.android.common.notification.NotificationId", 786);
            // With CLEAR_TOP and SINGLE_TOP, an existing instance of the target activity is reused
            // and activities above it are finished, instead of a new copy being stacked.
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Extras do not distinguish PendingIntents, so an equal intent with the same request
            // code would match an earlier one and, through FLAG_UPDATE_CURRENT, overwrite its
            // extras. A random code in 1..10000 makes such a match unlikely.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(
                    context, 1 + (int) (Math.random() * 10000), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            builder.addAction(iconId, title, resultPendingIntent);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Bundle extras = intent.getExtras();
        String title = extras.getString("com.dradatro.android.common.notification.Title");
        String subtitle = extras.getString("com.dradatro.android.common.notification.Subtitle");
        String channel_id = extras.getString("com.dradatro.android.common.notification.NotificationChannelId");
        long when = extras.getLong("com.dradatro.android.common.notification.When");
        int smallIconId = extras.getInt("com.dradatro.android.common.notification.SmallIconId");
        int largeIconId = extras.getInt("com.dradatro.android.common.notification.LargeIconId");
        String contentIntentClassName = extras.getString("com.dradatro.android.common.notification.ContentIntentClassName");
        boolean vibrate = extras.getBoolean("com.dradatro.android.common.notification.Vibrate");
        boolean playSound = extras.getBoolean("com.dradatro.android.common.notification.PlaySound");
        boolean bigText = extras.getBoolean("com.dradatro.android.common.notification.BigText");
        boolean updateNotificationDataOnAppearing = extras.getBoolean("com.dradatro.android.common.notification.updateNotificationDataOnAppearing");
        Uri contentIntentData = (Uri) extras.get("com.dradatro.android.common.notification.ContentIntentData");
        Bundle contentIntentBundle = extras.getBundle("com.dradatro.android.common.notification.ContentIntentBundle");
        if (contentIntentBundle != null) {
            Intent broadcastIntent = BundleExtensions.getParcelableCompat(contentIntentBundle, "com.dradatro.android.common.notification.BroadcastIntent", Intent.class);
            if (broadcastIntent != null) {
                // Defaults to true, so a bundle without this key gets an unrestricted broadcast.
                boolean broadCastSendInsecure = contentIntentBundle.getBoolean("com.dradatro.android.common.notification.BroadcastSendInsecure", true);
                if (broadCastSendInsecure) {
                    context.sendBroadcast(broadcastIntent);
                } else {
                    PackageManager pm = context.getPackageManager();
                    String broadcastPermission = contentIntentBundle.getString("com.dradatro.android.common.notification.BroadcastPermission");
                    String broadcastPackage = contentIntentBundle.getString("com.dradatro.android.common.notification.BroadcastPermissionPackage");
                    // When both permission and package are given, the broadcast goes out only if
                    // that package holds the permission, and receivers must hold it too. If either
                    // value is missing, it falls back to an unrestricted broadcast.
                    if (broadcastPermission != null && broadcastPackage != null) {
                        int permission = pm.checkPermission(broadcastPermission, broadcastPackage);
                        if (permission == PackageManager.PERMISSION_GRANTED) {
                            context.sendBroadcast(broadcastIntent, broadcastPermission);
                        }
                    } else {
                        context.sendBroadcast(broadcastIntent);
                    }
                }
                // Removed from this bundle, which is read again from the same extras further down,
                // so the content intent does not carry the broadcast intent.
                contentIntentBundle.remove("com.dradatro.android.common.notification.BroadcastIntent");
            }
        }

        // This check runs after the broadcast, so the broadcast still fires when the notification
        // is dropped for a missing title or subtitle.
        if (title == null || title.length() <= 0 || subtitle == null || subtitle.length() <= 0) {
            return;
        }

        // An absent small-icon extra reads as 0 and stops here.
        if (smallIconId <= 0) {
            return;
        }

        // With the flag set and a manager configured, a null result from getNotificationData stops
        // the notification. Without a manager this block has no effect.
        if (updateNotificationDataOnAppearing) {
            CommonNotificationManager notificationMgr = ProjectConfiguration.getInstance().getNotificationManager();

            if (notificationMgr != null) {
                NotificationData notificationData = notificationMgr.getNotificationData();
                if (notificationData == null) {
                    return;
                }

                subtitle = null;
                title = null;
            }
        }

        // A class name that cannot be loaded leaves intentClass null, the same as giving no name.
        Class<?> intentClass = null;
        if (contentIntentClassName != null) {
            try {
                intentClass = Class.forName(contentIntentClassName);
            } catch (ClassNotFoundException e) {
                new Exception().getStackTrace()[0].getMethodName();
            }
        }
        // At least one target is required: a data URI or a loadable class.
        if (intentClass == null && contentIntentData == null) {
            return;
        }

        Intent intentForPendingIntent;
        // A data URI takes precedence and yields an implicit VIEW intent. The class is used only
        // when there is no URI.
        if (contentIntentData != null) {
            intentForPendingIntent = new Intent(Intent.ACTION_VIEW);
            intentForPendingIntent.setData(contentIntentData);
        } else {
            intentForPendingIntent = new Intent(context, intentClass);
        }

        // This may be null, in which case the content intent carries a null bundle extra.
        Bundle bundle = extras.getBundle("com.dradatro.android.common.notification.ContentIntentBundle");
        intentForPendingIntent.putExtra("com.dradatro.android.common.notification.Bundle", bundle);
        intentForPendingIntent.putExtra("local_notification", true);
        intentForPendingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The request code is random in 0..9999, so successive notifications usually get separate
        // PendingIntents rather than updating one.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                context, (int) (Math.random() * 10000), intentForPendingIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Bitmap bitmap = null;
        // An id of 0 means no large icon. A BitmapDrawable's bitmap is used directly. Any other
        // drawable is drawn onto a new ARGB_8888 bitmap at its intrinsic size, so a 48x48 drawable
        // gives a 48x48 bitmap.
        if (largeIconId != 0) {
            Drawable drawable = ResourcesCompat.c(context.getResources(), largeIconId, context.getTheme());
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }
        }

        // Created with a null channel. channel_id is stored further down only if it exists.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, null);
        mBuilder.w = context.getResources().getColor(R.color.primary);
        mBuilder.e(title);

        mBuilder.d(subtitle);
        if (bigText) {
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.g(subtitle);
            mBuilder.setStyle(style);
        }
        mBuilder.g = resultPendingIntent;
        mBuilder.C.icon = smallIconId;
        mBuilder.C.when = when;
        mBuilder.setFlag(16, true);
        // Set only when a bitmap was produced, which requires a non-zero largeIconId.
        if (bitmap != null) {
            mBuilder.setLargeIcon(bitmap);
        }

        // There are three fixed slots, each added independently and skipped when its extras are
        // incomplete, so 0 to 3 buttons appear in slot order.
        NotificationReceiver.addActionButton(mBuilder, context, extras,
                "com.dradatro.android.common.notification.Action1IconId",
                "com.dradatro.android.common.notification.Action1Title",
                "com.dradatro.android.common.notification.Action1IntentClassName",
                "com.dradatro.android.common.notification.Action1IntentBundle");
        NotificationReceiver.addActionButton(mBuilder, context, extras,
                "com.dradatro.android.common.notification.Action2IconId",
                "com.dradatro.android.common.notification.Action2Title",
                "com.dradatro.android.common.notification.Action2IntentClassName",
                "com.dradatro.android.common.notification.Action2IntentBundle");
        NotificationReceiver.addActionButton(mBuilder, context, extras,
                "com.dradatro.android.common.notification.Action3IconId",
                "com.dradatro.android.common.notification.Action3Title",
                "com.dradatro.android.common.notification.Action3IntentClassName",
                "com.dradatro.android.common.notification.Action3IntentBundle");

        // channel_id is stored on the builder only when the manager has a channel registered under
        // that id.
        if (mNotificationManager.getNotificationChannel(channel_id) != null)
              mBuilder.y = channel_id;

        Notification mNotification = mBuilder.b();

        // Vibration and sound are OR-ed into the built notification's defaults, keeping any
        // defaults it already has.
        if (vibrate)
            mNotification.defaults |= Notification.DEFAULT_VIBRATE;

        if (playSound)
            mNotification.defaults |= Notification.DEFAULT_SOUND;

        // Assigned rather than OR-ed, so auto-cancel replaces any flags set earlier on the
        // notification.
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;

        // The tag and id are fixed, so each post replaces the notification this receiver showed
        // before.
        mNotificationManager.notify("dradatroNotification", 786, mNotification);
    }

}
