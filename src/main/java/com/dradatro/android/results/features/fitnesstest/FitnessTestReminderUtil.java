/*
 * Manages the alarm that shows the fitness-test reminder notification, and tracks whether the app
 * was opened from that reminder. scheduleReminder builds a NotificationReceiver broadcast typed
 * "AssessmentTestReminder", sets it on the AlarmManager, stores the time in ResultsSettings and
 * reports it to CRM. cancelReminder cancels a broadcast with the same receiver, type and request
 * code 0, and rescheduleIfNeeded re-arms the stored time while it still lies ahead.
 * handleReminderIntent keeps a sticky EventBus event for a launch from the reminder, and
 * isReminderPending reports it.
 */
package com.dradatro.android.results.features.fitnesstest;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dradatro.android.common.notification.NotificationReceiver;
import com.dradatro.android.common.notification.NotificationSender;
import com.dradatro.android.crm.CrmManager;
import com.dradatro.android.results.features.fitnesstest.crm.CrmFitnessTestScheduleEvent;
import com.dradatro.android.results.features.fitnesstest.crm.CrmFitnessTestScheduledAtAttributes;
import com.dradatro.android.results.features.fitnesstest.events.FitnessTestReminderEvent;
import com.dradatro.android.results.mainscreen.MainActivity;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.ui.R;
import com.dradatro.android.util.DebugUtil;

import org.greenrobot.eventbus.EventBus;

public class FitnessTestReminderUtil {
    /**
     * Cancel the currently active reminder.
     */
    public static void cancelReminder(Context context) {
        NotificationSender sender = new NotificationSender(context);
        Context senderContext = sender.context;
        // Alarm matching compares the intent's component, type and other filter fields but not its
        // extras, so this bare intent matches the one built with title and text in
        // scheduleReminder.
        Intent intent = new Intent(senderContext, NotificationReceiver.class);
        intent.setType("AssessmentTestReminder");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(senderContext, 0, intent, 134217730);
        ((AlarmManager) senderContext.getSystemService("alarm")).cancel(pendingIntent);
        // The cancel runs a second time through the sender's own AlarmManager and intent, creating
        // that intent when the sender has none.
        if (sender.intent == null) {
            sender.intent = new Intent(sender.context, NotificationReceiver.class);
        }
        sender.intent.setType("AssessmentTestReminder");
        PendingIntent senderPendingIntent = PendingIntent.getBroadcast(sender.context, 0, sender.intent, 134217730);
        sender.alarmManager.cancel(senderPendingIntent);
    }

    /**
     * Schedule a reminder for the fitness test at the given time.
     * In addition, a CRM event will be sent.
     */
    public static void scheduleReminder(Context context, long time) {
        NotificationSender sender = new NotificationSender(context);
        Bundle bundle = new Bundle();
        // This flag is the value handleReminderIntent tests for.
        bundle.putBoolean("started_via_fitness_test_reminder", true);
        String string = context.getString(2131952816);
        String string2 = context.getString(R.string.fitness_test_reminder_notification_text);
        sender.intent = new Intent(sender.context, NotificationReceiver.class);
        sender.intent.putExtra("com.dradatro.android.common.notification.Title", string);
        sender.intent.putExtra("com.dradatro.android.common.notification.Subtitle", string2);
        sender.intent.putExtra("com.dradatro.android.common.notification.SmallIconId", R.drawable.ic_stat_notify_results_2);
        sender.intent.putExtra("com.dradatro.android.common.notification.ContentIntentClassName", MainActivity.class.getName());
        sender.intent.putExtra("com.dradatro.android.common.notification.ContentIntentBundle", bundle);
        // This type is what lets cancelReminder find the alarm again.
        sender.intent.setType("AssessmentTestReminder");
        if (sender.intent != null) {
            sender.intent.putExtra("com.dradatro.android.common.notification.BigText", true);
        } else {
            DebugUtil.logError(sender, "init() has not been called before!");
        }
        if (sender.intent != null) {
            sender.intent.putExtra("com.dradatro.android.common.notification.PlaySound", true);
        } else {
            DebugUtil.logError(sender, "init() has not been called before!");
        }
        if (sender.intent != null) {
            // Every reminder intent uses request code 0 and the same type, so a new schedule
            // replaces the previous alarm rather than adding a second one. sender.intent is
            // cleared once the alarm is set.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(sender.context, 0, sender.intent, 134217730);
            sender.alarmManager.set(1, time, pendingIntent);
            sender.intent = null;
        } else {
            DebugUtil.logError(sender, "init() has not been called before!");
        }
        // The stored time is what the promotion fragment shows in its subtitle and what
        // rescheduleIfNeeded restores.
        ResultsSettings.getInstance().fitnessTestReminderTime.set(time);
        CrmManager.INSTANCE.sendEvent(new CrmFitnessTestScheduleEvent(time));
        CrmManager.INSTANCE.updateAttributes(new CrmFitnessTestScheduledAtAttributes(time));
    }

    /**
     * Schedule the stored fitness test reminder again if its time still lies in the future.
     */
    public static void rescheduleIfNeeded(Context context) {
        long lastScheduledTime = ResultsSettings.getInstance().fitnessTestReminderTime.get();
        // Only a time strictly later than now is re-armed, and doing so sends the CRM event and
        // attributes again. A past or zero value stays in settings with no alarm set.
        if (System.currentTimeMillis() < lastScheduledTime) {
            scheduleReminder(context, lastScheduledTime);
        }
    }

    /**
     * Check if the provided Intent originated from the Fitness Test notification and if so,
     * store that information until it has been processed.
     */
    public static void handleReminderIntent(Intent intent) {
        Bundle bundle = intent.getBundleExtra("com.dradatro.android.common.notification.Bundle");
        // A missing bundle or flag removes any earlier sticky event, so the pending state reflects
        // the latest intent handled here.
        if (bundle != null && bundle.getBoolean("started_via_fitness_test_reminder", false)) {
            EventBus.getDefault().postSticky(new FitnessTestReminderEvent());
        } else {
            EventBus.getDefault().removeStickyEvent(FitnessTestReminderEvent.class);
        }
    }

    /**
     * Check if a reminder for the fitness test has been broadcast but not yet processed.
     */
    public static boolean isReminderPending() {
        EventBus eventBus = EventBus.getDefault();
        // The sticky event stays posted after it is read; handleReminderIntent removes it when it
        // is given an intent without the flag.
        if (eventBus.getStickyEvent(FitnessTestReminderEvent.class) != null) {
            return true;
        }
        return false;
    }

}
