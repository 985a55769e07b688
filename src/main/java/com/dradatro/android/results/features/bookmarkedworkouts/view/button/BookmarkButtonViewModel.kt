/*
 * Backs a bookmark toggle button for a single workout. The caller either passes a ready id and
 * type, or passes a workout session row, from which the bookmark id and type are derived (training
 * plan days get a composite id, and workout creator rows are first turned into a custom workout).
 * `observeBookmarkState` then streams the repository's bookmarked flag into `viewState`, which the
 * UI reads through `filteredViewState`. A click reads the current state, bookmarks or unbookmarks
 * on the IO dispatcher, and then starts one of two syncs. Outcomes are emitted on `events`, which
 * the tracker also collects; if a paywall is shown, `bookmarkPending` makes a later change to gold
 * status retry the bookmark.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.view.button

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.common.util.CommonUtils
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.BaseBookmarkWorkoutEvent
import com.dradatro.android.results.features.bookmarkedworkouts.BookmarkWorkoutEvent
import com.dradatro.android.results.features.bookmarkedworkouts.BookmarkedPlanIdAdapter
import com.dradatro.android.results.features.bookmarkedworkouts.data.BookmarkedWorkoutDomainType
import com.dradatro.android.results.features.bookmarkedworkouts.data.toWorkoutListWorkoutType
import com.dradatro.android.results.features.bookmarkedworkouts.db.BookmarkedWorkoutsRepo
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTrackingConstants
import com.dradatro.android.results.features.bookmarkedworkouts.usecase.BookmarkWorkoutSessionUseCase
import com.dradatro.android.results.features.bookmarkedworkouts.usecase.BookmarkWorkoutUseCase
import com.dradatro.android.results.features.bookmarkedworkouts.usecase.ShowBookmarkWorkoutPremiumPaywallUseCase
import com.dradatro.android.results.features.bookmarkedworkouts.view.tabs.customworkouts.usecase.CustomWorkoutNameUseCase
import com.dradatro.android.results.features.entitysync.SyncUserGeneratedDataUseCase
import com.dradatro.android.results.features.entitysync.WorkoutListSync
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanRepo
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.results.features.workout.data.AnyWorkoutDataUseCase
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import com.dradatro.android.results.features.workoutv2.domain.CustomWorkoutDomainRepo
import com.dradatro.android.results.features.workoutv2.domain.redoToCustomWorkout
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookmarkButtonViewModel : ViewModel() {

    //Dependencies
    private val userRepo: UserRepo = UserServiceLocator.getUserRepo3()
    private val bookmarkRepo: BookmarkedWorkoutsRepo = Locator.instance.bookmarkedWorkoutsLocator.bookmarkedWorkoutsRepo
    private val customWorkoutRepo: CustomWorkoutDomainRepo = Locator.instance.workoutLocator.customWorkoutRepo
    private val backgroundDispatcher: CoroutineDispatcher = RtDispatchers.io
    private val bookmarkWorkoutUseCase = BookmarkWorkoutUseCase()
    private val anyWorkoutDataUseCase = AnyWorkoutDataUseCase()
    private val planIdAdapter = BookmarkedPlanIdAdapter
    private val trainingPlanRepo = TrainingPlanRepo(Locator.instance.appContext)
    private val syncUserGeneratedDataUseCase: SyncUserGeneratedDataUseCase = Locator.instance.syncUserGeneratedDataUseCase
    private val bookmarkWorkoutSessionUseCase = BookmarkWorkoutSessionUseCase()
    private val workoutListSync: WorkoutListSync = Locator.instance.workoutListSync
    private val customWorkoutNameUseCase = CustomWorkoutNameUseCase()
    /**
     * Generated once per instance and used as the generic id of a workout creator row that has
     * none of its own, so repeated loads in the same instance reuse it.
     */
    internal val uuid: String = CommonUtils.createUUID()

    //State
    private lateinit var workoutId: String
    /**
     * Must be assigned by the caller before any bookmark or unbookmark, because both emitted
     * events read it and an unset lateinit throws.
     */
    lateinit var uiSource: BookmarkWorkoutTrackingConstants.UiSource
    private var workoutType: BookmarkedWorkoutDomainType? = null
    //The session row of a workout creator workout, bookmarked together with its custom workout
    private var workoutRow: WorkoutSession.Row? = null
    /**
     * Set when bookmarking returned a paywall; the gold-user observer in init clears it and
     * retries the bookmark once.
     */
    private var bookmarkPending = false
    /**
     * Kept so that each new `setWorkoutData` cancels the previous collection, and a flow for an
     * older id cannot overwrite `viewState`.
     */
    private var observeJob: Job? = null

    /**
     * Stays null until the repository first reports; `filteredViewState` hides that null, and a
     * click while it is null toggles nothing.
     */
    private val viewState = MutableStateFlow<ViewState?>(null)
    val filteredViewState = viewState.filterNotNull()
    /**
     * Has no replay or buffer, so emit suspends until every collector has taken the event, and an
     * event emitted with no collector is lost.
     */
    private val eventFlow = MutableSharedFlow<BaseBookmarkWorkoutEvent>()
    val events: SharedFlow<BaseBookmarkWorkoutEvent> = eventFlow

    init {

        // The tracker collects this view model's events on the background dispatcher for as long
        // as `viewModelScope` lives.
        Locator.instance.bookmarkedWorkoutsLocator.bookmarkWorkoutTracker.apply {
            viewModelScope.launch(backgroundDispatcher) {
                subscribeTo(events)
            }
        }

        userRepo.isGoldUser.asFlow().onEach {
            // The flag is cleared before the retry because `bookmarkWorkout` sets it again if the
            // paywall result comes back a second time.
            if (it && bookmarkPending) {
                bookmarkPending = false
                withContext(backgroundDispatcher) { bookmarkWorkout() }
            }
        }.launchIn(viewModelScope)
    }

    private fun observeBookmarkState() {
        observeJob?.cancel()
        observeJob = viewModelScope.launch(backgroundDispatcher) {
            bookmarkRepo.isWorkoutBookmarkedFlow(workoutId)
                .collect { isBookmarked ->
                    viewState.value =
                        if (isBookmarked) ViewState.Bookmarked(workoutId) else ViewState.UnBookmarked(workoutId)
                }
        }
    }

    /**
     * Does nothing until a workout type has been set by one of the `setWorkoutData` overloads.
     */
    fun onBookmarkClick() {
        workoutType ?: return

        viewModelScope.launch(backgroundDispatcher) {
            // The state observed from the repository decides the direction; with a null state no
            // toggle happens, but the sync below still runs.
            when (viewState.value) {
                is ViewState.Bookmarked -> withContext(backgroundDispatcher) { unBookmarkWorkout() }
                is ViewState.UnBookmarked -> withContext(backgroundDispatcher) { bookmarkWorkout() }
                else -> {}
            }

            // Custom workouts sync through user-generated data and every other type syncs through
            // the workout list, after the toggle has finished.
            when (workoutType) {
                is BookmarkedWorkoutDomainType.BookmarkedCustomWorkout -> syncUserGeneratedDataUseCase.sync()
                else -> workoutListSync.sync()
            }
        }
    }

    /**
     * Runs in `viewModelScope` without a dispatcher argument, and `loadWorkoutData` can change the
     * caller's row in place.
     */
    fun setWorkoutData(row: WorkoutSession.Row, context: Context) {
        viewModelScope.launch {
            loadWorkoutData(row, context)
        }
    }

    fun setWorkoutData(id: String, type: BookmarkedWorkoutDomainType?) {
        this.workoutId = id
        this.workoutType = type
        observeBookmarkState()
    }

    private suspend fun loadWorkoutData(row: WorkoutSession.Row, context: Context) {

        // Rows of any type other than workout creator only need an id and a type; nothing is
        // generated for them.
        if (row.type != "workout_creator") {
            workoutId = getWorkoutId(row)
            workoutType = getBookmarkedWorkoutType(row)
            observeBookmarkState()
            return
        }

        //This means we should generate the customWorkout
        if (row.genericId == "workout_creator") {
           // Gives the generated custom workout and the session row this instance's `uuid` as a
           // shared id.
           row.genericId = uuid
        }
        // Rewrites the caller's row so that it is saved with the custom workout type string.
        row.type = BookmarkedWorkoutDomainType.BookmarkedCustomWorkout().type

        // Kept so that `bookmarkWorkout` can save this session row next to the custom workout.
        workoutRow = row

        val countryCode = userRepo.guid()

        // The title text is formatted with the use case's current date.
        val fallbackWorkoutTitle = customWorkoutNameUseCase.context.getString(
            R.string.bookmark_workout_creator_generic_title,
            customWorkoutNameUseCase.currentDate()
        )

        //Here we directly create the customWorkout which will have a generic Id
        val workout = redoToCustomWorkout(
            row,
            context,
            countryCode,
            row.genericId,
            System.currentTimeMillis(),
            fallbackWorkoutTitle
        )
        // Replaces the type with one that carries the generated workout, so `bookmarkWorkout` has
        // a workout to insert.
        workoutType = BookmarkedWorkoutDomainType.BookmarkedCustomWorkout(workout = workout)

        // The bookmark is keyed by the generated workout's id.
        workoutId = workout.id
        observeBookmarkState()
    }

    private suspend fun getWorkoutId(row: WorkoutSession.Row): String {

        // Every type except training plan uses the row's generic id unchanged.
        if (row.type != "training_plan") {
            return row.genericId
        }

        return with(row) {
            val maxWorkouts =
                trainingPlanRepo.getMaximumPlannableDays(
                    trainingPlanWeek.toInt(),
                    trainingPlanLevel.toInt(),
                    TrainingPlanModel.getActiveTrainingPlanId()
                )
            val id = genericId
            val week = trainingPlanWeek.toInt()
            // A positive day id takes precedence over the day number. For example, generic id p1,
            // week 2, day id 0, day 3, level 1 and 4 plannable days give tp_p1_2_3_1_4.
            val day = if (trainingPlanDayId.toInt() > 0) trainingPlanDayId.toInt() else trainingPlanDay.toInt()
            val level = trainingPlanLevel.toInt()

            // Bookmark id of a single training plan day
            "tp_${id}_${week}_${day}_${level}_$maxWorkouts"
        }
    }

    private suspend fun getBookmarkedWorkoutType(row: WorkoutSession.Row): BookmarkedWorkoutDomainType {
        val type = when (row.type) {
            "standalone" -> {
                // A standalone row counts as guided only when its loaded data is `SoldaVikData`.
                if (anyWorkoutDataUseCase(row.genericId) is SoldaVikData) {
                    BookmarkedWorkoutDomainType.BookmarkedGuidedWorkout()
                } else {
                    BookmarkedWorkoutDomainType.BookmarkedWorkout()
                }
            }
            "custom_workout" -> BookmarkedWorkoutDomainType.BookmarkedCustomWorkout()
            "single_exercise" -> BookmarkedWorkoutDomainType.BookmarkedExercise()
            else -> BookmarkedWorkoutDomainType.BookmarkedWorkout()
        }
        return type
    }

    private suspend fun unBookmarkWorkout() {
        // A custom workout is not removed here; the UI is asked to confirm first, and nothing in
        // this class calls `unBookmark` for it.
        if (workoutType is BookmarkedWorkoutDomainType.BookmarkedCustomWorkout) {
            eventFlow.emit(BookmarkButtonEvent.ShowRemoveBookmarkDialog)
        } else {
            unBookmark()
        }
    }

    private suspend fun unBookmark() {
        // The repository is updated first, and then the unbookmark event is emitted for the UI and
        // the tracker.
        bookmarkRepo.unbookmark(workoutId)

        eventFlow.emit(BookmarkWorkoutEvent.UnbookmarkWorkout(workoutId, uiSource))
    }

    private suspend fun bookmarkWorkout() {
        // Stays null when no type is set or the type maps to no workout list type; in that case
        // the bookmark event below is still emitted.
        var bookmarkResult = null as BookmarkWorkoutUseCase.Result?

        if (workoutType is BookmarkedWorkoutDomainType.BookmarkedCustomWorkout) {
            //Save the session as bookmarked
            workoutRow?.let {
                // A session row exists only on the workout creator path, so other custom workouts
                // skip this step.
                bookmarkWorkoutSessionUseCase(it)
            }
            //Insert the workout as custom workout
            (workoutType as BookmarkedWorkoutDomainType.BookmarkedCustomWorkout).workout?.let {
                // The custom workout is stored first and bookmarked after it.
                customWorkoutRepo.insertWorkoutSuspending(it)
            }
        }

        workoutType?.let {
            val workoutListType = it.toWorkoutListWorkoutType()
            if (workoutListType != null) {
                bookmarkResult = bookmarkWorkoutUseCase(
                    workoutId,
                    workoutListType
                )
            }
        }

        (bookmarkResult as? BookmarkWorkoutUseCase.Result.ShowPremiumPaywall)?.let { result ->
            bookmarkPending = true
            // On a paywall result, the bookmark is marked pending and only the paywall event is
            // sent; every other result, including null, emits the bookmark event.
            eventFlow.emit(BookmarkButtonEvent.ShowPremiumPaywall(result.paywallUseCase))
        } ?: eventFlow.emit(
            BookmarkWorkoutEvent.BookmarkWorkout(
                workoutId,
                workoutType!!.toWorkoutListWorkoutType(),
                uiSource
            )
        )
    }

    /**
     * Each state carries its workout id, so a collector can check which workout the state belongs
     * to.
     */
    sealed class ViewState {
        class Bookmarked(val workoutId: String) : ViewState()

        class UnBookmarked(val workoutId: String) : ViewState()
    }

    /**
     * Events for the button's own UI, sent on the same stream as the shared bookmark events.
     */
    sealed class BookmarkButtonEvent : BaseBookmarkWorkoutEvent() {
        object ShowRemoveBookmarkDialog : BookmarkButtonEvent()
        class ShowPremiumPaywall(val executeUseCase: ShowBookmarkWorkoutPremiumPaywallUseCase) : BookmarkButtonEvent()
    }
}
