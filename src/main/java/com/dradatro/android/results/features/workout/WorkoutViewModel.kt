/*
 * Runs one workout session for the screen. setupWorkout builds a WorkoutController from
 * workoutInputs and subscribes to its action stream. Each action then goes to a replay subject,
 * voice feedback, tracking, the content-provider adapter and any cast presenter; a Completed
 * action becomes a navigation Intent. prepareWorkoutItems flattens every input into one
 * WorkoutItem list, with start and finish items, and posts it through live data. When workoutIndex
 * is above -1, restoreUnfinishedWorkout rebuilds that list and the controller position from saved
 * data. workoutId, workoutInputs and workoutIndex must be set before setWorkoutData, and
 * controller exists only after setupWorkout has run.
 */
package com.dradatro.android.results.features.workout

import com.dradatro.android.results.features.soldavik.cast.getSharedCastContext
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.results.settings.ResultsSettings
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradatro.android.common.util.tracking.AppSessionTracker
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.cast.PresentationRepo
import com.dradatro.android.results.features.exercisev2.ExerciseMetric
import com.dradatro.android.results.features.exercisev2.ExerciseRepo
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.sharing.SharingNavigatorFragment
import com.dradatro.android.results.features.trainingplan.UpdateTrainingPlanLevelUseCase
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.workout.adapters.VoiceFeedbackAdapter
import com.dradatro.android.results.features.workout.adapters.WorkoutContentProviderAdapter
import com.dradatro.android.results.features.workout.adapters.WorkoutTrackingAdapter
import com.dradatro.android.results.features.workout.afterworkout.AdditionalInfoFragment
import com.dradatro.android.results.features.workout.afterworkout.AfterWorkoutFragmentHandler
import com.dradatro.android.results.features.workout.afterworkout.WorkoutSummaryFragment
import com.dradatro.android.results.features.workout.cancellation.WorkoutCancellationReason
import com.dradatro.android.results.features.workout.cast.CastWorkoutPresenter
import com.dradatro.android.results.features.workout.data.CompletedData
import com.dradatro.android.results.features.workout.data.ExerciseDataSet
import com.dradatro.android.results.features.workout.data.RestoredWorkoutData
import com.dradatro.android.results.features.workout.data.WorkoutInput
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.items.ExerciseItem
import com.dradatro.android.results.features.workout.items.FinishItem
import com.dradatro.android.results.features.workout.items.SimpleFinishItem
import com.dradatro.android.results.features.workout.items.StartWorkoutItem
import com.dradatro.android.results.features.workout.items.WorkoutItem
import com.dradatro.android.results.features.workout.tracking.AnalyticsWorkoutTrackingActionRepo
import com.dradatro.android.results.features.workout.tracking.WorkoutTracker
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every dependency has a default taken from singletons or locators, so only the Application is
 * required; passing an argument replaces that default. contentProviderAdapter is a var because
 * setupWorkout assigns it later.
 */
