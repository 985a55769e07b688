package com.dradatro.android.results.features.bookmarkedworkouts.view.button

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.features.bookmarkedworkouts.data.BookmarkedWorkoutDomainType
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTrackingConstants
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData
import com.dradatro.android.results.features.workoutcreator.data.toCustomWorkout
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.user2.UserServiceLocator
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import login.listeners.ItemClickListener

/**
 * Bookmark toggle shown on workout headers. It shows the state of the bound workout, which
 * BookmarkButtonViewModel keeps, and toggles it on click.
 */
class BookmarkButton(context: Context, attrs: AttributeSet) :
    RtButton(context, attrs, com.dradatro.android.zendesk.R.attr.rtButtonStyle) {

    /** Told of each click after the view model has handled it (e.g. a workout creator workout, saved as it is bookmarked). */
    interface OnBookmarkClickCallback {
        fun onBookmarkClick(isBookmarked: Boolean, workoutId: String)
    }

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + Job())
    private var isBookmarked = false
    private var workoutId: String? = null
    private var bookmarkClickCallback: OnBookmarkClickCallback? = null

    private val viewModel by ViewModelLazy(BookmarkButtonViewModel::class, {
        (this.context as ViewModelStoreOwner).viewModelStore
    }, {
        GenericViewModelFactory(BookmarkButtonViewModel::class.java) { BookmarkButtonViewModel() }
    })

    init {
        text = context.getString(R.string.bookmark_workout_button_cta)
        setOnClickListener(ItemClickListener(this, 16))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel.filteredViewState.onEach {
            isBookmarked = it is BookmarkButtonViewModel.ViewState.Bookmarked
            setIcon(if (isBookmarked) R.drawable.ic_bookmark else R.drawable.ic_bookmark_border)
            text = context.getString(
                if (isBookmarked) R.string.bookmark_workout_button_workout_bookmarked_state
                else R.string.bookmark_workout_button_cta
            )
        }.launchIn(scope)
        viewModel.events.onEach { event ->
            if (event is BookmarkButtonViewModel.BookmarkButtonEvent.ShowPremiumPaywall) {
                event.executeUseCase.showPaywall(context)
            }
        }.launchIn(scope)
    }

    override fun onDetachedFromWindow() {
        // Stops the collectors so they no longer update this view once it leaves the window.
        scope.coroutineContext[Job]?.children?.forEach { it.cancel() }
        super.onDetachedFromWindow()
    }

    fun bindWorkout(workoutId: String, workoutType: BookmarkedWorkoutDomainType) {
        this.workoutId = workoutId
        viewModel.setWorkoutData(workoutId, workoutType)
    }

    fun bind(workoutData: CreatorWorkoutData, callback: OnBookmarkClickCallback) {
        bookmarkClickCallback = callback
        // A creator workout is saved as the user's custom workout when it is bookmarked (the view model inserts it). A
        // freshly generated one still has the placeholder id "workout_creator": as on the view model's session-row path,
        // it is saved under the view model's uuid, so a second creator workout does not replace the first.
        val id = if (workoutData.workoutId == "workout_creator") viewModel.uuid else workoutData.workoutId
        val workout = workoutData.toCustomWorkout(
            userGuid = UserServiceLocator.getUserRepo3().guid(),
            id = id,
            workoutName = workoutData.workoutName
        )
        bindWorkout(id, BookmarkedWorkoutDomainType.BookmarkedCustomWorkout(workout))
    }

    fun setWorkoutData(row: WorkoutSession.Row?) {
        row?.let { viewModel.setWorkoutData(it, context) }
    }

    fun setUiSourceTracking(uiSourceTracking: BookmarkWorkoutTrackingConstants.UiSource) {
        viewModel.uiSource = uiSourceTracking
    }

    companion object {
        @JvmStatic
        fun onBookmarkButtonClick(button: BookmarkButton) {
            with(button) {
                // The message is chosen from the state before the toggle, so it names the action taken.
                Snackbar.make(
                    this,
                    context.getString(
                        if (isBookmarked) R.string.bookmarked_workout_remove_bookmark_success
                        else R.string.bookmarked_workout_add_bookmark_success
                    ),
                    Snackbar.LENGTH_SHORT
                ).show()
                val callback = bookmarkClickCallback
                val id = workoutId
                val wasBookmarked = isBookmarked
                viewModel.onBookmarkClick()
                if (callback != null && id != null) {
                    callback.onBookmarkClick(!wasBookmarked, id)
                }
            }
        }
    }
}
