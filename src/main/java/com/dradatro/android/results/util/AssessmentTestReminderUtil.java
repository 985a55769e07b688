/*
 * Schedules, cancels and restores the local notification that reminds the user of an assessment
 * test, and turns a launch from that notification into a sticky event. scheduleReminder stores the
 * chosen time in the general settings, and rescheduleIfPending reads it back to schedule the same
 * time again. Both notification calls use one tag, so cancelReminder removes what scheduleReminder
 * set.
 */
package com.dradatro.android.results.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dradatro.android.common.notification.NotificationSender;
import com.dradatro.android.results.activities.MainActivity;
import com.dradatro.android.results.events.AssessmentTestReminderEvent;
import com.dradatro.android.results.viewmodel.ResultsViewModel;

import de.greenrobot.event.EventBus;

public class AssessmentTestReminderUtil {

	/**
	 * The bundle flag goes with the notification that opens MainActivity, so handleReminderIntent
	 * can tell such a launch apart. The time is also saved and sent to ResultsPushWooshUtil, and
	 * each call overwrites the stored time.
	 */
	public static void scheduleReminder(Activity activity, long scheduleTime) {
		NotificationSender notificationSender = new NotificationSender(activity);
		Bundle bundle = new Bundle();
		bundle.putBoolean("started_via_assessment_test_reminder", true);
		notificationSender.initNotification(activity.getString(2131298408), activity
		.getString(2131298130), 2130838196, MainActivity.class, bundle, "AssessmentTestReminder");
		notificationSender.setAutoCancel(true);
		notificationSender.setSoundEnabled(true);
		notificationSender.schedule(scheduleTime, 0);
		ResultsViewModel.getInstance().getSettingsViewModel().getGeneralSettings().assessmentTestScheduleTime.set(scheduleTime);

		ResultsPushWooshUtil.updateAssessmentTestTime(scheduleTime);
		ResultsPushWooshUtil.updateAssessmentTestReminder(activity, scheduleTime);
	}

	public static void cancelReminder(Context context) {
		NotificationSender notificationSender = new NotificationSender(context);
		notificationSender.cancel("AssessmentTestReminder");
	}

	public static void rescheduleIfPending(Activity activity) {
		long assessmentTestScheduleTime = ResultsViewModel.getInstance().getSettingsViewModel()
				.getGeneralSettings().assessmentTestScheduleTime.get();
		// Only a time still in the future is scheduled again; a past or zero time is ignored.
		if (System.currentTimeMillis() < assessmentTestScheduleTime) {
			scheduleReminder(activity, assessmentTestScheduleTime);
		}
	}

	public static void handleReminderIntent(Intent intent) {
		Bundle data = intent.getBundleExtra("com.dradatro.android.common.notification.Bundle");
		// A sticky event stays on the bus for subscribers that register later; on any other
		// launch, an earlier sticky event is removed so it cannot act again.
		if (data != null && data
				.getBoolean("started_via_assessment_test_reminder", false)) {
			EventBus.getDefault().postSticky(new AssessmentTestReminderEvent());
		} else {
			EventBus.getDefault().removeStickyEvent(AssessmentTestReminderEvent.class);
		}
	}
}
