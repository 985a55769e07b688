/*
 * Passes switch toggles on to the notification-switched handler of the
 * TrainingPlanNotificationSettingsView given at construction, together with the new checked state.
 */
package app.notifications;

import android.widget.CompoundButton;

import com.dradatro.android.results.features.trainingplan.notifications.TrainingPlanNotificationSettingsView;

public final class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final TrainingPlanNotificationSettingsView view;

    public NotificationSwitchListener(TrainingPlanNotificationSettingsView view) {
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only the stored view and isChecked are passed on; the CompoundButton itself is not.
        TrainingPlanNotificationSettingsView.onNotificationSwitched(view, isChecked);
    }
}
