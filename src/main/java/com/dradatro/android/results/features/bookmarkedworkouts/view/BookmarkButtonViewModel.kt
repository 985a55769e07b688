/*
 * Backs a bookmark toggle button for one workout. observeBookmarkState mirrors the repository's
 * flag for workoutId into a conflated state channel, and onBookmarkClick reads the latest state to
 * decide whether to bookmark or unbookmark. Bookmarking goes through a use case that may ask for a
 * premium paywall instead, while unbookmarking removes the entry from the repo directly. Results
 * are offered to an event channel that the tracker collects from init onward. Callers should set
 * workoutId and uiSource and start observing before clicks arrive.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.BaseBookmarkWorkoutEvent
import com.dradatro.android.results.features.bookmarkedworkouts.BookmarkWorkoutEvent
import com.dradatro.android.results.features.bookmarkedworkouts.usecase.BookmarkWorkoutUseCase
import com.dradatro.android.results.features.bookmarkedworkouts.BookmarkedPlanIdAdapter
import com.dradatro.android.results.features.bookmarkedworkouts.data.BookmarkedWorkoutType
import com.dradatro.android.results.features.bookmarkedworkouts.db.BookmarkedWorkoutsRepo
import com.dradatro.android.results.features.bookmarkedworkouts.paywall.ShowBookmarkWorkoutPremiumPaywallUseCase
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTracker
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTrackingConstants.UiSource
import com.dradatro.android.results.features.entitysync.EntitySyncManager
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.workout.data.AnyWorkoutDataUseCase
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookmarkButtonViewModel(
    private val repo: BookmarkedWorkoutsRepo = Locator.getInstance().getFoundationDI().bookmarkedWorkoutsRepo(),
    internal val dispatcher: CoroutineDispatcher = RtDispatchers.background,
    private val bookmarkWorkoutUseCase: BookmarkWorkoutUseCase = BookmarkWorkoutUseCase(),
    private val anyWorkoutDataUseCase: AnyWorkoutDataUseCase = AnyWorkoutDataUseCase(),
    tracker: BookmarkWorkoutTracker = Locator.getInstance().getFoundationDI().bookmarkWorkoutTracker(),
    private val bookmarkedPlanIdAdapter: BookmarkedPlanIdAdapter = BookmarkedPlanIdAdapter
) : ViewModel() {

    sealed class ViewState {
        object Bookmarked : ViewState()
        object UnBookmarked : ViewState()
    }

    sealed class BookmarkButtonEvent : BaseBookmarkWorkoutEvent() {
        class ShowPremiumPaywall(val paywallUseCase: ShowBookmarkWorkoutPremiumPaywallUseCase) : BookmarkButtonEvent()
    }

    var workoutId: String? = null
    internal var workoutType = BookmarkedWorkoutType.WORKOUT
    private var bookmarkJob: Job? = null

    /**
     * Conflated, so it holds only the latest state and onBookmarkClick can read it synchronously
     * through value.
     */
    internal val viewStateChannel = ConflatedBroadcastChannel<ViewState>()
    /**
     * offer never suspends, so the private bookmark methods can post events without waiting on the
     * tracker.
     */
    internal val eventChannel = BroadcastChannel<BaseBookmarkWorkoutEvent>(1)

    lateinit var uiSource: UiSource

    init {
        // Collection starts at construction so events from later clicks reach the tracker.
        viewModelScope.launch(dispatcher) {
            tracker.track(eventChannel.asFlow())
        }
    }

    /**
     * For example, "standalone" with SoldaVikData gives GUIDED_WORKOUT, "single_exercise" gives
     * EXERCISE, and any other string gives WORKOUT.
     */
    private suspend fun getBookmarkedWorkoutType(workoutSession: WorkoutSession.Row): BookmarkedWorkoutType {
        return when (workoutSession.workoutType) {
            "standalone" ->
                when (anyWorkoutDataUseCase.invoke(workoutSession.workoutId)) {
                    is SoldaVikData -> BookmarkedWorkoutType.GUIDED_WORKOUT
                    else -> BookmarkedWorkoutType.WORKOUT
                }
            "single_exercise" -> BookmarkedWorkoutType.EXERCISE
            else -> BookmarkedWorkoutType.WORKOUT
        }
    }

    /**
     * workoutType is assigned asynchronously, so a click handled before this finishes uses the
     * previous type, which starts as WORKOUT.
     */
    fun setWorkoutData(workoutSession: WorkoutSession.Row) {
        viewModelScope.launch(dispatcher) {
            workoutType = getBookmarkedWorkoutType(workoutSession)
        }
    }

    fun observeBookmarkState() {
        // Cancelling first leaves a single collector, tied to the workoutId current at this call.
        bookmarkJob?.cancel()
        bookmarkJob = viewModelScope.launch(dispatcher) {
            // true maps to Bookmarked and false to UnBookmarked, so each emission updates the
            // button's state.
            repo.observeBookmark(workoutId).collectLatest {
                if (it) {
                    viewStateChannel.offer(ViewState.Bookmarked)
                } else {
                    viewStateChannel.offer(ViewState.UnBookmarked)
                }
            }
        }
    }

    fun onBookmarkClick() {
        viewModelScope.launch(dispatcher) {
            // This requires a state to have been delivered already, because value on a
            // ConflatedBroadcastChannel with no element throws.
            val currentState = viewStateChannel.value
            if (currentState == ViewState.Bookmarked) {
                unBookmarkWorkout()
            } else if (currentState == ViewState.UnBookmarked) {
                bookmarkWorkout()
            }
            // The sync runs after either branch, and also when neither branch ran.
            EntitySyncManager.syncWorkoutLists()
        }
    }

    private suspend fun bookmarkWorkout() =
        withContext(dispatcher) {
            // Without an id, nothing is bookmarked and no event is sent.
            val id = workoutId ?: return@withContext null
            val bookmarkResult = bookmarkWorkoutUseCase.invoke(
                workoutId = id,
                bookmarkedWorkoutType = workoutType,
                sessionId = System.currentTimeMillis()
            )

            // A paywall result sends only the paywall event, so the BookmarkWorkout tracking event
            // is not emitted in that case.
            if (bookmarkResult is BookmarkWorkoutUseCase.Result.ShowPremiumPaywall) {
                val showPremiumPaywallEvent = BookmarkButtonEvent.ShowPremiumPaywall(bookmarkResult.paywallUseCase)
                eventChannel.offer(showPremiumPaywallEvent)
            } else {
                val bookmarkEvent = BookmarkWorkoutEvent.BookmarkWorkout(
                    workoutId = id,
                    bookmarkedWorkoutType = workoutType,
                    uiSource = uiSource,
                )
                eventChannel.offer(bookmarkEvent)
            }
        }

    private suspend fun unBookmarkWorkout() =
        withContext(dispatcher) {
            val id = workoutId ?: return@withContext null

            // The bookmark is removed before the event is sent, and the repo's observed flag then
            // drives the state back to UnBookmarked.
            repo.removeBookmark(id)

            val unbookmarkWorkoutEvent = BookmarkWorkoutEvent.UnbookmarkWorkout(id, uiSource)
            eventChannel.offer(unbookmarkWorkoutEvent)
        }
}
