/*
 * When a scheduled job fires, this creates the notification builder class named in the job extras
 * by reflection. It builds a notification with the application context and posts it under the id
 * taken from the extras, or 0 if none is given. Jobs whose extras lack the class name post
 * nothing.
 */
package com.dradatro.android.common.behaviour2.rules;

import android.app.Notification;
import android.app.NotificationManager;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.dradatro.android.logging.Logger;

public class NotificationSchedulerService extends JobService {
    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        if (!(jobParameters.getExtras() == null || !jobParameters.getExtras().containsKey("notificationBuilderClassExtra") || jobParameters.getExtras().getString("notificationBuilderClassExtra") == null)) {
            try {
                // The named class needs an accessible no-argument constructor; otherwise the
                // exception is logged and no notification is posted.
                NotificationBuilder notificationBuilder = (NotificationBuilder) Class.forName(jobParameters.getExtras().getString("notificationBuilderClassExtra")).newInstance();
                jobParameters.getExtras().getBundle("notificationExtraBundle");
                getApplicationContext();
                Notification notification = notificationBuilder.build(getApplicationContext());
                ((NotificationManager) getApplicationContext().getSystemService("notification")).notify(jobParameters.getExtras().getInt("notificationIdExtra", 0), notification);
            } catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
                Logger.error("NotificationSchedulerService", "Notification builder could not be created", e);
            }
        }
        // Returning false tells the dispatcher the work finished synchronously.
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks the dispatcher not to retry a stopped job.
        return false;
    }
}