class WorkoutViewModel(
    app: Application,
    private val workoutSessionManager: WorkoutSessionContentProviderManager =
            WorkoutSessionContentProviderManager.getInstance(app),
    private val trainingPlanManager: TrainingPlanContentProviderManager =
            TrainingPlanContentProviderManager.getInstance(app),
    private val exerciseRepo: ExerciseRepo =
            Locator.exercises().exerciseRepo(),
    internal val voiceFeedbackSettings: VoiceFeedbackSettings =
            VoiceFeedbackSettings.get(),
    private val workoutTrackingAdapter: WorkoutTrackingAdapter = run {
        /**
         * Builds the tracking adapter from app-wide trackers, repos and the shared cast context,
         * and hands it the IO and default dispatchers for its own work.
         */
        val appSessionTracker = AppSessionTracker.getInstance()
        val userRepo = UserServiceLocator.getUserRepo()
        val workoutTracker = WorkoutTracker(app, userRepo = userRepo)
        val crmManager = CrmManager
        val resultsTracker = ResultsTrackingHelper.getTracker()
        val sessionManager = CoWorkoutSessionContentProviderManager(app)
        val sessionRepo = UserServiceLocator.getUserRepo()
        val workoutTrackingRepo = AnalyticsWorkoutTrackingActionRepo(app, userRepo = sessionRepo)

        val castContext = getSharedCastContext(app)
        WorkoutTrackingAdapter(
                app,
                appSessionTracker,
                crmManager,
                userRepo,
                workoutTracker,
                resultsTracker,
                sessionManager,
                workoutTrackingRepo,
                castContext,
                RtDispatchers.io,
                RtDispatchers.default
        )
    },
    private var contentProviderAdapter: WorkoutContentProviderAdapter? = null,
    private val userRepo: UserRepo =
            UserServiceLocator.getUserRepo(),
    private val updateTrainingPlanLevelUseCase: UpdateTrainingPlanLevelUseCase =
            UpdateTrainingPlanLevelUseCase(ResultsApplication.getInstance().trainingPlanComponent.trainingPlanModel)
) : AndroidViewModel(app),
        WorkoutControllerDelegate {
    // postValue lets controller callbacks come from any thread; if several values are posted
    // before the main thread runs, observers get only the last one.
    override fun setSwipeBackEnabled(enabled: Boolean) {
        swipeBackLiveData.postValue(enabled)
    }

    override fun setSwipeEnabled(enabled: Boolean) {
        swipeLiveData.postValue(enabled)
    }

    // Stays null until presentationRepo emits a presenter, so every call on it uses ?. and is
    // skipped until then.
    private var castPresenter: CastWorkoutPresenter? = null
    // Assigned only in setupWorkout; abort, restartController and finishWorkoutFastForward throw
    // if they are called before that.
    lateinit var controller: WorkoutController
        private set

    // Set by abort; once true, cast presenters emitted later are ignored.
    private var aborted = false

    // Filled from restored data and passed to the cast presenter next to the controller's own
    // round and exercise indexes.
    var roundIndex = 0
    var exerciseIndexInRound = 0

    // workoutId, workoutIndex and workoutInputs must be set before setupWorkout. A workoutIndex of
    // -1 means a fresh start; any value above -1 is the saved session to restore.
    lateinit var workoutId: String
    var workoutIndex = 0L
    lateinit var workoutInputs: List<WorkoutInput>
    var navItem: ResultsNavigationItem? = null

    // public live data to bind to
    private lateinit var workoutItemsList: List<WorkoutItem>
    // Posted from the IO dispatcher at the end of prepareWorkoutItems.
    val workoutItemsLiveData: MutableLiveData<List<WorkoutItem>> = MutableLiveData()
    val swipeBackLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val swipeLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val autoSwipeLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val navigationLiveData: MutableLiveData<Intent> = MutableLiveData()
    val durationLiveData: MutableLiveData<Long> = MutableLiveData()

    // An RxJava ReplaySubject with a capacity hint is unbounded, so a presenter that subscribes
    // late still receives every action since setup.
    internal var actionSubject: ReplaySubject<Action> = ReplaySubject.create(16)
    private var disposables = CompositeDisposable()

    private val voiceFeedbackAdapter: VoiceFeedbackAdapter = VoiceFeedbackAdapter()
    private val presentationRepo = PresentationRepo()

    override fun autoSwipe() {
        autoSwipeLiveData.postValue(true)
    }

    // Has a buffer of one; a subscription receives only the events sent after it opens.
    internal val viewEventChannel = BroadcastChannel<ViewEvent>(1)

    // Clearing the disposables ends the controller-action subscription, so nothing is fanned out
    // once the view model is gone.
    override fun onCleared() {
        workoutTrackingAdapter.release()
        disposables.clear()
    }

    // Searches without the first and last items, so the opening start item and the final finish
    // item never match; the +1 maps the sublist index back to the full list. Example: [Start, Ex,
    // Ex, Start, Ex, Finish] gives sublist index 2 and returns 3. With no match the result is -1+1
    // = 0. A list with fewer than two items makes subList throw.
    fun getStartWorkoutIndex(): Int {
        val sublist = workoutItemsList.subList(1, workoutItemsList.size - 1)
        return sublist.indexOfFirst {
            it is StartWorkoutItem
        } + 1
    }

    // An exercise named "pause" wins over the metric check; DURATION gives a time-based item and
    // every other metric a repetition item. Only the first exercise of round 1 or later gets a
    // round number: index 0 in round 2 sets round = 2, while round 0 keeps the item's default.
    internal fun createExerciseItem(exerciseIndex: Int, roundIndex: Int, exerciseDataSet: ExerciseDataSet): WorkoutItem {
        val workoutItem =
                when {
                    exerciseDataSet.exercise.name == "pause" -> ExerciseItem.PauseItem(exerciseDataSet)
                    exerciseDataSet.metricType == ExerciseMetric.DURATION -> ExerciseItem.TimeBasedItem(exerciseDataSet, false)
                    else -> ExerciseItem.RepetitionBasedItem(exerciseDataSet)
                }
        if (exerciseIndex == 0 && roundIndex > 0) {
            workoutItem.round = roundIndex
        }
        return workoutItem
    }

    // The order matters: the adapters come first, then the subscription, then start, then the item
    // list (fresh or restored), and finally cast presenter collection.
    suspend fun setupWorkout() {
        workoutTrackingAdapter.workoutId = workoutId

        // When the first input is StandaloneWarmUp no content-provider adapter is created, so
        // actions are not passed to it and restore finds no data.
        if (workoutInputs.first().workoutType !is WorkoutType.StandaloneWarmUp) {
            contentProviderAdapter = WorkoutContentProviderAdapter(
                    workoutId,
                    workoutIndex != -1L,
                    workoutSessionManager,
                    trainingPlanManager,
                    exerciseRepo,
                    userRepo
            )
        }

        controller = WorkoutController(workoutInputs, this)
        // Drops the subscription to any earlier controller so a second setup does not fan out
        // actions twice.
        disposables.clear()

        // Each action is handled in a fixed order: replay subject, voice feedback, tracking,
        // content provider, cast presenter.
        disposables.add(controller.actions.hide()
                .subscribeOn(Schedulers.io())
                .subscribe {
                    // publish to replay subject so it can be subscribed to by
                    // presenters late
                    actionSubject.onNext(it)
                    voiceFeedbackAdapter.handle(it)
                    workoutTrackingAdapter.handle(it)
                    contentProviderAdapter?.handle(it)
                    castPresenter?.handle(it)
                    if (it is Action.Completed) {
                        if (userRepo.isDurationEnabled.invoke()) {
                            durationLiveData.postValue(ResultsSettings.getAppSettings().workoutSessionId.get())
                        }
                        // The action's saved flag is forwarded as the incomplete-workout marker.
                        val incomplete = it.saved
                        // Stretching and warm-up sessions go back to MainActivity. The target item
                        // comes from the last input: Stretching uses navItem or falls back to
                        // WORKOUTS, StandaloneWarmUp uses WORKOUTS, and any other type passes a
                        // null item.
                        if (workoutId == "stretching" || workoutId == "warm_up" ||
                                workoutInputs.first().workoutType is WorkoutType.Stretching) {
                            val completedData = when (workoutInputs.last().workoutType) {
                                is WorkoutType.Stretching ->
                                    CompletedData.WarmupOrStretchingCompletedData(navItem ?: ResultsNavigationItem.WORKOUTS)
                                is WorkoutType.StandaloneWarmUp ->
                                    CompletedData.WarmupOrStretchingCompletedData(ResultsNavigationItem.WORKOUTS)
                                else -> null
                            }
                            navigationLiveData.postValue(MainActivity.createStartIntent(getApplication<Application>(), completedData?.navItem, true))
                        } else {
                            // first throws NoSuchElementException when no input is Default.
                            val workoutInput = workoutInputs.first { workoutInput -> workoutInput.workoutType is WorkoutType.Default }

                            when (val workoutType = workoutInput.workoutType) {
                                is WorkoutType.Default -> {
                                    // The summary gets the session id from app settings. The
                                    // workout id is filled in only for "single_exercise", which
                                    // decides the fragment list below.
                                    val data = CompletedData.WorkoutCompletedData(
                                            ResultsSettings.getAppSettings().workoutSessionId.get(),
                                            if (workoutType.workoutName == "single_exercise") workoutId else null,
                                            workoutInput.workoutData,
                                            incomplete
                                    )
                                    viewModelScope.launch {
                                        navigationLiveData.postValue(
                                                SingleFragmentActivity
                                                        .createStartIntent(getApplication<Application>(),
                                                                getApplication<Application>().getString(R.string.workout_summary_screen_name),
                                                                SharingNavigatorFragment::class.java,
                                                                Bundle().apply {
                                                                    putLong("EXTRA_WORKOUT_ID", data.workoutId)
                                                                    putParcelable("EXTRA_WORKOUT_DATA", data.workoutData)
                                                                    putSerializable("extra_handler_class", AfterWorkoutFragmentHandler::class.java)
                                                                    // The fragment list starts with
                                                                    // AdditionalInfoFragment, and WorkoutSummaryFragment
                                                                    // is put at index 0 when there is no single-exercise
                                                                    // id. A standard workout therefore shows
                                                                    // [WorkoutSummary, AdditionalInfo], and a single
                                                                    // exercise shows only [AdditionalInfo].
                                                                    putStringArrayList("key_fragment_list",
                                                                            arrayListOf(AdditionalInfoFragment::class.java.name).apply {
                                                                                val id = data.singleExerciseId
                                                                                if (id.isNullOrEmpty()) {
                                                                                    this.add(0, WorkoutSummaryFragment::class.java.name)
                                                                                }
                                                                            })
                                                                    putBoolean("EXTRA_IS_WORKOUT_INCOMPLETE", data.saveIncomplete)
                                                                }
                                                        )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
        )

        // The subscription is in place before start, so actions emitted by start go through the
        // fan-out above.
        controller.start()

        if (workoutIndex > -1) {
            restoreUnfinishedWorkout()
        } else {
            // Passing -1 for both indexes skips nothing and inserts no restore item.
            prepareWorkoutItems(getApplication<Application>(), false, -1, -1)

            // Collects until viewModelScope is cancelled. Each new presenter replaces the old one,
            // gets the current item list and a WorkoutsLoaded action, and is told the current
            // position when the controller has one.
            viewModelScope.launch {
                presentationRepo.statusChangedFlow()
                        .flowOn(RtDispatchers.io)
                        .collect {
                            if (!aborted) {
                                castPresenter = it

                                castPresenter?.initListItems(workoutItemsList)
                                castPresenter?.handle(Action.WorkoutsLoaded(workoutInputs))

                                // An exerciseIndex of 0 or more means the controller already
                                // points at an exercise that the presenter must jump to.
                                if (controller.exerciseIndex >= 0) {
                                    castPresenter?.handle(CastWorkoutPresenter.WorkoutStartedAtIndexAction(
                                            controller.roundIndex,
                                            controller.exerciseIndex,
                                            roundIndex,
                                            exerciseIndexInRound,
                                            workoutIndex > -1,
                                            workoutInputs[controller.workoutIndex].workoutType is WorkoutType.WarmUp
                                    ))
                                }
                            }
                        }
            }
        }
    }

    // aborted is set first so no presenter is adopted afterwards. The reason is stored before
    // DID_ABORT so the state machine can read it while handling the event.
    fun abort(reason: WorkoutCancellationReason? = null) {
        aborted = true
        controller.cancellationReason = reason
        controller.currentStateMachine.handleEvent(Event.DID_ABORT)
    }

    // Pauses the existing controller and returns that same instance; no new controller is created.
    fun restartController(): WorkoutController {
        controller.pause()
        return controller
    }

    // Runs on IO. Inputs before startIndex are dropped, and each kept input ends with a finish
    // item that depends on its type. Example: recovering with startIndex 0, startExerciseIndex 2
    // and two rounds of three exercises skips counts 0 to 2. At count 3, the first exercise of
    // round 1, it adds the restore item and then the exercise.
    private suspend fun prepareWorkoutItems(context: Context, recovering: Boolean, startIndex: Int, startExerciseIndex: Int) = withContext(RtDispatchers.io) {
        val itemList = mutableListOf<WorkoutItem>()
        var exerciseIndex: Int

        for ((inputIndex, workoutInput) in workoutInputs.withIndex()) {
            if (inputIndex < startIndex) continue

            val workoutType = workoutInput.workoutType

            exerciseIndex = 0
            for ((roundIndex, round) in workoutInput.workoutData.rounds.withIndex()) {
                for ((roundExerciseIndex, exerciseDataSet) in round.withIndex()) {
                    // exerciseIndex counts across all rounds of one input and restarts at 0 for
                    // each input. Items of the input at startIndex up to and including
                    // startExerciseIndex are skipped; with -1 nothing is skipped.
                    if (inputIndex == startIndex && exerciseIndex <= startExerciseIndex) {
                        exerciseIndex++
                        continue
                    }

                    var exercise: WorkoutItem?
                    // add StartWorkout buttons in-between if recovering
                    if (recovering && inputIndex == startIndex && exerciseIndex == startExerciseIndex + 1) {
                        exercise = StartWorkoutItem(
                                context.getString(R.string.restore_workout_headline),
                                context.getString(R.string.restore_workout_hint),
                                firstInSession = true,
                                hidden = false
                        )
                        itemList.add(exercise)
                    } // add StartWorkout buttons at the beginning if index == 0
                    else if (exerciseIndex == 0 && inputIndex == 0) {
                        // The warm-up start item is created hidden; the stretching and default
                        // ones are visible.
                        if (workoutType is WorkoutType.WarmUp) {
                            exercise = StartWorkoutItem(
                                    context.getString(R.string.start_warmup_headline),
                                    context.getString(R.string.start_warmup_hint),
                                    firstInSession = true,
                                    hidden = true
                            )
                        } else if (workoutType is WorkoutType.Stretching) {
                            exercise = StartWorkoutItem(
                                    context.getString(R.string.start_stretching_headline),
                                    context.getString(R.string.start_stretching_hint),
                                    firstInSession = true,
                                    hidden = false
                            )
                        } else {
                            exercise = StartWorkoutItem(
                                    context.getString(R.string.start_workout_headline),
                                    context.getString(R.string.start_workout_hint),
                                    firstInSession = true,
                                    hidden = false
                            )
                        }
                        itemList.add(exercise)
                    }

                    // Warm-up and stretching exercises always advance on their own, whatever their
                    // metric.
                    if (workoutType is WorkoutType.WarmUp || workoutType is WorkoutType.Stretching) {
                        exercise = ExerciseItem.AutoProgressItem(exerciseDataSet)
                    } else {
                        when (workoutType) {
                            is WorkoutType.Default -> when (workoutType.workoutName) {
                                "standalone", "training_plan", "single_exercise" -> {
                                    exercise = createExerciseItem(roundExerciseIndex, roundIndex, exerciseDataSet)
                                }
                                // workout created by workout creator
                                "workout_creator" -> {
                                    // The cast throws ClassCastException if a "workout_creator"
                                    // input carries other data.
                                    val workoutData = workoutInput.workoutData as CreatorWorkoutData
                                    val exercisesPerRound = workoutData.numberOfExercisesPerRound

                                    val item = when (exerciseDataSet.exercise.name) {
                                        "pause" -> if (roundExerciseIndex == exercisesPerRound - 1 + exercisesPerRound)
                                            ExerciseItem.RecoveryItem(exerciseDataSet) else
                                            ExerciseItem.PauseItem(exerciseDataSet, true)
                                        else -> ExerciseItem.WorkoutCreatorItem(exerciseDataSet, 0)
                                    }

                                    // add round information if required
                                    if (roundExerciseIndex == 0 && roundIndex > 0) {
                                        item.round = roundIndex
                                    }

                                    exercise = item
                                }
                                else -> {
                                    // Any other Default name stops the whole build with an
                                    // exception.
                                    throw IllegalArgumentException("Invalid workout type")
                                }
                            }
                            else -> exercise = createExerciseItem(roundExerciseIndex, roundIndex, exerciseDataSet)
                        }
                    }

                    itemList.add(exercise)
                    exerciseIndex++
                }
            }

            // A warm-up input ends with a visible start-workout item that is not first in the
            // session, so the main workout follows it in the same list. Other types end with a
            // finish item.
            val finish: WorkoutItem = when (workoutType) {
                is WorkoutType.WarmUp -> StartWorkoutItem(
                        context.getString(R.string.start_workout_headline),
                        context.getString(R.string.start_workout_hint),
                        firstInSession = false,
                        hidden = false
                )
                is WorkoutType.Stretching -> SimpleFinishItem(context.getString(R.string.stretching_finished), true)
                is WorkoutType.Default -> when (workoutType.workoutName) {
                    "standalone" -> FinishItem(false, context.getString(R.string.finish_exlamation))
                    "workout_creator", "single_exercise" -> SimpleFinishItem(context.getString(R.string.finish), true)
                    "training_plan" -> FinishItem(true, context.getString(R.string.finish_exlamation))
                    else -> {
                        // invalid workout
                        FinishItem(false, context.getString(R.string.finish_exlamation))
                    }
                }
                is WorkoutType.StandaloneWarmUp -> SimpleFinishItem(context.getString(R.string.finish), true)
            }

            itemList.add(finish)
        }

        // Assigned on the IO thread before posting; getStartWorkoutIndex and the cast presenter
        // read this field.
        workoutItemsList = itemList
        workoutItemsLiveData.postValue(itemList)
    }

    // region restore unfinished workout
    private suspend fun restoreUnfinishedWorkout() {
        // With no adapter or no saved data nothing happens: the item list stays unset and nothing
        // is posted.
        val restoredData: RestoredWorkoutData? =
                contentProviderAdapter?.getRestoredWorkoutData(workoutIndex)
        restoredData?.let {
            // The saved input index and total exercise index decide which items are skipped and
            // where the restore item goes.
            prepareWorkoutItems(getApplication<Application>(), true, it.workoutIndex, it.totalExerciseIndex)

            exerciseIndexInRound = it.exerciseIndexInRound
            roundIndex = it.roundIndex
            // Copies the saved position and the elapsed ticks into the controller, so it continues
            // from where the session stopped.
            controller.exerciseIndex = it.exerciseIndexInRound
            controller.roundIndex = it.roundIndex
            controller.workoutIndex = it.workoutIndex
            controller.accumulatedTicks = it.totalDuration
            controller.overallExerciseIndex = it.totalExerciseIndex

            // Pushed through controller.actions so every subscriber, including the replay subject,
            // sees the restored workout and elapsed time.
            controller.actions.onNext(Action.WorkoutLoaded(controller.workouts[controller.workoutIndex], controller.workoutIndex))
            controller.actions.onNext(Action.WorkoutTimeDidUpdate(controller.toDisplayTime(controller.accumulatedTicks), controller.workoutClock.ticks, controller.getWorkoutData2()))

            // Same presenter handling as a fresh start; here the restored flag passed to the
            // presenter is always true.
            viewModelScope.launch {
                presentationRepo.statusChangedFlow()
                        .flowOn(RtDispatchers.io)
                        .collect {
                            if (!aborted) {
                                castPresenter = it

                                castPresenter?.initListItems(workoutItemsList)
                                castPresenter?.handle(Action.WorkoutsLoaded(workoutInputs))

                                if (controller.exerciseIndex >= 0) {
                                    castPresenter?.handle(CastWorkoutPresenter.WorkoutStartedAtIndexAction(
                                            controller.roundIndex,
                                            controller.exerciseIndex,
                                            roundIndex,
                                            exerciseIndexInRound,
                                            workoutIndex > -1,
                                            workoutInputs[controller.workoutIndex].workoutType is WorkoutType.WarmUp
                                    ))
                                }
                            }
                        }
            }
        }
    }

    // Launches setupWorkout in viewModelScope, so it is cancelled when the view model is cleared.
    fun setWorkoutData() {
        viewModelScope.launch {
            setupWorkout()
        }
    }

    // Moves to the next workout, then swipes once per item from the start-workout index to the
    // end, 50 ms apart. Example: 10 items with that index at 4 gives 6 swipes. The count is
    // computed once, before the first swipe.
    fun finishWorkoutFastForward() {
        viewModelScope.launch {
            controller.startNextWorkoutIfAvailable()
            // swipe through the remaining items one after another
            for (i in 0 until workoutItemsList.size - getStartWorkoutIndex()) {
                delay(50)
                controller.swipe()
            }
        }
    }

    // The feedback is stored first; the training-plan level is updated only when the last Default
    // input is a "training_plan" workout.
    fun onFeedbackProvided(feedback: String) {
        viewModelScope.launch {
            contentProviderAdapter?.workoutRepo?.setWorkoutFeedback(feedback)

            val lastInput = workoutInputs.lastOrNull { it.workoutType is WorkoutType.Default }
            // The last Default input decides whether the training plan level is updated.
            val workoutType = lastInput?.workoutType as? WorkoutType.Default
            if (workoutType?.workoutName == "training_plan") {
                updateTrainingPlanLevelUseCase(feedback)
            }
        }
    }

    // WorkoutQuit carries two flags for the quit UI: whether to show barrier options and whether
    // an incomplete workout can be saved.
    sealed class ViewEvent {
        data class WorkoutQuit(val showBarriersOptions: Boolean, val canSaveIncompleteWorkout: Boolean) : ViewEvent()
    }
}
