/*
 * Turns the current user's bookmarks into a list for display: the bookmark flow is collected in
 * init, each bookmark is resolved by its type into a list item, and the result is published as a
 * ViewState through viewState. One-off signals such as errors, details navigation and the
 * list-viewed event go through the events broadcast channel, which the tracker consumes from
 * construction on. Clicking an item turns it back into full workout data and a details event, and
 * unbookmarking deletes through the repo; the shown list changes only when the collected flow
 * emits again. Bookmarks whose id starts with "tp_" are parsed by planIdAdapter, both to build
 * their items and to import plan days that are not yet stored.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.view

import android.app.Application
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.Workout
import com.dradatro.android.results.features.bookmarkedworkouts.BaseBookmarkWorkoutEvent
import com.dradatro.android.results.features.bookmarkedworkouts.BookmarkedPlanIdAdapter
import com.dradatro.android.results.features.bookmarkedworkouts.HandleBookmarkedGuidedWorkoutDataUseCase
import com.dradatro.android.results.features.bookmarkedworkouts.HandleBookmarkedStandaloneWorkoutDataUseCase
import com.dradatro.android.results.features.bookmarkedworkouts.data.BookmarkedWorkout
import com.dradatro.android.results.features.bookmarkedworkouts.data.BookmarkedWorkoutType
import com.dradatro.android.results.features.bookmarkedworkouts.db.BookmarkedWorkoutsRepo
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTracker
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTrackingConstants
import com.dradatro.android.results.features.bookmarkedworkouts.ui.BookmarkedWorkoutListItemData
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.trainingplan.data.TrainingDay
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanRepo
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlanDay
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.results.features.workout.WorkoutDetailFragment
import com.dradatro.android.results.features.workout.data.AnyWorkoutDataUseCase
import com.dradatro.android.results.features.workoutv2.domain.mapRoundsToExerciseSets
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Every dependency except uiSource has a default taken from a locator or a new instance, so
 * callers must pass uiSource. isNetworkAvailable is a lambda, so connectivity is checked again at
 * each call rather than once.
 */
