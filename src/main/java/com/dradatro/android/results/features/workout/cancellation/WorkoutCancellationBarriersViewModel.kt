/*
 * Holds the state and one-shot events of the workout cancellation screen. The init block builds
 * five fixed reasons and publishes them once in viewState, along with a feature flag that decides
 * whether a free-text comment is allowed. selectedReason is set from outside and read when
 * quitting. Each user action launches a coroutine that emits an Event on events.
 */
package com.dradatro.android.results.features.workout.cancellation

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.features.questionnaire.view.RtSelectionBoxData
import com.dradatro.android.results.features.questionnaire.view.RtSelectionBoxGroupData
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class WorkoutCancellationBarriersViewModel : ViewModel() {

    val viewState = MutableLiveData<ViewState>()

    /**
     * Starts empty, and onQuitWorkout sends whatever value it holds at that moment.
     */
    var selectedReason: String = ""

    /**
     * With no replay, an event emitted while nothing is collecting is not kept. The one-slot
     * buffer lets an emit finish without waiting for a slow collector.
     */
    val events = MutableSharedFlow<Event>(extraBufferCapacity = 1)

    init {
        val application = RtApplication.getInstance()
        val allowAdditionalComment = Features.cancellationReasonOtherTextEnabled.value
        // The first argument of each entry is the key stored as the reason, and the second is the
        // shown label. onQuitWorkout matches the "other" key.
        val options = listOf(
            RtSelectionBoxData("too_easy", application.getString(R.string.workout_cancellation_barrier_too_easy)),
            RtSelectionBoxData("too_hard", application.getString(R.string.workout_cancellation_barrier_too_hard)),
            RtSelectionBoxData(
                "no_time",
                application.getString(R.string.workout_cancellation_barrier_not_enough_time)
            ),
            RtSelectionBoxData(
                "dont_like_workout",
                application.getString(R.string.workout_cancellation_barrier_didnt_like)
            ),
            RtSelectionBoxData("other", application.getString(R.string.workout_cancellation_barrier_other))
        )
        val optionsData = RtSelectionBoxGroupData(1, options, emptyList(), false)
        viewState.value = ViewState(optionsData, allowAdditionalComment)
    }

    /**
     * For example, reason "too_hard" with comment "knee" sends a null comment. Reason "other" with
     * comment "" also sends null, while "other" with "knee" sends "knee".
     */
    fun onQuitWorkout(comment: String?) {
        // The free-text comment is only sent along with the "other" reason
        val extraComment = if (selectedReason == "other" && !TextUtils.isEmpty(comment)) comment else null
        viewModelScope.launch(RtDispatchers.io) {
            events.emit(Event.CancelWorkout(selectedReason, extraComment))
        }
    }

    fun onSaveIncompleteWorkout() {
        viewModelScope.launch(RtDispatchers.io) {
            events.emit(Event.SaveIncomplete)
        }
    }

    /**
     * Back and close both emit CloseScreen, so the two exits behave the same.
     */
    fun onBackPressed() {
        viewModelScope.launch(RtDispatchers.io) {
            events.emit(Event.CloseScreen)
        }
    }

    fun onClosePressed() {
        viewModelScope.launch(RtDispatchers.io) {
            events.emit(Event.CloseScreen)
        }
    }
}
