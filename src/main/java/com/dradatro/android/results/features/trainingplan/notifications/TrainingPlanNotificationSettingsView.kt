package com.dradatro.android.results.features.trainingplan.notifications

import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.core.view.isGone
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import com.dradatro.android.crm.pushmessaging.NotificationPermissionDialog
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ViewTrainingPlanNotificationSettingsBinding
import com.dradatro.android.results.util.time.localDateTimeToEpochMillis
import com.dradatro.android.ui.components.cardview.RtCardView
import com.dradatro.android.ui.components.dialog.RtDialog
import com.dradatro.android.zendesk.R as ZendeskR
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TrainingPlanNotificationSettingsView : RtCardView {

    private val binding = ViewTrainingPlanNotificationSettingsBinding.inflate(LayoutInflater.from(context), this, true)

    // The view context has to be a ViewModelStoreOwner; this is checked when the view is created
    val viewModel: TrainingPlanNotificationSettingsViewModel by run {
        // Runs eagerly during construction, but the ViewModel itself is only resolved on first
        // access, which is the viewState read in onAttachedToWindow below.
        val owner = context as? ViewModelStoreOwner
            ?: error("View context does not implement the ViewModelStoreOwner interface")
        ViewModelLazy(
            TrainingPlanNotificationSettingsViewModel::class,
            storeProducer = { owner.viewModelStore },
            factoryProducer = {
                GenericViewModelFactory(TrainingPlanNotificationSettingsViewModel::class.java) {
                    TrainingPlanNotificationSettingsViewModel()
                }
            },
        )
    }

    /**
     * SupervisorJob keeps a failure in one collector from cancelling the other, and Main is needed
     * because both collectors touch views.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ZendeskR.attr.rtCardViewStyle)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel.viewState.onEach { state ->
            // Note we don't bother handling the loading state at the moment
            if (state is TrainingPlanNotificationSettingsViewModel.ViewState.Loaded) {
                // While notifications are off, the time row is hidden, so it can't be pressed.
                binding.notificationTimeContainer.isGone = !state.notificationsEnabled

                // Update the switch without triggering its listener
                setSwitchSilently(state.notificationsEnabled)

                // Only hour and minute come from the state; today's date just carries them for
                // formatting. For example, 19:05 shows as "7:05 PM" or "19:05", depending on the
                // device's 12/24-hour setting.
                val timeMillis = LocalDateTime.now().withHour(state.notificationTime.hour).withMinute(state.notificationTime.minute).localDateTimeToEpochMillis()
                val timeText = DateUtils.formatDateTime(context, timeMillis, DateUtils.FORMAT_SHOW_TIME)

                binding.notificationTimeValue.text = timeText
            }
        }.launchIn(scope)

        viewModel.events.onEach { event ->
            when (event) {
                is TrainingPlanNotificationSettingsViewModel.Event.ShowTimePicker -> {
                    TimePickerDialog(
                        context,
                        TrainingPlanTimeSetListener(this),
                        event.initialTime.hour,
                        event.initialTime.minute,
                        DateFormat.is24HourFormat(context)
                    ).show()
                }
                is TrainingPlanNotificationSettingsViewModel.Event.ShowNotificationsDisabledError -> {
                    RtDialog(context).apply {
                        showAlert(R.string.enable_notifications, R.string.settings_notifications_disabled_message)
                        setPositiveButton(R.string.ok, callback = {
                            context.startActivity(NotificationPermissionDialog.createNotificationSettingsIntent(context))
                        })
                    }.show()

                    // Notifications are disabled, so show the switch turned off
                    setSwitchSilently(false)
                }
            }
        }.launchIn(scope)

        binding.notificationTimeContainer.setOnClickListener { onTimePressed() }
    }

    override fun onDetachedFromWindow() {
        // Only the collectors are cancelled; onAttachedToWindow starts them again when the view is
        // re-attached.
        scope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }

    fun refresh() {
        viewModel.refresh()
    }

    // Changes the switch state without triggering the checked-change listener
    private fun setSwitchSilently(checked: Boolean) {
        // Without removing the listener first, pushing the loaded state into the switch would call
        // onNotificationStateChange and send that same state back to the view model.
        binding.notificationsEnabledSwitch.setOnCheckedChangeListener(null)
        binding.notificationsEnabledSwitch.isChecked = checked
        binding.notificationsEnabledSwitch.setOnCheckedChangeListener(switchListener)
    }

    private fun onNotificationSwitched(checked: Boolean) {
        viewModel.onNotificationStateChange(checked)
    }

    private fun onTimePressed() {
        // Presses are ignored until the state is loaded
        if (viewModel.viewState.value is TrainingPlanNotificationSettingsViewModel.ViewState.Loaded) {
            viewModel.onTimePressed()
        }
    }

    /**
     * Property initializers run before the secondary constructor body, so this listener is already
     * set when the collectors in onAttachedToWindow first call setSwitchSilently.
     */
    private val switchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        onNotificationSwitched(isChecked)
    }
}
