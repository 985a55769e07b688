package com.dradatro.android.results.features.bookmarkedworkouts.view.tabs.bookmarks

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.Workout
import com.dradatro.android.results.features.bookmarkedworkouts.BaseBookmarkWorkoutEvent
import com.dradatro.android.results.features.bookmarkedworkouts.BookmarkWorkoutEvent
import com.dradatro.android.results.features.bookmarkedworkouts.BookmarkedPlanIdAdapter
import com.dradatro.android.results.features.bookmarkedworkouts.db.BookmarkedWorkoutsRepo
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTracker
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTrackingConstants.UiSource
import com.dradatro.android.results.features.bookmarkedworkouts.ui.BookmarkedWorkoutListItem
import com.dradatro.android.results.features.bookmarkedworkouts.ui.BookmarkedWorkoutListItemData
import com.dradatro.android.results.features.bookmarkedworkouts.usecase.CustomWorkoutBookmarkedItemUseCase
import com.dradatro.android.results.features.bookmarkedworkouts.usecase.ExerciseBookmarkedItemUseCase
import com.dradatro.android.results.features.bookmarkedworkouts.usecase.GuidedBookmarkedItemDataUseCase
import com.dradatro.android.results.features.bookmarkedworkouts.usecase.StandaloneBookmarkedItemDataUseCase
import com.dradatro.android.results.features.bookmarkedworkouts.view.tabs.customworkouts.usecase.CustomWorkoutSelectedEventUseCase
import com.dradatro.android.results.features.entitysync.EntitySyncManager
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.features.inappfeedback.InAppFeedbackSettings
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.trainingplan.data.TrainingDay
import com.dradatro.android.results.features.trainingplan.data.toWorkoutRounds
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanRepo
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanDay
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.results.features.workout.data.AnyWorkoutDataUseCase
import com.dradatro.android.results.features.workout.events.WorkoutSelectedEvent
import com.dradatro.android.results.features.workout.WorkoutDetailFragment
import com.dradatro.android.results.features.workoutlist.domain.WorkoutLink
import com.dradatro.android.results.features.workoutlist.domain.WorkoutListWorkoutType
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.xwray.groupie.Group
import com.xwray.groupie.Item
import java.time.Duration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import com.dradatro.android.util.connectivity.ConnectivityReceiver

/**
 * ViewModel for the Bookmarks tab that holds user's bookmarked standalone/guided/exercise/custom workouts
 */