class BookmarkedWorkoutsViewModel(
    application: Application = RtApplication.getInstance(),
    private val userRepo: UserRepo = UserServiceLocator.getUserRepo(),
    private val bookmarkedWorkoutsRepo: BookmarkedWorkoutsRepo = Locator.instance.bookmarkedWorkouts().repo(),
    private val exerciseRepo: ExerciseRepo = Locator.instance.exercises().repo(),
    private val trainingPlanRepo: TrainingPlanRepo = TrainingPlanRepo(application),
    private val anyWorkoutDataUseCase: AnyWorkoutDataUseCase = AnyWorkoutDataUseCase(),
    private val dispatcher: CoroutineDispatcher = RtDispatchers.background,
    private val isNetworkAvailable: () -> Boolean = {ResultsUtils.isNetworkAvailable(application)},
    private val handleStandaloneWorkoutDataUseCase: HandleBookmarkedStandaloneWorkoutDataUseCase = HandleBookmarkedStandaloneWorkoutDataUseCase(),
    private val handleGuidedWorkoutDataUseCase: HandleBookmarkedGuidedWorkoutDataUseCase = HandleBookmarkedGuidedWorkoutDataUseCase(),
    private val uiSource: BookmarkWorkoutTrackingConstants.UiSource,
    tracker: BookmarkWorkoutTracker = Locator.instance.bookmarkedWorkouts().tracker(),
    private val planIdAdapter: BookmarkedPlanIdAdapter = BookmarkedPlanIdAdapter,
    private val trainingPlanModel : TrainingPlanModel = ResultsApplication.get().trainingPlanComponent.trainingPlanModel,
) : AndroidViewModel(application) {
    // PremiumUserData and BasicUserData carry the same item list; which one is used depends only
    // on the item count and the user's premium flag, as decided in init.
    sealed class ViewState {
        data class PremiumUserData(val items: List<BookmarkedWorkoutListItemData>) : ViewState()
        data class BasicUserData(val items: List<BookmarkedWorkoutListItemData>) : ViewState()
        object Empty : ViewState()
        object Error : ViewState()
    }

    // Every event is offered to the events channel; the tracker reads that channel, and the same
    // channel carries navigation and error events.
    sealed class Event : BaseBookmarkWorkoutEvent() {
        class ViewList(val source: BookmarkWorkoutTrackingConstants.UiSource) : Event()
        class ShowPremiumPaywall() : Event()
        object ShowWorkoutUnAvailableError : Event()
        object ShowNetworkError : Event()
        /**
         * Open so that each details event exposes a workoutId; ShowExerciseDetails passes the
         * exercise id as that workoutId, and the other two pass a null id when their workout data
         * is null.
         */
        open class ShowWorkoutDetails(val workoutId: String?) : Event()
        class ShowExerciseDetails(val exerciseId: String) : ShowWorkoutDetails(workoutId = exerciseId)
        class ShowStandaloneDetails(val workout: StandaloneWorkoutData?, val action: OnStartWorkoutAction?) : ShowWorkoutDetails(workoutId = workout?.workoutId)
        class ShowGuidedWorkoutDetails(val workout: SoldaVikData?) : ShowWorkoutDetails(workoutId = workout?.workoutId)
    }

    // Parcelable so it can be handed to the detail fragment. Only workoutId is written and read
    // back, so that is all a parcel round trip keeps. execute looks up the tracker through Locator
    // when it runs instead of holding the view model's tracker.
    class OnStartWorkoutAction(val workoutId: String) : WorkoutDetailFragment.OnStartWorkoutAction {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(workoutId)
        }

        override fun execute() {
            val tracker = Locator.instance.bookmarkedWorkouts().tracker()
            tracker.trackWorkoutStarted(workoutId)
        }

        companion object CREATOR : Parcelable.Creator<OnStartWorkoutAction> {
            /**
             * The !! throws if the parcel holds no string; writeToParcel always writes the
             * non-null workoutId, so a parcel written by this class reads back.
             */
            override fun createFromParcel(parcel: Parcel) = OnStartWorkoutAction(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<OnStartWorkoutAction?>(size)
        }
    }

    val viewState = MutableLiveData<ViewState>()

    // Capacity 1. offer never suspends: an event that cannot be taken at once is not sent.
    val events = BroadcastChannel<BaseBookmarkWorkoutEvent>(1)

    init{
        // Hands the tracker a flow over the events channel, so tracking sees the events this view
        // model offers.
        viewModelScope.launch(dispatcher) {
            tracker.trackEvents(events.asFlow())
        }

        viewModelScope.launch(dispatcher) {
            // The user id is turned into a Long and back into a string before being used as the
            // bookmark query key.
            val userId = userRepo.id().toLong().toString()
            // Each emitted bookmark list rebuilds the whole view state from scratch.
            RxJavaPlugins.V(bookmarkedWorkoutsRepo.getBookmarksFlow(userId))
                .collect { bookmarkedWorkoutList ->
                    if (bookmarkedWorkoutList.isNullOrEmpty()) {
                        // A null or empty list shows Empty when online and Error when offline.
                        viewState.value = emptyOrErrorState()
                        return@collect
                    }
                    // Bookmarks that cannot be resolved are dropped; the standalone and guided
                    // handlers also offer ShowWorkoutUnAvailableError for each failure.
                    val data = bookmarkedWorkoutList.mapNotNull { getWorkoutInfo(it) }
                    if (data.isEmpty()) {
                        viewState.value = emptyOrErrorState()
                        return@collect
                    }
                    // With 3 items, a non-premium user gets BasicUserData(3) and a premium user
                    // gets PremiumUserData(3); with exactly 1 item the result is PremiumUserData
                    // whatever the premium flag.
                    viewState.value = if (data.size > 1) {
                        if (userRepo.isPremium()) {
                            ViewState.PremiumUserData(data)
                        } else {
                            ViewState.BasicUserData(data)
                        }
                    } else {
                        ViewState.PremiumUserData(data)
                    }
                    // Set after the state, so the resolved list stays visible and the offline
                    // notice comes as a separate event.
                    if (!isNetworkAvailable.invoke()) {
                        events.offer(Event.ShowNetworkError)
                    }
                    // find missing training plans
                    for (bookmark in bookmarkedWorkoutList) {
                        // For each "tp_" bookmark that planIdAdapter can parse, plan days are
                        // imported only if the repo reports them missing; ids that fail to parse
                        // are skipped. This check runs again on every emission.
                        if (bookmark.workoutId.startsWith("tp_")) {
                            planIdAdapter.parse(bookmark.workoutId)?.let { planId ->
                                val planImported = trainingPlanRepo.areTrainingPlanDaysImported(planId.planId)
                                if (!planImported) {
                                    trainingPlanModel.importTrainingPlanDays(planId.planId)
                                }
                            }
                        }
                    }
                }

            // Reached only after collect returns, once the bookmark flow has completed.
            events.offer(Event.ViewList(uiSource))

        }
    }

    // Offline gives Error, online gives Empty, so an unreachable network is not shown as an empty
    // list.
    private fun emptyOrErrorState() = if (isNetworkAvailable.invoke()) ViewState.Empty else ViewState.Error
    
    // The when covers all three BookmarkedWorkoutType values; each branch returns a nullable item
    // that the caller filters.
    private suspend fun getWorkoutInfo(bookmarkedWorkout: BookmarkedWorkout) = when(bookmarkedWorkout.type){
        BookmarkedWorkoutType.StandaloneWorkout -> handleWorkout(bookmarkedWorkout)
        BookmarkedWorkoutType.Exercise -> handleExercise(bookmarkedWorkout)
        BookmarkedWorkoutType.GuidedWorkout -> handleGuidedWorkout(bookmarkedWorkout)
    }

    private suspend fun handleGuidedWorkout(bookmarkedWorkout: BookmarkedWorkout): BookmarkedWorkoutListItemData? =
        when (val result = handleGuidedWorkoutDataUseCase(bookmarkedWorkout)) {
            is HandleBookmarkedGuidedWorkoutDataUseCase.Result.Success -> result.workoutData
            // Failure offers an error event and returns null, which mapNotNull in init drops.
            HandleBookmarkedGuidedWorkoutDataUseCase.Result.Failure -> {
                events.offer(Event.ShowWorkoutUnAvailableError)
                null
            }
        }

    // "tp_" ids never reach the standalone use case: their item is built from the parsed id alone.
    // If parsing fails the result is null, with no error event and no fallback.
    private suspend fun handleWorkout(bookmarkedWorkout: BookmarkedWorkout): BookmarkedWorkoutListItemData? {
         // training plan bookmarks are built from the parts of their id
         if (bookmarkedWorkout.workoutId.startsWith("tp_")) {
             return planIdAdapter.parse(bookmarkedWorkout.workoutId)?.let { planId ->
                 BookmarkedWorkoutListItemData.TrainingPlan(
                     bookmarkedWorkout.workoutId,
                     bookmarkedWorkout.type,
                     bookmarkedWorkout.createdAt,
                     planId.planId,
                     planId.firstNumber,
                     planId.secondNumber,
                     planId.thirdNumber,
                     planId.fourthNumber
                 )
             }
         }
         // Any other standalone bookmark is resolved by the use case; Failure offers an error
         // event and returns null.
         return when (val result = handleStandaloneWorkoutDataUseCase(bookmarkedWorkout)) {
             is HandleBookmarkedStandaloneWorkoutDataUseCase.Result.Success -> result.workout
             HandleBookmarkedStandaloneWorkoutDataUseCase.Result.Failure -> {
                 events.offer(Event.ShowWorkoutUnAvailableError)
                 null
             }
         }
    }

    // An exercise the repo cannot find yields null and, unlike the other two types, offers no
    // error event.
    private suspend fun handleExercise(bookmarkedWorkout: BookmarkedWorkout): BookmarkedWorkoutListItemData? =
        exerciseRepo.getExerciseById(bookmarkedWorkout.workoutId)?.let { exercise ->
            BookmarkedWorkoutListItemData.Exercise(
                exercise.id,
                bookmarkedWorkout.type,
                bookmarkedWorkout.createdAt,
                exercise.name,
            )
        }

    // Maps the clicked item to a details event on the background dispatcher. The
    // OnStartWorkoutAction is built for every click but only the Standalone and TrainingPlan
    // events carry it. The as? casts give null when the loaded data is of another type, and the
    // event then carries that null.
    fun onBookmarkedWorkoutClicked(workoutItem: BookmarkedWorkoutListItemData) {
        viewModelScope.launch(dispatcher) {
            val onStartWorkoutAction = OnStartWorkoutAction(workoutItem.workoutId)
            events.offer(
                when (workoutItem) {
                    is BookmarkedWorkoutListItemData.Exercise -> Event.ShowExerciseDetails(workoutItem.workoutId)
                    is BookmarkedWorkoutListItemData.Standalone -> Event.ShowStandaloneDetails(
                        anyWorkoutDataUseCase(workoutItem.workoutId) as? StandaloneWorkoutData,
                        onStartWorkoutAction
                    )

                    is BookmarkedWorkoutListItemData.TrainingPlan -> {
                        Event.ShowStandaloneDetails(
                            loadTrainingPlanWorkout(workoutItem),
                            onStartWorkoutAction
                        )
                    }

                    is BookmarkedWorkoutListItemData.Guided -> Event.ShowGuidedWorkoutDetails(anyWorkoutDataUseCase(workoutItem.workoutId) as? SoldaVikData)
                }
            )
        }
    }

    // Training-plan items hold no workout data of their own, so the plan day row is fetched by
    // planId and the four numbers from the parsed id. A missing row gives null, and the click then
    // sends ShowStandaloneDetails with a null workout.
    private suspend fun loadTrainingPlanWorkout(workoutItem: BookmarkedWorkoutListItemData.TrainingPlan): StandaloneWorkoutData? {
        val planRow: TrainingPlanDay.Row? =
            trainingPlanRepo.getTrainingPlanDay(workoutItem.planId, workoutItem.firstNumber, workoutItem.secondNumber, workoutItem.thirdNumber, workoutItem.fourthNumber)
        if (planRow == null) {
            return null
        } else {
            // The title is filled with the row's week and day through a string resource.
            val title =
                getApplication<RtApplication>().getString(
                    R.string.history_item_title_trainingplan,
                    planRow.week,
                    planRow.day
                )
            // The stored JSON is parsed into a TrainingDay, and its rounds become exercise sets
            // for a Workout with no equipment or attributes and the fixed table name
            // "workout_surrogate".
            val data = Locator.instance.gson().fromJson(planRow.trainingDayJson, TrainingDay::class.java)
            val exerciseSets = mapRoundsToExerciseSets(data)
            val wo = Workout(
                workoutId = workoutItem.workoutId,
                title = title,
                exerciseSets = exerciseSets,
                equipments = emptyList(),
                attributes = emptyList(),
                dbTableName = "workout_surrogate"
            )
            // Unlike the as? casts in the click handler, this cast throws if the use case returns
            // a non-null value of another type.
            return anyWorkoutDataUseCase(wo) as StandaloneWorkoutData?
        }
    }

    // Only deletes the bookmark; the view state changes only through the bookmark flow collected
    // in init.
    fun unBookmarkWorkout(workoutId: String) {
        viewModelScope.launch(dispatcher) {
            bookmarkedWorkoutsRepo.deleteBookmark(workoutId)
        }
    }
}
