/*
 * Runs one workout session between the screen and a state machine. The constructor drops the
 * warmup data when warmup is turned off and registers with the event bus. initializeWorkout stores
 * a workout row of one of three kinds (standalone, single exercise or training plan), then
 * setUpWorkout builds the state machine. The machine reports back through the BaseStateMachine
 * callbacks, which are passed on to WorkoutInteractorCallbacks, voice feedback and screen-view
 * events, while pause and resume add up pause time that is saved when the workout ends. A sticky
 * WorkoutFinishedEvent leads to handleWorkoutFinished, which stores calories, feedback and plan
 * progress, tracks the finish and gives an intent to callbacks.finish. Call initializeWorkout
 * before anything that reads stateMachine, and call tearDown to leave the bus and drop the delayed
 * tracking task.
 */
package com.dradatro.android.results.features.workout.mvp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.annotation.StringRes
import com.dradatro.android.challenges.BR
import com.dradatro.android.common.util.DradatroBaseApplication
import com.dradatro.android.common.util.tracking.AppSessionTracker
import com.dradatro.android.constants.RtConstants
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.results.ExercisePojo
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.activities.ResultsTranslucentStatusBarSingleFragmentActivity
import com.dradatro.android.results.features.cast.events.WorkoutPresentationStatusChangedEvent
import com.dradatro.android.results.features.exercises.db.tables.Exercise
import com.dradatro.android.results.features.googlefit.GoogleFitUploadService
import com.dradatro.android.results.features.history.compact.HistoryCompactRepository
import com.dradatro.android.results.features.sharing.SharingNavigatorFragment
import com.dradatro.android.results.features.standaloneworkouts.db.StandaloneWorkoutContentProviderManager
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanExerciseBean
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.results.features.workout.afterworkout.AdditionalInfoFragment
import com.dradatro.android.results.features.workout.afterworkout.AfterWorkoutFragmentHandler
import com.dradatro.android.results.features.workout.afterworkout.WorkoutSummaryFragment
import com.dradatro.android.results.features.workout.autoworkout.AutoWorkoutStateMachine
import com.dradatro.android.results.features.workout.crm.workout.CrmWorkoutCancelEvent
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.features.workout.db.WorkoutContentProviderManager
import com.dradatro.android.results.features.workout.db.tables.Workout
import com.dradatro.android.results.features.workout.events.FinishItemFragmentShown
import com.dradatro.android.results.features.workout.events.TrainingDoneEvent
import com.dradatro.android.results.events.VideoCountdownEvent
import com.dradatro.android.results.features.workout.events.WorkoutFinishedEvent
import com.dradatro.android.results.features.workout.statemachine.BaseStateMachine
import com.dradatro.android.results.features.workout.statemachine.WorkoutStateMachine
import com.dradatro.android.results.features.workout.tracking.CancellationInfo
import com.dradatro.android.results.features.workout.tracking.WorkoutTracker
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.modules.workout.WorkoutState
import com.dradatro.android.results.modules.workout.workoutitem.WorkoutItem
import com.dradatro.android.results.settings.AppSettings
import com.dradatro.android.tracking.events.ReportScreenViewEvent
import com.dradatro.android.user.User
import com.dradatro.android.user.model.UserConstants
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings
import com.squareup.sqlbrite3.BriteContentResolver
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DefaultObserver
import io.reactivex.schedulers.Schedulers
import java.util.Arrays
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.dradatro.android.login.BR as LoginBR

/**
 * At most one of workoutId and singleExerciseId decides the workout kind, with workoutId checked
 * first. If both are null, the workout comes from the current training plan week. actualDay is
 * stored as the training day and reported on training plan cancellations.
 */
