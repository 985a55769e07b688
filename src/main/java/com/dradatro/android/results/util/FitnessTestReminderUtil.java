/*
 * Schedules and cancels the fitness-test reminder notification as an AlarmManager broadcast to
 * NotificationReceiver, and tracks whether the app was opened from it. The intent type returned by
 * decode marks the reminder's PendingIntent, so cancelReminder builds intents that match the one
 * scheduleReminder set. The scheduled time is saved in ResultsSettings so rescheduleReminder can
 * restore an alarm that is still in the future. A sticky FitnessTestReminderEvent carries the
 * opened-from-reminder state to isReminderPending.
 */
package com.dradatro.android.results.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dradatro.android.common.notification.NotificationReceiver;
import com.dradatro.android.common.notification.NotificationSender;
import com.dradatro.android.crm.CrmManager;
import com.dradatro.android.results.activities.FitnessTestActivity;
import com.dradatro.android.results.activities.MainActivity;
import com.dradatro.android.results.crm.attributes.CrmFitnessTestScheduledAtAttributes;
import com.dradatro.android.results.crm.events.CrmFitnessTestScheduleEvent;
import com.dradatro.android.results.events.FitnessTestReminderEvent;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.util.DebugUtil;

import org.greenrobot.eventbus.EventBus;

public class FitnessTestReminderUtil
{
    private static long decodeKey = -6779634032038481201L;
    private static int decodeState = 0;
    private static int decodeIncrement = 1;
    
    // Each char after the first is XORed with its index times the first char and with the key.
    private static String decode(final char[] array) {
        final char seed = array[0];
        final char[] decoded = new char[22];
        for (int i = 1; i < 23; i++) {
            decodeState = (decodeIncrement + 91) % 128;
            decoded[i - 1] = (char)(int)(array[i] ^ i * seed ^ decodeKey);
            decodeState = (decodeIncrement + 37) % 128;
        }
        return new String(decoded);
    }
    
    public static void cancelReminder(final FitnessTestActivity context) {
        final NotificationSender notificationSender = new NotificationSender(context);
        // PendingIntents compare by component and type but not by extras, so these bare intents
        // match the alarm that was scheduled with extras.
        final String intern = decode(new char[0]).intern();
        final Context senderContext = notificationSender.context;
        final Intent intent = new Intent(senderContext, NotificationReceiver.class);
        intent.setType(intern);
        // The same cancellation is done twice: once through the context's alarm service, and once
        // through the sender's own intent and alarm manager.
        final PendingIntent broadcast = PendingIntent.getBroadcast(senderContext, 0, intent, 134217730);
        ((AlarmManager)senderContext.getSystemService("alarm")).cancel(broadcast);
        if (notificationSender.intent == null) {
            notificationSender.intent = new Intent(notificationSender.context, NotificationReceiver.class);
        }
        notificationSender.intent.setType(intern);
        final PendingIntent broadcast2 = PendingIntent.getBroadcast(notificationSender.context, 0, notificationSender.intent, 134217730);
        notificationSender.alarmManager.cancel(broadcast2);
    }
    
    public static void handleReminderIntent(final Intent intent) {
        // Reads the bundle carried by the incoming intent. The flag checked here is the one
        // scheduleReminder puts in its content-intent bundle.
        final Bundle bundleExtra = intent.getBundleExtra("com.dradatro.android.common.notification.Bundle");
        if (bundleExtra != null && bundleExtra.getBoolean("started_via_fitness_test_reminder", false)) {
            EventBus.getDefault().postSticky(new FitnessTestReminderEvent());
            return;
        }
        // Any other intent clears the sticky event, so only the most recently handled intent
        // decides what isReminderPending returns.
        EventBus.getDefault().removeStickyEvent(FitnessTestReminderEvent.class);
    }
    
    public static boolean isReminderPending() {
        return EventBus.getDefault().getStickyEvent(FitnessTestReminderEvent.class) != null;
    }
    
    /**
     * Only a saved time still in the future is scheduled again. A time an hour ahead is restored;
     * a past time stays stored but is not scheduled.
     */
    public static void rescheduleReminder(final Context context) {
        final long longValue = ResultsSettings.getInstance().fitnessTestReminderTimestamp.get();
        if (System.currentTimeMillis() < longValue) {
            scheduleReminder(context, longValue);
        }
    }
    
    /**
     * n is an epoch time in milliseconds, the same clock rescheduleReminder compares with
     * System.currentTimeMillis. It is also saved and sent in two CRM reports.
     */
    public static void scheduleReminder(final Context context, final long n) {
        final String string = context.getString(2131428300);
        final String string2 = context.getString(2131427507);
        final String intern = decode(new char[0]).intern();
        final NotificationSender notificationSender = new NotificationSender(context);
        (notificationSender.intent = new Intent(notificationSender.context, NotificationReceiver.class)).putExtra("com.dradatro.android.common.notification.Title", string);
        notificationSender.intent.putExtra("com.dradatro.android.common.notification.Subtitle", string2);
        notificationSender.intent.putExtra("com.dradatro.android.common.notification.SmallIconId", 2130838584);
        notificationSender.intent.putExtra("com.dradatro.android.common.notification.ContentIntentClassName", MainActivity.class.getName());
        final Bundle bundle = new Bundle();
        bundle.putBoolean("started_via_fitness_test_reminder", true);
        notificationSender.intent.putExtra("com.dradatro.android.common.notification.ContentIntentBundle", bundle);
        notificationSender.intent.setType(intern);
        if (notificationSender.intent != null) {
            notificationSender.intent.putExtra("com.dradatro.android.common.notification.BigText", true);
        }
        else {
            DebugUtil.logError(notificationSender, "init() has not been called before!");
        }
        if (notificationSender.intent != null) {
            notificationSender.intent.putExtra("com.dradatro.android.common.notification.PlaySound", true);
        }
        else {
            DebugUtil.logError(notificationSender, "init() has not been called before!");
        }
        if (notificationSender.intent != null) {
            final PendingIntent broadcast = PendingIntent.getBroadcast(notificationSender.context, 0, notificationSender.intent, 134217730);
            // Setting an alarm with an equal PendingIntent replaces the earlier one, so scheduling
            // again moves the reminder instead of adding a second. The sender's intent is cleared
            // afterwards.
            notificationSender.alarmManager.set(1, n, broadcast);
            notificationSender.intent = null;
        }
        else {
            DebugUtil.logError(notificationSender, "init() has not been called before!");
        }
        // The time is saved for rescheduleReminder, then reported to CrmManager both as an event
        // and as attributes.
        ResultsSettings.getInstance().fitnessTestReminderTimestamp.set(n);
        CrmManager.INSTANCE.trackEvent(new CrmFitnessTestScheduleEvent(n));
        CrmManager.INSTANCE.setAttributes(new CrmFitnessTestScheduledAtAttributes(n));
    }
}
