/*
 * Forwards a click to the time-pressed handler of the TrainingPlanNotificationSettingsView given
 * at construction.
 */
package app.notifications;

import android.view.View;

import com.dradatro.android.results.features.trainingplan.notifications.TrainingPlanNotificationSettingsView;

public final class NotificationClickListener implements View.OnClickListener {

    public final TrainingPlanNotificationSettingsView view;

    public NotificationClickListener(TrainingPlanNotificationSettingsView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view argument is ignored and the stored settings view is passed, so the
        // listener must be built with the view it acts on.
        TrainingPlanNotificationSettingsView.onTimePressed(this.view);
    }
}