open class WorkoutInteractor(
    private var warmupData: WorkoutData?,
    private var workoutData: WorkoutData,
    private val actualDay: Int,
    private var workoutId: String?,
    private var singleExerciseId: String?,
    private val callbacks: WorkoutInteractorCallbacks
) : WorkoutContract.Interactor, BaseStateMachine.WorkoutStateMachineCallbacks {

    /**
     * Set by onWarmupStarted. onBackPressed reads it to decide whether leaving should cancel the
     * workout straight away.
     */
    var warmupStarted: Boolean = false
    /**
     * Assigned only in createStateMachine. Most getters below read it directly and throw
     * UninitializedPropertyAccessException if they run before setUpWorkout, which is why tearDown,
     * isAutoWorkout and setViewAttached check isInitialized first.
     */
    lateinit var stateMachine: BaseStateMachine
    /**
     * lateinit and never assigned in this class. It has to be set before trackWorkoutCancelled
     * reaches the standalone or training_plan branch, where it is read.
     */
    lateinit var workoutTracker: WorkoutTracker
    /**
     * When this is null, trackWorkoutFinished only logs and skips the query that counts the user's
     * finished workouts.
     */
    var contentResolver: BriteContentResolver? = null
    /**
     * Filled only by the training plan branch of initializeWorkout. Cancellation tracking for
     * training_plan unwraps it with !!, and handleWorkoutFinished needs it to raise the week's
     * completed days.
     */
    var currentTrainingWeek: TrainingWeek.Row? = null
    /**
     * The week number plus the plan status weekOffset. For example, week 3 with offset 2 gives 5.
     * It is passed as the trainingWeek argument when the training plan workout row is inserted.
     */
    var trainingWeekOffset: Int = 0

    /**
     * Taken from DradatroBaseApplication rather than from a screen, so it is not tied to any
     * single Activity.
     */
    private val context: Context = DradatroBaseApplication.getInstance()
    private var voiceFeedbackSettings: VoiceFeedbackSettings = VoiceFeedbackSettings.get()
    /**
     * Created with the no-argument Handler() in init, so it posts to the looper of the thread that
     * builds the interactor.
     */
    private val handler: Handler
    private val appSettings: AppSettings

    /**
     * Set through setVideoViewActive. Video countdown events are posted only while it is true.
     */
    private var videoViewActive: Boolean = false
    /**
     * When true, shortenExerciseDurations also shortens the main workout, and the cancellation
     * tracking in trackWorkoutCancelled is skipped.
     */
    var hasMainWorkout: Boolean = false
    /**
     * Set by initializeWorkout to "standalone", "single_exercise" or "training_plan". It is then
     * passed to the state machine and picks the cancellation tracking branch.
     */
    var workoutType: String? = null
    /**
     * Only read here. isWearSupportedAndAvailable returns false while this is null.
     */
    private var connectedWearNode: String? = null

    /**
     * 1 when warmup data is kept after init, 0 otherwise. It is fixed at construction and returned
     * by getWarmupOffset.
     */
    private var warmupOffset: Int = 0

    /**
     * Milliseconds of pause, added up over every pause/resume pair. onWorkoutDone writes it to the
     * workout row.
     */
    private var totalPauseDuration: Int
    /**
     * Wall-clock time of the latest pauseWorkout call. resumePausedWorkout subtracts it from the
     * current time.
     */
    private var pauseTimeMillis: Long = 0
    /**
     * Set only by skipWarmup. When true, onWarmupDone does not announce the end of the warmup.
     */
    private var warmupSkipped: Boolean = false
    /**
     * Set by trackWorkoutStarted. While false, cancellation tracking does nothing and
     * trackWorkoutFinished returns early.
     */
    private var workoutStarted: Boolean = false

    // "<type>.<id>" key used by the results tracker
    open val workoutTrackingId: String
        get() {
            // Example results: a featured workout gives "fw.<workoutId>" and any other standalone
            // workout gives "sw.<workoutId>". A repetition-based single exercise "squat" with 15
            // target reps gives "se.squat.15". A plan week with level 2, week 3, 4 planned days
            // and 1 completed day gives "tp.2.3.4.1".
            var targetId = ""
            val type: String
            if (!TextUtils.isEmpty(workoutId)) {
                type = if (StandaloneWorkoutContentProviderManager.getInstance(context).isFeaturedWorkout(workoutId)) "fw" else "sw"
                targetId = workoutId!!
            } else if (!TextUtils.isEmpty(singleExerciseId)) {
                // Assumes the first round holds at least one exercise, and that both values have
                // the cast types. Otherwise the index or the cast throws.
                val bean = workoutData.trainingDay.rounds[0].trainingPlanExerciseBeans[0] as TrainingPlanExerciseBean
                val targetReps = if ((workoutData.trainingDayExercises[singleExerciseId!!] as Exercise.Row).isRepetitionBased)
                    bean.targetRepetitions else bean.targetDuration
                targetId = "$singleExerciseId.$targetReps"
                type = "se"
            } else {
                val trainingWeek = TrainingPlanContentProviderManager.getInstance(context).currentTrainingWeek
                // With no current week, or with completedDays at -1 or below, type and targetId
                // both stay empty and only the separator is returned.
                if (trainingWeek != null && trainingWeek.completedDays.toInt() > -1) {
                    targetId = "" + trainingWeek.level + "." + trainingWeek.week + "." + trainingWeek.plannedDays + "." + trainingWeek.completedDays
                    type = "tp"
                } else {
                    type = ""
                }
            }

            return "$type.$targetId"
        }

    init {
        ResultsApplication.get().wearComponent.inject(this@WorkoutInteractor)
        totalPauseDuration = 0
        handler = Handler()
        appSettings = LoginBR.a()
        // Warmup that is turned off when the interactor is built drops the warmup data for the
        // whole session. This must run before warmupOffset is computed so that the offset becomes
        // 0.
        if (!appSettings.warmupEnabled.get()) {
            warmupData = null
        }
        warmupOffset = if (warmupData != null) 1 else 0
        // Registration comes last so that a sticky WorkoutFinishedEvent delivered on registration
        // finds every field already set.
        EventBus.getDefault().register(this@WorkoutInteractor)
    }

    /**
     * Durations are shortened before the machine is built, so the data it receives already carries
     * the shortened targets. startWarmupOrPreWorkout comes last because it reads the new machine's
     * state.
     */
    open fun setUpWorkout(autoAdvance: Boolean) {
        shortenExerciseDurations()
        createStateMachine(autoAdvance)
        startWarmupOrPreWorkout()
    }

    /**
     * May run before setUpWorkout, hence the isInitialized guard. Removing coreActivityRunnable
     * cancels the delayed tracking that trackCoreActivity posted if the ten seconds have not
     * passed yet.
     */
    override fun tearDown() {
        if (::stateMachine.isInitialized) {
            stateMachine.cancelTimer()
        }
        EventBus.getDefault().unregister(this@WorkoutInteractor)
        handler.removeCallbacks(coreActivityRunnable)
    }

    override fun clearPendingVoiceFeedbackCommands() {
        EventBus.getDefault().post(VoiceFeedbackEvent("STOP"))
    }

    /**
     * Because the subscription is sticky, a WorkoutFinishedEvent posted before this object
     * registered is still delivered as soon as it registers. POSTING runs the handler on the
     * thread of the poster.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    fun onEvent(event: WorkoutFinishedEvent) {
        handleWorkoutFinished(event)
    }

    /**
     * Picks the workout kind in priority order: workoutId, then singleExerciseId, then the current
     * training plan. Every path inserts a workout row and then calls setUpWorkout(true).
     */
    override fun initializeWorkout() {
        if (workoutId != null) {
            workoutType = "standalone"

            insertWorkout(context, workoutId!!, workoutType, "body_transformation")
        } else if (singleExerciseId != null) {
            workoutType = "single_exercise"

            insertWorkout(context, singleExerciseId!!, workoutType, "body_transformation")
        } else {
            val trainingPlanId: String
            val trainingTopicId: String
            var trainingWeek: TrainingWeek.Row? = null
            var trainingLevel = 0
            var plannedDays = 0
            var startDayOffset = 0

            trainingWeek = TrainingPlanContentProviderManager.getInstance(context).currentTrainingWeek
            currentTrainingWeek = trainingWeek
            // With no current week, level, plannedDays and the day offset stay 0, and
            // trainingWeekOffset keeps its previous value.
            if (trainingWeek != null) {
                val trainingPlanStatus = TrainingPlanContentProviderManager.getInstance(context).getTrainingPlanStatusById(trainingWeek.trainingPlanStatusId)
                trainingLevel = trainingWeek.level
                plannedDays = trainingWeek.plannedDays
                startDayOffset = trainingWeek.week
                startDayOffset += trainingPlanStatus.weekOffset.toInt()
                trainingWeekOffset = startDayOffset
            }

            trainingPlanId = TrainingPlanModel.getCurrentTrainingPlanId()
            trainingTopicId = TrainingPlanContentProviderManager.getInstance(context).getTopicIdByTrainingPlanId(trainingPlanId)
            workoutType = "training_plan"

            // actualDay is passed as the trainingDay argument, and trainingWeekOffset (week plus
            // status offset) as the trainingWeek argument.
            insertTrainingPlanWorkout(context, trainingTopicId, trainingPlanId, workoutType, trainingLevel, actualDay, trainingWeekOffset, plannedDays)
        }

        setUpWorkout(true)
    }

    /**
     * The new row id is saved as currentWorkoutId. updateCalories and handleWorkoutFinished read
     * that id back later.
     */
    open fun insertTrainingPlanWorkout(context: Context, trainingTopicId: String?, trainingPlanId: String?, workoutType: String?, trainingLevel: Int, trainingDay: Int, trainingWeek: Int, plannedDays: Int) {
        val workoutId = WorkoutContentProviderManager.getInstance(context).insertTrainingPlanWorkout(LoginBR.d(), trainingPlanId, workoutType, trainingTopicId, trainingLevel, trainingWeek, trainingDay, plannedDays, System.currentTimeMillis())
        LoginBR.a().currentWorkoutId.set(workoutId)
    }

    /**
     * Works like insertTrainingPlanWorkout but without plan details. The inserted id replaces
     * currentWorkoutId.
     */
    open fun insertWorkout(context: Context, workoutId: String?, workoutType: String?, trainingTopicId: String?) {
        val workoutId = WorkoutContentProviderManager.getInstance(context).insertNewWorkout(LoginBR.d(), workoutId, workoutType, trainingTopicId, System.currentTimeMillis())
        LoginBR.a().currentWorkoutId.set(workoutId)
    }

    /**
     * Setting workoutStarted here enables the cancel and finish tracking later on. The tracking
     * call inside the Completable reads workoutTrackingId only when isTrackingEnabled is true.
     */
    open fun trackWorkoutStarted() {
        workoutStarted = true
        EventBus.getDefault().postSticky(ReportScreenViewEvent("workout_workout_during"))
        Completable.d({
            if (isTrackingEnabled) {
                LoginBR.c().trackWorkoutEvent(context, workoutTrackingId, "started")
            }
        }).b(Schedulers.b()).e()
        val stickyEvent = EventBus.getDefault().getStickyEvent(WorkoutPresentationStatusChangedEvent::class.java)
    }

    /**
     * Open so that a subclass can turn off the workoutTrackingId events. Here it is always true.
     */
    open val isTrackingEnabled: Boolean get() = true

    /**
     * Returns false before setup. Afterwards it is true only when the machine is an
     * AutoWorkoutStateMachine.
     */
    override fun isAutoWorkout(): Boolean {
        if (!::stateMachine.isInitialized) {
            return false
        } else {
            return stateMachine is AutoWorkoutStateMachine
        }
    }

    override fun isSingleExerciseWorkout(): Boolean = singleExerciseId != null

    override fun isVoiceCoachEnabled(): Boolean = voiceFeedbackSettings.enabled.get()

    override fun getConnectedWearNode(): String? = connectedWearNode

    override fun isWearSupportedAndAvailable(): Boolean {
        return getConnectedWearNode() != null
    }

    override fun getWorkoutData(): WorkoutData = workoutData

    override fun getWarmupData(): WorkoutData? = warmupData

    /**
     * This and the next two getters read stateMachine without a guard, so they need setUpWorkout
     * to have run first.
     */
    override fun getWorkoutState(): WorkoutState? = stateMachine.state

    override fun getPositionInRound(): Int = stateMachine.exerciseInRound

    override fun getRound(): Int = stateMachine.currentRoundIndex

    override fun getWarmupDurationMs(): Int {
        // The local copy lets the null check smart-cast. A value of 300 from LoginBR.a gives
        // 300000, and no warmup gives 0.
        val warmupData = warmupData
        return if (warmupData != null) LoginBR.a(warmupData) * 1000 else 0
    }

    override fun getWorkoutDurationMs(): Int = LoginBR.a(workoutData) * 1000

    override fun getRoundCount(): Int = workoutData.trainingDay.rounds.size

    /**
     * One entry per round, in round order. For example, rounds of 5, 5 and 3 exercises give [5, 5,
     * 3].
     */
    override fun getExerciseCountList(): List<Int> {
        val liste = ArrayList<Int>()
        for (round in workoutData.trainingDay.rounds) {
            liste.add(round.trainingPlanExerciseBeans.size)
        }
        return liste
    }

    /**
     * Builds a new list each call by asking the machine for items 0 to itemCount - 1.
     */
    override fun getWorkoutItems(): List<WorkoutItem> {
        val itemCount = stateMachine.itemCount
        val items = ArrayList<WorkoutItem>(itemCount)
        for (i in 0 until itemCount) {
            items.add(stateMachine.getItem(i))
        }
        return items
    }

    override fun getFirstRoundHeaderResId(): Int = 0

    @StringRes
    override fun getWorkoutCaptionResId(): Int = 0

    override fun getWarmupOffset(): Int = warmupOffset

    /**
     * True in PRE_WARMUP as well as in WARMUP.
     */
    override fun isInWarmUpState(): Boolean {
        return isDuringWarmup() || getWorkoutState() == WorkoutState.PRE_WARMUP
    }

    override fun isDuringWarmup(): Boolean = getWorkoutState() == WorkoutState.WARMUP

    /**
     * Reads the setting again on every call. If warmup was on at construction and is turned off
     * later, this returns false even though warmupData is still there.
     */
    override fun hasWarmupAndEnabled(): Boolean {
        val enabled = appSettings.warmupEnabled.get()
        return enabled && warmupData != null
    }

    override fun isPreWorkoutState(): Boolean = stateMachine.state === WorkoutState.PRE_WORKOUT || stateMachine.state === WorkoutState.PRE_AUTO_WORKOUT

    override fun isAfterWorkoutState(): Boolean = getWorkoutState() === WorkoutState.END

    override fun isInitialized(): Boolean = ::stateMachine.isInitialized

    override fun isDuringWorkout(): Boolean {
        return getWorkoutState() === WorkoutState.WORKOUT
    }

    /**
     * Manual paging is blocked while the warmup or an auto workout is running.
     */
    override fun isPagerItemSwipeable(): Boolean = stateMachine.state !== WorkoutState.WARMUP && stateMachine.state !== WorkoutState.AUTO_WORKOUT

    override fun getCurrentPagerPosition(): Int = stateMachine.currentPosition

    override fun getPagerWindowLowerBound(): Int = stateMachine.pagerWindowStart

    override fun getPagerWindowUpperBound(): Int = stateMachine.pagerWindowEnd

    override fun wasWarmupStarted(): Boolean = warmupStarted

    override fun wasWarmupSkipped(): Boolean = warmupSkipped

    /**
     * The whole check runs inside the Completable. Nothing is reported unless trackWorkoutStarted
     * ran first.
     */
    open fun trackWorkoutCancelled() {
        Completable.d({
            if (workoutStarted) {
                // Featured standalone workouts are reported as "featured". Every other workout
                // uses its workoutType.
                val crmWorkoutType = if (StandaloneWorkoutContentProviderManager.getInstance(context).isFeaturedWorkout(workoutId))
                    "featured" else workoutType
                CrmManager.INSTANCE.track(CrmWorkoutCancelEvent(getActualWorkoutDuration(), getWorkoutDurationMs(), crmWorkoutType))
                if (isTrackingEnabled) {
                    LoginBR.c().trackWorkoutEvent(context, workoutTrackingId, "canceled")
                }
                // Detailed cancellation events are sent only outside the warmup, when
                // hasMainWorkout is false, and for workouts whose id is neither "warm_up" nor
                // "stretching".
                if (!isDuringWarmup() && !hasMainWorkout && "warm_up" != workoutId && "stretching" != workoutId) {
                    if ("standalone" == workoutType) {
                        val tracker = workoutTracker
                        val cancellationInfo: CancellationInfo? = tracker.getCancellationInfo(getWorkoutState(), workoutData.trainingDay.rounds, stateMachine)
                        // A cancel during a pause is not reported in detail.
                        if (cancellationInfo != null && cancellationInfo.exerciseId != "pause") {
                            val params = mapOf(
                                "ui_workout_id" to workoutId,
                                "ui_exercise_cancelled" to cancellationInfo.exerciseId,
                                "ui_round_cancelled" to cancellationInfo.round.toString(),
                                "ui_time_elapsed" to TimeUnit.MILLISECONDS.convert(stateMachine.elapsedTimeSeconds.toLong(), TimeUnit.SECONDS).toString()
                            )
                            tracker.commonTracker.trackAdjustUsageInteractionEvent(tracker.context, "click.cancel", "workout_cancelled", params)
                        }
                    } else if ("training_plan" == workoutType) {
                        val tracker = workoutTracker
                        val trainingPlanId = TrainingPlanModel.getCurrentTrainingPlanId()
                        // Needs the week that initializeWorkout stored. A training plan workout
                        // that started with no current week throws here.
                        val trainingWeek = currentTrainingWeek!!
                        val week = trainingWeek.week
                        val plannedDays = trainingWeek.plannedDays
                        val level = trainingWeek.level
                        val swappedExercises = workoutData.swappedExercises
                        val cancellationInfo: CancellationInfo? = tracker.getCancellationInfo(getWorkoutState(), workoutData.trainingDay.rounds, stateMachine)
                        if (cancellationInfo != null && cancellationInfo.exerciseId != "pause") {
                            // swapped exercises are reported with their regression id
                            if (swappedExercises.contains(cancellationInfo.exerciseId)) {
                                val exercise: ExercisePojo? = tracker.exerciseRepository.getExerciseById(cancellationInfo.exerciseId)
                                if (exercise != null) {
                                    val regressionId = exercise.regressionId
                                    if (regressionId != null) {
                                        cancellationInfo.exerciseId = regressionId
                                    }
                                }
                            }
                            val params = mapOf(
                                "ui_training_plan_id" to trainingPlanId,
                                "ui_plan_week" to week.toString(),
                                "ui_planned_days" to plannedDays.toString(),
                                "ui_actual_day" to actualDay.toString(),
                                "ui_level" to level.toString(),
                                "ui_exercise_cancelled" to cancellationInfo.exerciseId,
                                "ui_round_cancelled" to cancellationInfo.round.toString(),
                                "ui_time_elapsed" to TimeUnit.MILLISECONDS.convert(stateMachine.elapsedTimeSeconds.toLong(), TimeUnit.SECONDS).toString()
                            )
                            tracker.commonTracker.trackAdjustUsageInteractionEvent(tracker.context, "click.cancel", "training_plan_workout_cancelled", params)
                        }
                    } else if ("workout_creator" == workoutType) {
                        // no cancellation tracking for this workout type
                    } else if ("single_exercise" == workoutType) {
                        // no cancellation tracking for this workout type
                    }
                }
            }
        }).b(Schedulers.b()).e()
    }

    /**
     * The timer stops first so that no more ticks arrive. The row is deleted only when the machine
     * reports initialized. trackWorkoutCancelled still reads the machine, so the machine must
     * exist when this is called.
     */
    override fun cancelWorkout() {
        stateMachine.cancelTimer()

        if (stateMachine.initialized) {
            WorkoutContentProviderManager.getInstance(DradatroBaseApplication.getInstance()).deleteCurrentWorkout()
        }
        EventBus.getDefault().post(VoiceFeedbackEvent("STOP"))
        trackWorkoutCancelled()
    }

    override fun enablePagerWindow(startIndex: Int, endIndex: Int) {
        callbacks.enablePagerWindow(startIndex, endIndex)
    }

    override fun restoreUnfinishedWorkout() {
        stateMachine.restoreState()
    }

    override fun resumeUnfinishedWorkout() {
        stateMachine.resumeWorkout()
    }

    /**
     * Flips the stored setting and returns the new value. Turning the coach on with volume 0 sets
     * the volume to 100. Turning it off posts STOP so that queued speech ends.
     */
    override fun toggleVoiceCoach(): Boolean {
        voiceFeedbackSettings.enabled.set(!voiceFeedbackSettings.enabled.get())
        val enabled = voiceFeedbackSettings.enabled.get()
        if (enabled) {
            if (voiceFeedbackSettings.volume.get() == 0) {
                voiceFeedbackSettings.volume.set(100)
            }
        } else {
            EventBus.getDefault().post(VoiceFeedbackEvent("STOP"))
        }
        return enabled
    }

    override fun setPagerPosition(position: Int) {
        callbacks.setPagerPosition(position)
    }

    /**
     * The screen is told first, then trackWorkoutStarted sets workoutStarted.
     */
    override fun onWorkoutStarted() {
        callbacks.onWorkoutStarted(singleExerciseId != null)
        trackWorkoutStarted()
    }

    override fun onWarmupStarted() {
        warmupStarted = true
        callbacks.onWarmupStarted()
        EventBus.getDefault().postSticky(ReportScreenViewEvent("workout_warmup_during"))
    }

    override fun onWarmupDone(elapsedTime: Int) {
        // The end of the warmup is announced only when it ran out on its own (not skipped) and
        // warmup is still enabled.
        if (!warmupSkipped && LoginBR.a().warmupEnabled.get()) {
            EventBus.getDefault().post(VoiceFeedbackEvent("warm_up_finished"))
        }

        // elapsedTime is saved as the warmup duration only when the machine reports initialized.
        // The screen callback and the screen-view event are sent in either case.
        if (stateMachine.initialized) {
            WorkoutContentProviderManager.getInstance(context).setWarmupDuration(elapsedTime)
        }

        callbacks.onWarmupDone(singleExerciseId != null)
        EventBus.getDefault().postSticky(ReportScreenViewEvent("workout_workout_start"))
    }

    override fun onWorkoutDone(elapsedTime: Int) {
        // The clear command goes out before the completion announcement. setWorkoutEnd saves the
        // elapsed time together with the milliseconds added up in totalPauseDuration.
        EventBus.getDefault().post(VoiceFeedbackEvent("CLEAR_VOICE_COMMANDS"))
        EventBus.getDefault().post(VoiceFeedbackEvent("workout_complete"))
        EventBus.getDefault().post(FinishItemFragmentShown())
        WorkoutContentProviderManager.getInstance(context).setWorkoutEnd(elapsedTime, totalPauseDuration)

        callbacks.onWorkoutDone(singleExerciseId != null)
    }

    /**
     * The value LoginBR.a-style machine call returns is not decoded here;
     * getPreviousPosition(timeLeft) is simply multiplied by 1000. For example, 120 becomes 120000.
     * It is used as the actual duration in the cancel event.
     */
    override fun getActualWorkoutDuration(): Int {
        return stateMachine.getPreviousPosition(stateMachine.timeLeft) * 1000
    }

    /**
     * Adds up calories from each completed exercise plus the warmup and saves the rounded total on
     * the current workout row. Each part is computed with LoginBR.a from a duration divided by 60,
     * a factor, the weight and the BMR.
     */
    open fun updateCalories() {
        val warmupDuration = WorkoutContentProviderManager.getInstance(context).getWarmUpDuration(LoginBR.a().currentWorkoutId.get()) / 1000

        val user = User.get()
        val completedExercises = stateMachine.completedExercises
        val weight = user.weight.get().toFloat()
        // The stored height is multiplied by 100. For example, 1.80 becomes 180.
        val heightInCm = user.height.get().toFloat() * 100.0f
        val age = user.age
        val sex = user.isMale

        // basal metabolic rate from weight, height and age
        val sexConstants = if (sex)
            UserConstants.MALE_BMR_CONST
        else
            UserConstants.FEMALE_BMR_CONST
        // BMR = c0 + c1 * weight + c2 * height - c3 * age, using the male or female constant
        // array. The age term is subtracted on the next line.
        val bmrTemp = sexConstants[0] + sexConstants[1] * weight + sexConstants[2] * heightInCm
        val bmr = bmrTemp - sexConstants[3] * age

        var totalCalories = 0.0f
        for (info in completedExercises) {
            if (info != null) {
                // Null entries are skipped. Pauses pass the fixed factor 1.176. Other exercises
                // take metValues[difficulty - 1], so difficulty 1 reads index 0 and difficulty 0
                // would be out of range. actualDuration 90 is passed as 1.5.
                totalCalories += if (info.exerciseId == "pause") {
                    LoginBR.a(info.actualDuration / 60.0f, 1.176f, weight, bmr)
                } else {
                    LoginBR.a(
                        info.actualDuration / 60.0f,
                        RtConstants.metValues[info.difficulty - 1],
                        weight,
                        bmr
                    )
                }
            }
        }

        var warmupCalories = 0.0f
        // The warmup adds calories only when its stored duration, divided by 1000, is above zero.
        // It uses the fixed factor 1.596.
        if (warmupDuration > 0) {
            warmupCalories = LoginBR.a(warmupDuration / 60.0F, 1.596F, weight, bmr)
        }

        totalCalories += warmupCalories
        // Math.round rounds half up. For example, 152.6 is stored as 153. With no completed
        // exercises and no warmup, 0 is stored.
        val totalCaloriesRounded = Math.round(totalCalories)

        WorkoutContentProviderManager.getInstance(context).setWorkoutCalories(totalCaloriesRounded)
    }

    /**
     * Offsets below -1 push the page down by its full height. Offsets from -1 to 0 scale the
     * height, so -0.25 with height 800 gives 200. Positive offsets move the page left by a share
     * of its width, so 0.5 with width 400 gives -200, and anything above 1 stops at -pageWidth.
     */
    override fun getPageTranslationY(pageId: String, pageWidth: Float, pageHeight: Int, positionOffset: Float): Float {
        var pageAnimationOffset = 0f
        when {
            positionOffset < -1.0f -> // This page is out of screen
                pageAnimationOffset = pageHeight.toFloat()
            positionOffset <= 0.0f -> // [-1,0]
                pageAnimationOffset = Math.abs(positionOffset) * pageHeight
            else -> // (0, 1]
                pageAnimationOffset = -(Math.min(positionOffset, 1.0f) * pageWidth)
        }
        return pageAnimationOffset
    }

    /**
     * Must follow pauseWorkout, because the pause length is measured from pauseTimeMillis. For
     * example, a pause at 10000 ms and a resume at 13500 ms add 3500. The timer is then scheduled
     * again with 0.
     */
    override fun resumePausedWorkout() {
        val pauseTimeNow = System.currentTimeMillis()
        val pauseDuration = pauseTimeNow - pauseTimeMillis
        totalPauseDuration += pauseDuration.toInt()

        stateMachine.scheduleTimer(0)
    }

    override fun skipWarmup() {
        // The flag is set before the state change, so anything that reads wasWarmupSkipped during
        // that change already sees true.
        warmupSkipped = true
        stateMachine.changeState(WorkoutState.PRE_WORKOUT)
    }

    override fun onAutoProgressTimeChanged(position: Int, timeLeft: Int) {
        // Countdown events are posted only while a video is active and at most 11 are left. For
        // example, 12 posts nothing and 11 posts an event. The callback runs on every tick.
        if (videoViewActive && timeLeft <= 11) {
            EventBus.getDefault().post(VideoCountdownEvent(timeLeft, false))
        }
        callbacks.onAutoProgressTimeChanged(position, timeLeft)
    }

    override fun onWorkoutTimeChanged(elapsedTime: Int, timeLeft: Int, isWarmupTime: Boolean) {
        callbacks.onWorkoutTimeChanged(elapsedTime, timeLeft, isWarmupTime)
    }

    /**
     * Saves the pause start for resumePausedWorkout and stops the timer. Nothing is added to
     * totalPauseDuration until the resume.
     */
    override fun pauseWorkout() {
        pauseTimeMillis = System.currentTimeMillis()
        stateMachine.cancelTimer()
    }

    override fun setPagerLocked(locked: Boolean) {
        callbacks.setPagerLocked(locked)
    }

    override fun onPageSelected(position: Int) {
        stateMachine.onPageSelected(position)
    }

    override fun playVoiceFeedbackOnFragment(position: Int, resetVoice: Boolean) {
        callbacks.playVoiceFeedbackOnFragment(position, resetVoice)
    }

    override fun setViewAttached(autoAdvanceEnabled: Boolean) {
        // Does nothing before the machine exists.
        if (::stateMachine.isInitialized) {
            stateMachine.autoAdvance = !autoAdvanceEnabled
        }
    }

    override fun onBackPressed() {
        // Still before the warmup, or in pre-workout with no warmup started, leaving cancels the
        // workout (deleting its row) and finishes with no follow-up intent. In any other state the
        // pause dialog is shown.
        if (stateMachine.state == WorkoutState.PRE_WARMUP || (!warmupStarted && isPreWorkoutState())) {
            cancelWorkout()
            callbacks.finish(null)
        } else {
            callbacks.showPauseWorkoutDialog()
        }
    }

    override fun setVideoViewActive(videoViewActive: Boolean) {
        this.videoViewActive = videoViewActive
    }

    /**
     * Runs coreActivityRunnable after 10 seconds. If tearDown happens first, the task is removed
     * and nothing is tracked.
     */
    override fun trackCoreActivity() {
        handler.postDelayed(coreActivityRunnable, 10000L)
    }

    open fun trackWorkoutFinished(workout: Workout.Row) {
        // A workout that never reached trackWorkoutStarted sends no finish tracking, does not set
        // hasFinishedWorkout and does not start the last-workouts query.
        if (!workoutStarted) {
            return
        }
        EventBus.getDefault().postSticky(ReportScreenViewEvent("workout_workout_finished"))

        Completable.d({
            val tracker = LoginBR.c()
            if (isTrackingEnabled) {
                tracker.trackWorkoutEvent(context, workoutTrackingId, "finished")
            }
            LoginBR.a().hasFinishedWorkout.set(true)
        }).b(Schedulers.b()).e()

        // The local copy lets the null check smart-cast the mutable property.
        val contentResolver = contentResolver
        if (contentResolver == null) {
            BR.b(this@WorkoutInteractor::class.java.canonicalName, "Content resolver not initialized")
        } else {
            // Loads up to the user's last 31 workouts. Results arrive on the main thread in
            // LastWorkoutsObserver, which uses only the list size.
            HistoryCompactRepository(context, contentResolver).getLastWorkouts(User.get().id.get(), 31)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LastWorkoutsObserver(this@WorkoutInteractor))
        }
    }

    /**
     * Reads the row id saved by insertWorkout or insertTrainingPlanWorkout and packs it with the
     * workout data into the bundle for the follow-up screen.
     */
    open fun handleWorkoutFinished(event: WorkoutFinishedEvent) {
        val prefWorkoutId = appSettings.currentWorkoutId.get().toLong()

        val bundle = Bundle()
        bundle.putLong("EXTRA_WORKOUT_ID", prefWorkoutId)
        bundle.putSerializable("EXTRA_WORKOUT_DATA", workoutData)
        bundle.putSerializable("extra_handler_class", AfterWorkoutFragmentHandler::class.java)
        val fragments = ArrayList(Arrays.asList<String>(AdditionalInfoFragment::class.java.name))
        // The summary fragment is put first except for single exercise workouts. The list is
        // [WorkoutSummaryFragment, AdditionalInfoFragment] or only [AdditionalInfoFragment].
        if (TextUtils.isEmpty(singleExerciseId)) {
            fragments.add(0, WorkoutSummaryFragment::class.java.name)
        }
        bundle.putStringArrayList("key_fragment_list", fragments)
        if (singleExerciseId != null) bundle.putString("singleExerciseId", singleExerciseId)

        // Calories and feedback are written to the row before it is read back on the next lines.
        updateCalories()

        if (User.get().googleFitConnected.get()) {
            context.startService(Intent(context, GoogleFitUploadService::class.java).putExtra("extra_workout_id", prefWorkoutId))
        }
        WorkoutContentProviderManager.getInstance(context).setWorkoutFeedback(event.feedback)

        val workout = WorkoutContentProviderManager.getInstance(context).getWorkout(prefWorkoutId)
        val trainingWeek = currentTrainingWeek
        if (workout.workoutType == "training_plan" && trainingWeek != null) {
            // A finished plan workout raises the week's completed days by one. For example, 2
            // becomes 3. This needs the week that initializeWorkout stored.
            TrainingPlanContentProviderManager.getInstance(context).setCompletedDaysForWeek(trainingWeek.completedDays.toInt() + 1, trainingWeek.id)
        }

        EventBus.getDefault().postSticky(TrainingDoneEvent(workout.workoutId))

        // Tracking comes after the row updates. The screen is closed last, through
        // callbacks.finish, with the sharing intent.
        trackWorkoutFinished(workout)

        val intent = ResultsTranslucentStatusBarSingleFragmentActivity.newIntentWithBoomerang(
            context,
            SharingNavigatorFragment::class.java,
            bundle,
            "",
            true,
            R.drawable.ic_close_x
        )

        callbacks.finish(intent)
    }

    /**
     * With warmup available, only the warmup-start screen view is posted and the state is left as
     * it is. Without warmup, PRE_WARMUP moves on to PRE_WORKOUT, and any other state is left
     * unchanged.
     */
    open fun startWarmupOrPreWorkout() {
        if (hasWarmupAndEnabled()) {
            EventBus.getDefault().postSticky(ReportScreenViewEvent("workout_warmup_start"))
        } else if (stateMachine.state === WorkoutState.PRE_WARMUP) {
            stateMachine.changeState(WorkoutState.PRE_WORKOUT)
        }
    }

    /**
     * Open, so a subclass can return a different BaseStateMachine. isAutoWorkout checks for
     * AutoWorkoutStateMachine.
     */
    open fun createStateMachine(autoAdvance: Boolean) {
        stateMachine = WorkoutStateMachine(context, workoutType, warmupData, workoutData, this)
    }

    /**
     * Only when the shortExerciseDurations setting is on. It sets the target duration of every
     * exercise to 2, but only in the first round of the warmup and, when hasMainWorkout is true,
     * in the first round of the main workout.
     */
    open fun shortenExerciseDurations() {
        if (LoginBR.a().shortExerciseDurations.get()) {
            val warmupData = warmupData
            if (warmupData != null) {
                val round = warmupData.trainingDay.rounds[0]
                for (trainingPlanExerciseBean in round.trainingPlanExerciseBeans) {
                    trainingPlanExerciseBean.setTargetDuration(2)
                }
            }

            if (hasMainWorkout) {
                val round = workoutData.trainingDay.rounds[0]
                for (trainingPlanExerciseBean in round.trainingPlanExerciseBeans) {
                    trainingPlanExerciseBean.setTargetDuration(2)
                }
            }
        }
    }

    override fun resetWorkoutAt(selectedPage: Int) {
        callbacks.resetWorkoutAt(selectedPage)
    }

    /**
     * A label is returned for up to 10 finished workouts, or for 15, 20, 25 or 30. For example,
     * premium with 7 gives "Activity_Finished_Premium_7", 25 gives a label, and 23 or 35 give
     * null.
     */
    fun getFinishedActivityLabel(isPremium: Boolean, availableResultsAmount: Int): String? {
        val basicOrPremium = if (isPremium) "Premium_" else "Basic_"
        val resultsAmountLabelPart = availableResultsAmount.toString()
        val mLabel = "Activity_Finished_$basicOrPremium"
        if (availableResultsAmount <= 10 || availableResultsAmount <= 30 && availableResultsAmount % 5 == 0) {
            return mLabel + resultsAmountLabelPart
        }

        return null
    }

    /**
     * Holds the interactor to build the label from the size of the list. Errors are only logged,
     * and completion does nothing.
     */
    class LastWorkoutsObserver(private val interactor: WorkoutInteractor) : DefaultObserver<List<*>>() {

        override fun onNext(finishedWorkouts: List<*>) {
            val label = interactor.getFinishedActivityLabel(User.get().isPremium.get(), finishedWorkouts.size)
            if (label != null) {
                AppSessionTracker.getInstance().trackEvent(label, AppSessionTracker.getDefaultParameters(interactor.context), null)
            }
        }

        override fun onError(e: Throwable) {
            BR.b(LastWorkoutsObserver::class.java.canonicalName, "Adjust-Tracking exception " + e.message)
        }

        override fun onComplete() {}
    }

    // tracks the session start if still pending, then a single CoreActivity per session
    private val coreActivityRunnable = object : Runnable {
        // If the tracker has no context, it only logs and changes no flag. Otherwise
        // coreActivityPending is cleared first. Tracking a pending session resets
        // coreActivityTracked, so that same run also sends CoreActivity, and later runs in the
        // same session only log.
        override fun run() {
            val appSessionTracker = AppSessionTracker.getInstance()
            val trackerContext = appSessionTracker.context
            if (trackerContext == null) {
                BR.b("AdjustTracker", "AdjustTracker not initialized")
            } else {
                appSessionTracker.coreActivityPending = false
                if (appSessionTracker.sessionPending) {
                    appSessionTracker.trackEvent("AppSession", AppSessionTracker.getDefaultParameters(trackerContext), null)
                    appSessionTracker.sessionPending = false
                    appSessionTracker.sessionTracked = true
                    appSessionTracker.coreActivityTracked = false
                }

                if (!appSessionTracker.coreActivityTracked) {
                    appSessionTracker.trackEvent("CoreActivity", AppSessionTracker.getDefaultParameters(appSessionTracker.context), null)
                    appSessionTracker.coreActivityTracked = true
                } else {
                    BR.a("AdjustTracker", "No CoreActivity tracked: Session has already a CoreActivity")
                }
            }
        }
    }

    /**
     * Carries the state machine's events to the screen. Each isSingleExercise argument is true
     * when the interactor was built with a singleExerciseId.
     */
    interface WorkoutInteractorCallbacks {
        fun finish(intent: Intent?)

        fun onWorkoutTimeChanged(totalElapsedTime: Int, timeLeft: Int, isWarmupTime: Boolean)

        fun onAutoProgressTimeChanged(position: Int, timeLeft: Int)

        fun onWarmupDone(isSingleExercise: Boolean)

        fun onWorkoutDone(isSingleExercise: Boolean)

        fun onWorkoutStarted(isSingleExercise: Boolean)

        fun onWarmupStarted()

        fun setPagerLocked(locked: Boolean)

        fun showQuitDialog(position: Int)

        fun setPagerPosition(position: Int)

        fun showPauseWorkoutDialog()

        fun enablePagerWindow(startIndex: Int, endIndex: Int)

        fun playVoiceFeedbackOnFragment(position: Int, install: Boolean)

        fun resetWorkoutAt(selectedPage: Int)
    }
}
