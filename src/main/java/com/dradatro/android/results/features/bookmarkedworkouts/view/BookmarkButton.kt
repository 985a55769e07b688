/*
 * Shows a workout bookmark toggle whose state lives in a view model kept in the hosting context's
 * ViewModelStore. The view model is created lazily on first access. Its factory subscribes to two
 * channels in this view's main-thread scope: one sets the icon and label from view-state updates,
 * the other launches a paywall. Callers give it a workout through bindWorkout or setWorkoutData
 * before clicks reach the view model. Detaching from the window cancels the scope and stops both
 * collectors.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.view

import android.content.Context
import android.util.AttributeSet

import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope

import com.google.android.material.snackbar.Snackbar
import com.dradatro.android.results.features.bookmarkedworkouts.data.BookmarkedWorkoutType
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTrackingConstants
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.button.RtButton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class BookmarkButton(context: Context, attrs: AttributeSet) :
    RtButton(context, attrs, com.dradatro.android.zendesk.R.attr.rtButtonStyle) {

    /**
     * Holds the last state received from the view model; the click handler reads it to choose the
     * snackbar message.
     */
    var viewState = ViewState.UNBOOKMARKED

    /**
     * Uses the Main dispatcher so collectors can change the icon and text; the scope is cancelled
     * when the view detaches.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + Job())

    /**
     * The view's own context must implement ViewModelStoreOwner, or construction fails with
     * IllegalStateException.
     */
    private val viewModelLazy = (this.context as? ViewModelStoreOwner)?.let { owner ->
        ViewModelLazy(BookmarkButtonViewModel::class, { owner.viewModelStore }) {
            GenericViewModelFactory(BookmarkButtonViewModel::class.java) {
                // The factory runs only when the store has no instance yet, so these collectors
                // attach to the scope of the view that first created it.
                BookmarkButtonViewModel().apply {
                    viewStateChannel.asFlow().onEach {
                        when (it) {
                            BookmarkButtonViewModel.ViewState.Bookmarked -> {
                                this@BookmarkButton.viewState = ViewState.BOOKMARKED
                                setIcon(R.drawable.ic_bookmark)
                                text =
                                    context.getString(R.string.bookmark_workout_button_workout_bookmarked_state)
                            }
                            BookmarkButtonViewModel.ViewState.UnBookmarked -> {
                                this@BookmarkButton.viewState = ViewState.UNBOOKMARKED
                                setIcon(R.drawable.ic_bookmark_border)
                                text =
                                    context.getString(R.string.bookmark_workout_button_cta)
                            }
                        }
                    }.launchIn(scope)
                    eventChannel.asFlow().onEach { event ->
                        if (event is BookmarkButtonViewModel.BookmarkButtonEvent.ShowPremiumPaywall) {
                            event.paywallUseCase.launchPaywall(this@BookmarkButton.context)
                        }
                    }.launchIn(scope)
                }
            }
        }
    } ?: throw IllegalStateException(
        "View context does not implement the ViewModelStoreOwner interface"
    )

    /**
     * The first access from a click, bindWorkout, setUiSourceTracking or setWorkoutData creates
     * the view model and starts the collectors.
     */
    private val viewModel by viewModelLazy

    init {
        viewState = ViewState.UNBOOKMARKED
        text = context.getString(R.string.bookmark_workout_button_cta)

        setOnClickListener {

            // The message reflects the state before the toggle, so a BOOKMARKED button reports
            // that the bookmark was removed.
            if (viewState == ViewState.BOOKMARKED) {
                Snackbar.make(
                    this, context.getString(R.string.bookmarked_workout_remove_bookmark_success),
                    Snackbar.LENGTH_SHORT
                ).show()
            } else {
                Snackbar.make(
                    this, context.getString(R.string.bookmarked_workout_add_bookmark_success),
                    Snackbar.LENGTH_SHORT
                ).show()
            }
            with(viewModel) {
                // With a null or empty id the snackbar still shows, but the view model is not
                // called.
                if (workoutId.isNullOrEmpty().not()) {
                    // Runs in viewModelScope on the view model's dispatcher, so the action is tied
                    // to the view model's lifetime, not this view's.
                    viewModelScope.launch(dispatcher) {
                        bookmarkOnClickAction()
                    }
                }
            }
        }
    }

    enum class ViewState {
        BOOKMARKED,
        UNBOOKMARKED
    }

    override fun onDetachedFromWindow() {
        // This cancels the Job shared by both collectors; scope is a val and is not rebuilt on
        // reattach.
        scope.coroutineContext.cancel()
        super.onDetachedFromWindow()
    }


    /**
     * Sets the id and type before calling observeBookmarkState, so that call sees the new values.
     */
    fun bindWorkout(workoutId: String, workoutType: BookmarkedWorkoutType) {
        viewModel.apply {
            this.workoutId = workoutId
            this.workoutType = workoutType
            observeBookmarkState()
        }
    }

    fun setUiSourceTracking(uiSourceTracking: BookmarkWorkoutTrackingConstants.UiSource) {
        viewModel.uiSource = uiSourceTracking
    }

    fun setWorkoutData(row: WorkoutSession.Row?) {
        row?.let {
            with(viewModel) {
                // For example, workoutId "w1", weekNumber 2, weekDay 3, sessionId "s" and
                // sessionRefId "r" give "tp_w1_2_3_s_r".
                workoutId = if (row.workoutType == "training_plan") {
                    // Training plan sessions are bookmarked under a composite id
                    "tp_" + row.workoutId + "_" + row.weekNumber + "_" + row.weekDay + "_" +
                        row.sessionId + "_" + row.sessionRefId
                } else {
                    row.workoutId
                }
                // Launched without waiting, so observeBookmarkState is called before
                // setWorkoutDataAction has necessarily finished.
                viewModelScope.launch(dispatcher) {
                    setWorkoutDataAction(row)
                }
                observeBookmarkState()
            }
        }
    }
}