class BookmarkedWorkoutsTabViewModel(
    private val skipInitialLoad: Boolean = false,
    app: RtApplication = RtApplication.getInstance(),
    private val userRepo: UserRepo = UserServiceLocator.getUserRepo3(),
    private val bookmarkRepo: BookmarkedWorkoutsRepo = Locator.bookmarkedWorkoutsLocator.bookmarkedWorkoutsRepo,
    private val trainingPlanRepo: TrainingPlanRepo = TrainingPlanRepo(app),
    private val workoutDataUseCase: AnyWorkoutDataUseCase = AnyWorkoutDataUseCase(),
    private val backgroundDispatcher: CoroutineDispatcher = RtDispatchers.io,
    private val isNetworkConnected: () -> Boolean = { ConnectivityReceiver.getInstance(app).isConnected() },
    private val standaloneBookmarkedItemDataUseCase: StandaloneBookmarkedItemDataUseCase = StandaloneBookmarkedItemDataUseCase(),
    private val guidedBookmarkedItemDataUseCase: GuidedBookmarkedItemDataUseCase = GuidedBookmarkedItemDataUseCase(),
    private val exerciseBookmarkedItemDataUseCase: ExerciseBookmarkedItemUseCase = ExerciseBookmarkedItemUseCase(),
    private val customWorkoutBookmarkedItemDataUseCase: CustomWorkoutBookmarkedItemUseCase = CustomWorkoutBookmarkedItemUseCase(),
    private val customWorkoutSelectedEventUseCase: CustomWorkoutSelectedEventUseCase = CustomWorkoutSelectedEventUseCase(),
    private val uiSource: UiSource,
    tracker: BookmarkWorkoutTracker = Locator.bookmarkedWorkoutsLocator.bookmarkWorkoutTracker,
    private val planIdAdapter: BookmarkedPlanIdAdapter = BookmarkedPlanIdAdapter,
    private val planModel: TrainingPlanModel = TrainingPlanModel.trainingPlanModel,
    private val inAppFeedbackSettings: InAppFeedbackSettings = Locator.inAppFeedbackSettings,
) : AndroidViewModel(app) {

    // Holds the current bookmark observation so a later observeBookmarks call can cancel it before
    // starting a new one.
    private var job: Job? = null

    /**
     * Holds [ViewState] for current user
     */
    val viewStateFlow: MutableStateFlow<ViewState> = MutableStateFlow(ViewState.Empty)
    // With no replay or buffer, an emit while nothing collects drops the event, and an emit with
    // collectors suspends until each one has taken it. Events sent before the tracker subscribes
    // are therefore lost.
    private val eventFlow = MutableSharedFlow<BaseBookmarkWorkoutEvent>()

    /**
     * Subscribe to this flow to receive events that occur in this view model.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val trackingEventFlow: SharedFlow<BaseBookmarkWorkoutEvent> = eventFlow

    /**
     * Holds sum type of all possible events in this ViewModel
     */
    @Suppress("unused")
    sealed class Event : BaseBookmarkWorkoutEvent() {
        /**
         * An event that's fired after the bookmarks flow has completed
         */
        class ViewList(val uiSource: UiSource) : Event()

        /**
         * An event to re-add the swiped bookmark item onto the ui
         */
        class RestoreBookmarkItem(val position: Int, val item: Group) : Event()

        /**
         * An event that's fired to hide the feedback card once it has been seen
         */
        object HideCustomWorkoutFeedbackCard : Event()

        /**
         * An event that's fired when bookmarks are shown while the device is offline
         */
        object ShowNetworkError : Event()

        /**
         * An event to show error view on workout un-availability
         */
        object ShowWorkoutUnAvailableError : Event()

        /**
         * An event to show premium paywall dialog
         */
        class ShowPremiumPaywall : Event()

        /**
         * Base class to show workout details
         */
        open class ShowWorkoutDetails(val workoutId: String?) : Event()

        /**
         * An event that's fired when a bookmarked standalone or training-plan workout is clicked
         */
        class ShowStandaloneDetails(val standaloneWorkoutData: StandaloneWorkoutData?, val onStartWorkoutAction: OnStartWorkoutAction) : ShowWorkoutDetails(standaloneWorkoutData?.workoutId)

        /**
         * An event that's fired when a bookmarked guided workout is clicked
         */
        class ShowGuidedWorkoutDetails(val guidedWorkoutData: SoldaVikData?) : ShowWorkoutDetails(guidedWorkoutData?.workoutId)

        /**
         * An event that's fired when a bookmarked custom workout is clicked
         */
        class ShowCustomWorkoutDetails(val customWorkoutEvent: WorkoutSelectedEvent.CustomWorkoutSelectedEvent?) : ShowWorkoutDetails(customWorkoutEvent?.id)

        /**
         * An event that's fired when a bookmarked exercise is clicked
         */
        class ShowExerciseDetails(val exerciseId: String) : ShowWorkoutDetails(exerciseId)
    }

    /**
     * Holds current view state information for bookmarks tab
     */
    sealed class ViewState {
        /**
         * Empty user data : A user with not a single bookmarked workout
         */
        object Empty : ViewState()

        /**
         * No bookmarks could be shown while the device is offline
         */
        object Error : ViewState()

        /**
         * View state for a non-premium user with more than one bookmarked workout
         */
        data class BasicUserData(
            val items: List<BookmarkedWorkoutListItemData>,
            val showFeedbackCard: Boolean,
        ) : ViewState()

        /**
         * View state for a premium user, or for any user with a single bookmarked workout
         */
        data class PremiumUserData(val items: List<BookmarkedWorkoutListItemData>, val showFeedbackCard: Boolean) : ViewState()
    }

    init {
        // The tracker collects trackingEventFlow for the whole ViewModel scope, so it receives
        // every event emitted after it subscribes.
        viewModelScope.launch(backgroundDispatcher) {
            tracker.subscribeTo(trackingEventFlow)
        }
        // When skipInitialLoad is true, nothing is observed until observeBookmarks is called from
        // outside.
        if (!skipInitialLoad) {
            observeBookmarks()
        }
    }

    /**
     * Resolves the workout data of the bookmarked training-plan day, or null if the day isn't stored
     */
    private suspend fun getTrainingDayEvent(bookmarkedWorkout: BookmarkedWorkoutListItemData.TrainingPlan): Any? {
        // This returns null when the plan day isn't stored locally, and the caller then receives
        // null.
        val planDay: TrainingPlanDay.Row? = trainingPlanRepo.getTrainingPlanDay(
            bookmarkedWorkout.trainingPlanId,
            bookmarkedWorkout.day,
            bookmarkedWorkout.week,
            bookmarkedWorkout.level,
            bookmarkedWorkout.plannedDays
        )

        if (planDay == null) {
            return null
        }

        val trainingDayModel = Locator.gson.fromJson(planDay.workoutsData, TrainingDay::class.java)

        val context = getApplication<RtApplication>()

        // Only the id, the title and the rounds come from the bookmark. Every other field is a
        // fixed placeholder value.
        val workout = Workout(
            bookmarkedWorkout.id,
            0L,
            0L,
            0L,
            null,
            context.getString(R.string.history_item_title_trainingplan, planDay.week, planDay.day),
            "",
            "",
            false,
            false,
            Duration.ZERO,
            Duration.ZERO,
            "",
            false,
            null,
            null,
            trainingDayModel.toWorkoutRounds(),
            emptyList(),
            emptyList(),
            "workout_surrogate",
            emptyList(),
            null
        )

        // The result type depends on workoutDataUseCase, and the click handler casts it.
        return workoutDataUseCase.invoke(workout)
    }

    /**
     * Starts observing the user's bookmarks, cancelling any previous observation
     */
    fun observeBookmarks() {
        // Cancelling first keeps a single collector writing viewStateFlow, so an older observation
        // can't overwrite a newer state.
        job?.cancel()
        job = viewModelScope.launch(backgroundDispatcher) {
            // Bookmarks are keyed by the user id as a string.
            val userIdString = userRepo.userId().toString()
            val flowOfLists = bookmarkRepo.getBookmarksFlow(userIdString)
            combine(flowOfLists.distinctUntilChanged(), userRepo.isGoldUser.asFlow()) { list, isPremium ->
                Pair(list, isPremium)
            }.collect {
                val (workouts, isPremium) = it
                // A null or empty bookmark list shows Empty when online and Error when offline.
                if (workouts.isNullOrEmpty()) {
                    viewStateFlow.value = resolveEmptyState()
                } else {
                    // mapNotNull drops every bookmark whose handler returns null. Each failed load
                    // also emits ShowWorkoutUnAvailableError, once per failing item.
                    val data =
                        workouts.mapNotNull { workout ->
                            if (!skipInitialLoad) {
                                // Without skipInitialLoad, only standalone and training-plan
                                // workouts, exercises and guided workouts are listed, and custom
                                // workouts are dropped.
                                when (workout.type) {
                                    WorkoutListWorkoutType.WORKOUT -> handleWorkout(workout)
                                    WorkoutListWorkoutType.EXERCISE -> handleExercise(workout)
                                    WorkoutListWorkoutType.GUIDED_WORKOUT -> handleGuidedWorkout(workout)
                                    else -> {
                                        // no-op
                                        null
                                    }
                                }
                            } else {
                                // With skipInitialLoad, the reverse holds: only custom workouts
                                // are listed.
                                when (workout.type) {
                                    WorkoutListWorkoutType.CUSTOM_WORKOUT -> handleCustomWorkout(workout)
                                    else -> {
                                        // no-op
                                        null
                                    }
                                }
                            }
                        }

                    if (data.isEmpty()) {
                        viewStateFlow.value = resolveEmptyState()
                        // Leaving here skips the feedback card, the offline event and the
                        // training-plan week setup for this emission.
                        return@collect
                    }

                    // The card shows only when the feature flag is on and the user hasn't seen the
                    // feedback yet.
                    val showFeedbackCard =
                        if (Features.bookmarkCustomWorkoutsFeedbackComponentEnabled.value) {
                            !inAppFeedbackSettings.hasSeenFeedback()
                        } else {
                            false
                        }

                    // A single item always gives PremiumUserData, whatever the premium flag. For
                    // example, 1 item for a basic user gives PremiumUserData, while 3 items for
                    // the same user give BasicUserData.
                    viewStateFlow.value =
                        if (data.size > 1) {
                            if (isPremium) {
                                ViewState.PremiumUserData(data, showFeedbackCard)
                            } else {
                                ViewState.BasicUserData(data, showFeedbackCard)
                            }
                        } else {
                            ViewState.PremiumUserData(data, showFeedbackCard)
                        }

                    // Items are still shown while offline; the user is only told about the network
                    // state.
                    if (!isNetworkConnected()) {
                        eventFlow.emit(Event.ShowNetworkError)
                    }
                    // Set up the weeks of bookmarked training plans whose days aren't imported yet
                    workouts.forEach { trainingDay ->
                        if (trainingDay.id.startsWith("tp_")) {
                            // Ids that can't be parsed are skipped silently here.
                            planIdAdapter.parseTrainingPlanId(trainingDay.id)?.let { modelData ->
                                if (!trainingPlanRepo.areTrainingPlanDaysImported(modelData.tpId)) {
                                    // Weeks are set up only for plans whose days aren't imported
                                    // yet, so a day can be looked up when the bookmark is opened.
                                    planModel.initTrainingPlanWeeks(modelData.tpId)
                                }
                            }
                        }
                    }
                }
            }
            // This runs only after the combined flow completes. If the job is cancelled first,
            // ViewList is never emitted.
            eventFlow.emit(Event.ViewList(uiSource))
        }
    }

    /**
     * Method to handle the clicks on bookmarked workout.
     * Resolves the details of the clicked bookmark and emits the matching [Event.ShowWorkoutDetails]
     *
     * @param bookmarkedWorkout type [BookmarkedWorkoutListItemData]: represents the bookmarked workout
     */
    fun onBookmarkedWorkoutClicked(bookmarkedWorkout: BookmarkedWorkoutListItemData) {
        viewModelScope.launch(backgroundDispatcher) {
            // This is built for every bookmark type but is only passed on by the standalone and
            // training-plan events.
            val onStartWorkoutAction = OnStartWorkoutAction(bookmarkedWorkout.id)

            val event = when (bookmarkedWorkout) {
                is BookmarkedWorkoutListItemData.Standalone -> {
                    // A safe cast: a result of another type becomes null, and the event then
                    // carries no data.
                    val workoutData = workoutDataUseCase.invoke(bookmarkedWorkout.id) as? StandaloneWorkoutData
                    Event.ShowStandaloneDetails(workoutData, onStartWorkoutAction)
                }

                is BookmarkedWorkoutListItemData.Guided -> {
                    val workoutData = workoutDataUseCase.invoke(bookmarkedWorkout.id) as? SoldaVikData
                    Event.ShowGuidedWorkoutDetails(workoutData)
                }

                is BookmarkedWorkoutListItemData.Custom -> {
                    // A plain nullable cast: null passes, but a non-null result of another type
                    // throws ClassCastException.
                    val workoutDataEvent = customWorkoutSelectedEventUseCase(bookmarkedWorkout.id) as WorkoutSelectedEvent.CustomWorkoutSelectedEvent?
                    Event.ShowCustomWorkoutDetails(workoutDataEvent)
                }

                is BookmarkedWorkoutListItemData.Exercise -> {
                    Event.ShowExerciseDetails(bookmarkedWorkout.id)
                }

                is BookmarkedWorkoutListItemData.TrainingPlan -> {
                    // Same rule as for custom workouts: null from getTrainingDayEvent passes,
                    // while a non-null value that isn't StandaloneWorkoutData throws.
                    val workoutData = getTrainingDayEvent(bookmarkedWorkout) as StandaloneWorkoutData?
                    Event.ShowStandaloneDetails(workoutData, onStartWorkoutAction)
                }
            }
            // Sent through eventFlow, so with no collector the click is dropped.
            eventFlow.emit(event)
        }
    }

    /**
     * The membership unlock button of basic users opens the premium paywall
     */
    fun onMembershipUnlockClicked() {
        viewModelScope.launch(backgroundDispatcher) {
            eventFlow.emit(Event.ShowPremiumPaywall())
        }
    }

    /**
     * Call this method when user has seen the feedback card
     */
    fun onFeedbackSeen() {
        viewModelScope.launch(backgroundDispatcher) {
            eventFlow.emit(Event.HideCustomWorkoutFeedbackCard)
        }
    }

    /**
     * Called when a row is swiped. The [isRightSwipe] represents if the workout was unbookmarked or not.
     * Unbookmark the workout in the database and on unbookmark event sync the lists and fire [BookmarkWorkoutEvent.UnbookmarkWorkout]
     * and fire [Event.RestoreBookmarkItem] if unbookmark action is cancelled
     *
     * @param position the position of swiped row
     * @param item represents the adapter item for the swiped row
     * @param isRightSwipe flag representing if an item can be unbookmarked or restored
     */
    fun onSwipeRow(position: Int, item: Item<*>, isRightSwipe: Boolean) {
        // A right swipe unbookmarks the item; any other swipe puts the row back at its old
        // position.
        if (isRightSwipe) {
            // This cast throws if the swiped item isn't a BookmarkedWorkoutListItem; only the
            // unbookmark path needs this type.
            val adapterItem = item as BookmarkedWorkoutListItem
            // GlobalScope isn't tied to viewModelScope, so the unbookmark and its event still run
            // after the ViewModel is cleared.
            GlobalScope.launch(backgroundDispatcher) {
                bookmarkRepo.unbookmark(adapterItem.bookmarkedWorkout.id)
                // Emitted only after the repository call returns, so the event follows the stored
                // change.
                eventFlow.emit(BookmarkWorkoutEvent.UnbookmarkWorkout(adapterItem.bookmarkedWorkout.id, uiSource))
            }
            // This is called right after launching, without waiting for the unbookmark coroutine
            // to finish.
            EntitySyncManager.syncWorkoutLists()
        } else {
            // viewModelScope launches on the main dispatcher, since no dispatcher is given.
            viewModelScope.launch {
                eventFlow.emit(Event.RestoreBookmarkItem(position, item))
            }
        }
    }

    /**
     * Handle ui for empty results from bookmarks, whether it is due to network error or really empty state
     */
    fun resolveEmptyState(): ViewState {
        // Connectivity is checked at call time, so the same empty list can give Empty or Error.
        return if (isNetworkConnected()) {
            ViewState.Empty
        } else {
            ViewState.Error
        }
    }

    // A failed load emits the unavailable error and returns null, which removes the item from the
    // list.
    private suspend fun handleCustomWorkout(workout: WorkoutLink): BookmarkedWorkoutListItemData? {
        val result = customWorkoutBookmarkedItemDataUseCase(workout)
        return when (result) {
            is CustomWorkoutBookmarkedItemUseCase.Result.Success -> {
                result.item
            }

            CustomWorkoutBookmarkedItemUseCase.Result.Failure -> {
                eventFlow.emit(Event.ShowWorkoutUnAvailableError)
                null
            }
        }
    }

    private suspend fun handleExercise(workout: WorkoutLink): BookmarkedWorkoutListItemData? {
        val result = exerciseBookmarkedItemDataUseCase.invoke(workout)
        return when (result) {
            is ExerciseBookmarkedItemUseCase.Result.Success -> {
                result.data
            }

            ExerciseBookmarkedItemUseCase.Result.Failure -> {
                eventFlow.emit(Event.ShowWorkoutUnAvailableError)
                null
            }
        }
    }

    private suspend fun handleGuidedWorkout(workout: WorkoutLink): BookmarkedWorkoutListItemData? {
        return when (val result = guidedBookmarkedItemDataUseCase.invoke(workout)) {
            is GuidedBookmarkedItemDataUseCase.Result.Success -> result.data
            GuidedBookmarkedItemDataUseCase.Result.Failure -> {
                eventFlow.emit(Event.ShowWorkoutUnAvailableError)
                null
            }
        }
    }

    private suspend fun handleWorkout(workout: WorkoutLink): BookmarkedWorkoutListItemData? {
        // Training-plan bookmarks, with the "tp_" prefix, are built from the parsed id alone
        // without loading any data. An id that can't be parsed returns null and, unlike a
        // standalone failure, emits no error.
        return if (workout.id.startsWith("tp_")) {
            planIdAdapter.parseTrainingPlanId(workout.id)?.run {
                BookmarkedWorkoutListItemData.TrainingPlan(
                    id = workout.id,
                    type = workout.type,
                    createdAtTimestamp = workout.createdAt,
                    trainingPlanId = tpId,
                    day = day,
                    week = week,
                    level = level,
                    plannedDays = plannedDays
                )
            }
        } else {
            // A standalone failure emits the unavailable error and drops the item.
            when (val result = standaloneBookmarkedItemDataUseCase(workout)) {
                is StandaloneBookmarkedItemDataUseCase.Result.Success -> result.item
                StandaloneBookmarkedItemDataUseCase.Result.Failure -> {
                    eventFlow.emit(Event.ShowWorkoutUnAvailableError)
                    null
                }
            }
        }
    }

    // Only workoutId is written to the parcel, so the action survives being passed to
    // WorkoutDetailFragment.
    @Parcelize
    class OnStartWorkoutAction(
        private val workoutId: String,
    ) : WorkoutDetailFragment.OnStartWorkoutAction {
        /**
         * The tracker is looked up at execute time because it isn't part of the parcelled state.
         */
        override fun execute() {
            Locator.bookmarkedWorkoutsLocator.bookmarkWorkoutTracker.trackWorkoutStarted(workoutId)
        }
    }
}
