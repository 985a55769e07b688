/*
 * Backs the training-plan reminder settings screen by holding the reminder on/off state and time
 * in viewState and sending one-off UI events through events. Toggling saves the flag, then
 * schedules or removes pending notifications and tracks the choice. Picking a time saves it and
 * reschedules when reminders are on. Reminders show as enabled only when the saved flag is set and
 * notificationUtil reports all channels enabled.
 */
package com.dradatro.android.results.features.trainingplan.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.common.util.tracking.AdjustTracker
import com.dradatro.android.results.di.Locator
import java.time.LocalTime
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class TrainingPlanNotificationSettingsViewModel : ViewModel() {
    private val notificationSettings =
        Locator.instance.trainingPlanLocator.notificationSettings
    private val scheduleUseCase = Locator.instance.trainingPlanLocator.scheduleNotificationUseCase
    private val removeUseCase = Locator.instance.trainingPlanLocator.removeNotificationsUseCase
    private val adjustTracker = AdjustTracker.getInstance()
    private val notificationUtil = NotificationUtil(Locator.instance.appContext)

    /**
     * Starts as Init until refresh's coroutine publishes Loaded; the handlers that cast to Loaded
     * rely on that having happened first.
     */
    val viewState = MutableStateFlow<ViewState>(ViewState.Init)
    /**
     * With no replay, an event emitted while nothing collects is dropped, not delivered later.
     */
    val events = MutableSharedFlow<Event>()

    init {
        refresh()
    }

    /**
     * Rebuilds Loaded from stored settings, replacing any state set by the handlers.
     */
    fun refresh() {
        viewModelScope.launch {
            viewState.value = ViewState.Loaded(
                notificationsEnabled = notificationSettings.areNotificationsEnabled() && notificationUtil.areAllChannelsEnabled(),
                notificationTime = notificationSettings.getScheduledTime()
            )
        }
    }

    fun onNotificationStateChange(notificationsEnabled: Boolean) {
        viewModelScope.launch {
            // Checked before saving, so with channels off nothing is stored, scheduled or tracked,
            // and the shown state stays as it was.
            if (!notificationUtil.areAllChannelsEnabled()) {
                events.emit(Event.ShowNotificationsDisabledError)
                return@launch
            }

            notificationSettings.saveNotificationsEnabled(notificationsEnabled)

            if (notificationsEnabled) {
                scheduleUseCase.scheduleNextNotification()
            } else {
                removeUseCase.removePendingNotifications()
            }

            val label = if (notificationsEnabled) "enable" else "disable"
            adjustTracker.trackFeatureInteraction("TrainingPlanWorkoutReminder", label)

            // Requires Loaded; only the enabled flag changes, the time is kept.
            val state = viewState.value as ViewState.Loaded
            viewState.value = state.copy(notificationsEnabled = notificationsEnabled)
        }
    }

    fun onTimePressed() {
        viewModelScope.launch {
            val state = viewState.value as ViewState.Loaded
            events.emit(Event.ShowTimePicker(state.notificationTime))
        }
    }

    // Picking a time stores it, reschedules if reminders are on, and shows reminders as enabled
    fun onTimeSelected(hourOfDay: Int, minute: Int) {
        // LocalTime.of rejects an hour outside 0–23 or a minute outside 0–59.
        val localTime = LocalTime.of(hourOfDay, minute)

        viewModelScope.launch {
            notificationSettings.setScheduledTime(localTime)
            // Runs after the time is saved, and only when the shown state is Loaded with reminders
            // on.
            if ((viewState.value as? ViewState.Loaded)?.notificationsEnabled == true) {
                scheduleUseCase.scheduleNextNotification()
            }
        }
        viewState.value = ViewState.Loaded(notificationsEnabled = true, notificationTime = localTime)
    }

    sealed class ViewState {
        object Init : ViewState()

        data class Loaded(val notificationsEnabled: Boolean, val notificationTime: LocalTime) : ViewState()
    }

    sealed class Event {
        object ShowNotificationsDisabledError : Event()

        data class ShowTimePicker(val initialTime: LocalTime): Event()
    }
}
