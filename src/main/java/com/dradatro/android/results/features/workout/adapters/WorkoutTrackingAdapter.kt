/*
 * Turns workout session actions into analytics, CRM and attribution events, sending each one to
 * the tracker that records it. `trackAction` picks a branch by the action's type. The Aborted
 * branch sends a CRM cancel event, a "canceled" workout event, a cast report and then a cancel
 * call chosen by workout type. The WorkoutStarted branch checks the cast state and may register a
 * one-shot listener that sets `chromecastAvailable`, which the cast report reads later on abort or
 * completion. `workoutId` must be assigned before any branch that reads it runs, and completion
 * runs part of its work in background coroutines, so those events can arrive after the synchronous
 * ones.
 */
package com.dradatro.android.results.features.workout.adapters

import android.content.Context
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.dradatro.android.common.util.tracking.AdjustTracker
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.results.features.exercisev2.Difficulty
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanWorkoutData
import com.dradatro.android.results.features.workout.crm.workout.CrmWorkoutCancelEvent
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.features.workout.db.CoWorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.duringworkout.Action
import com.dradatro.android.results.features.workout.duringworkout.WorkoutType
import com.dradatro.android.results.features.workout.tracking.AnalyticsWorkoutTrackingActionRepo
import com.dradatro.android.results.features.workout.tracking.WorkoutTracker
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData
import com.dradatro.android.results.usecases.HasXSessionsAfterRegistrationUseCase
import com.dradatro.android.results.util.DradatroResultsTracker
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings
import java.time.Duration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The class is open so that subclasses can override the start and completion handlers.
 * `mainDispatcher` is only used to build `scope`.
 */
open class WorkoutTrackingAdapter(
    val context: Context,
    val castContext: CastContext?,
    val adjustTracker: AdjustTracker,
    val crmManager: CrmManager,
    val coWorkoutContentProviderManager: CoWorkoutSessionContentProviderManager,
    val trackingActionRepo: AnalyticsWorkoutTrackingActionRepo,
    val workoutTracker: WorkoutTracker,
    val resultsTracker: DradatroResultsTracker,
    val userRepo: UserRepo,
    val ioDispatcher: CoroutineDispatcher,
    mainDispatcher: CoroutineDispatcher
) {

    /**
     * This tag is both the analytics type for featured workouts and a branch in the cancel switch,
     * so a featured workout takes the standalone cancel path.
     */
    private val featuredTag = "featured"
    /**
     * Stays false until a cast state other than NO_DEVICES_AVAILABLE is seen. Nothing in this
     * class sets it back to false, so once true it stays true for this instance.
     */
    private var chromecastAvailable = false
    /**
     * The SupervisorJob keeps one failed child from cancelling the scope. Only the cast state
     * check at workout start is launched here.
     */
    internal val scope = CoroutineScope(SupervisorJob() + mainDispatcher)
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. Aborted,
     * Completed and Default WorkoutStarted actions all read it.
     */
    lateinit var workoutId: String

    val castStateListener = object : CastStateListener {
        // The `state` argument is ignored and `castContext.castState` is read again instead. Once
        // the state is connected, connecting or not connected, the listener marks cast as
        // available and unregisters itself, so each registration fires this at most once.
        override fun onCastStateChanged(state: Int) {
            when (castContext?.castState) {
                CastState.CONNECTED, CastState.CONNECTING, CastState.NOT_CONNECTED -> {
                    chromecastAvailable = true
                    castContext?.removeCastStateListener(this)
                }
                else -> {}
            }
        }
    }

    /**
     * Any Action type not named here falls to the empty else branch and is ignored.
     */
    fun trackAction(action: Action) {
        when (action) {
            is Action.Aborted -> {
                val workout = action.workout
                // A featured workout is reported as "featured" whatever its type. Non-Default
                // types such as warm-up give null, so neither the CRM event nor the per-type
                // cancel tracking below is sent.
                val analyticsWorkoutType = if (workout.isWorkoutFeatured) featuredTag else ((action.workoutType as? WorkoutType.Default)?.type)
                // Seconds become milliseconds for the CRM event, for example 90 s gives 90000.
                val workoutTimeMillis = action.secondsElapsed * 1000L
                val workoutDuration = workout.workoutDuration
                if (analyticsWorkoutType != null) {
                    crmManager.sendEvent(CrmWorkoutCancelEvent(workoutTimeMillis, workoutDuration.toMillis(), analyticsWorkoutType))
                }
                // The "canceled" workout event is sent even when the analytics type is null.
                resultsTracker.trackWorkoutEvent(trackingActionRepo.buildTrackingAction(workoutId, action.workoutType, workout), "canceled")
                trackChromecastShown(workout)
                val trackActionDuration = Duration.ofSeconds(action.secondsElapsed)

                // Cancel details are tracked only when an exercise set is present, and only for
                // the four listed types.
                action.exerciseDataSet?.let { data ->
                    when (analyticsWorkoutType) {
                        "standalone", featuredTag -> {
                            workoutTracker.trackCancelStandaloneWorkout(
                                workoutId,
                                workout,
                                data.exercise.exerciseId,
                                action.exerciseIndex,
                                action.setIndex,
                                trackActionDuration,
                                action.cancellationReason
                            )
                        }
                        "training_plan" -> {
                            // Falls back to -1 when the workout is not training plan data.
                            val trainingPlanDayId = (workout as? TrainingPlanWorkoutData)?.trainingPlanDayId ?: -1
                            workoutTracker.trackCancelTrainingPlanWorkout(
                                workoutId,
                                workout,
                                trainingPlanDayId,
                                data.exercise.exerciseId,
                                action.exerciseIndex,
                                action.setIndex,
                                trackActionDuration,
                                action.cancellationReason
                            )
                        }
                        "single_exercise" -> {
                            // The single exercise call passes no workoutId and no exercise or set
                            // index.
                            workoutTracker.trackCancelSingleExercise(
                                workout,
                                data.exercise.exerciseId,
                                trackActionDuration,
                                action.cancellationReason
                            )
                        }
                        "workout_creator" -> {
                            (workout as? CreatorWorkoutData)?.let {
                                // Skipped silently when the workout is not CreatorWorkoutData.
                                workoutTracker.trackCancelWorkoutCreator(
                                    it,
                                    data.exercise.exerciseId,
                                    action.exerciseIndex,
                                    action.setIndex,
                                    trackActionDuration,
                                    action.cancellationReason
                                )
                            }
                        }
                    }
                }
            }
            is Action.Completed -> trackWorkoutCompleted(action)
            is Action.WorkoutTimeDidUpdate -> {
                val secondsLeft = action.remainingSeconds
                // The CoreActivity Adjust event is sent when the remaining time is exactly 10
                // seconds and the tracker has a context.
                if (secondsLeft == 10) {
                    adjustTracker.context?.let {
                        if ((secondsLeft * 1000).toLong() >= 10000L) {
                            adjustTracker.trackEvent("CoreActivity", AdjustTracker.buildSessionData(it), null)
                        }
                    }
                }
            }
            is Action.WorkoutLoaded -> {
                // Load tracks "start" screens: Default workouts get the workout screen, both
                // warm-up kinds get the warm-up screen, and stretching or any other type gets
                // nothing.
                val workoutType = action.workoutInput.workoutType
                if (workoutType is WorkoutType.Default) {
                    resultsTracker.trackScreenView(context, "workout_workout_start")
                } else if (workoutType is WorkoutType.WarmUp || workoutType is WorkoutType.StandaloneWarmUp) {
                    resultsTracker.trackScreenView(context, "workout_warmup_start")
                } else if (workoutType is WorkoutType.Stretching) {
                    // stretching is not tracked
                }
            }
            is Action.WorkoutStarted -> {
                // Start tracking runs first. The cast check then runs on the main dispatcher
                // scope.
                trackWorkoutStarted(action)
                scope.launch {
                    when (castContext?.castState) {
                        CastState.CONNECTED, CastState.CONNECTING, CastState.NOT_CONNECTED -> {
                            chromecastAvailable = true
                        }
                        CastState.NO_DEVICES_AVAILABLE -> {
                            // With no devices found, the listener waits for a usable state. A null
                            // castContext or any other state leaves the flag as it is.
                            castContext?.addCastStateListener(castStateListener)
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Mirrors the load branch but with "during" screens. Only Default workouts also send the
     * "started" workout event.
     */
    open fun trackWorkoutStarted(action: Action.WorkoutStarted) {

        val workoutType = action.workoutType

        if (workoutType is WorkoutType.Default) {
            resultsTracker.trackScreenView(context, "workout_workout_during")

            // Workout action tracking.
            resultsTracker.trackWorkoutEvent(trackingActionRepo.buildTrackingAction(workoutId, workoutType, action.workoutData), "started")


        } else if (workoutType is WorkoutType.WarmUp || workoutType is WorkoutType.StandaloneWarmUp) {
            resultsTracker.trackScreenView(context, "workout_warmup_during")
        } else if (workoutType is WorkoutType.Stretching) {
            // stretching is not tracked
        }
    }

    private fun trackChromecastShown(workout: WorkoutData) {
        // Instances of SoldaVikData are reported as "guided_workout". The flag is read as it
        // stands when this is called.
        val hasVideo = workout is SoldaVikData
        val eventMap = mapOf(
            "ui_chromecast_available" to chromecastAvailable.toString(),
            "ui_workout_type" to if (hasVideo) "guided_workout" else "workout"
        )
        resultsTracker.trackUsageInteractionWithParams(context, "show.chromecast", "workout_session", eventMap)
    }

    open fun trackWorkoutCompleted(action: Action.Completed) {
        val workoutInput = action.workoutInput
        val workoutType = workoutInput.workoutType
        val workoutTypeString = (workoutType as? WorkoutType.Default)?.type
        val workoutData = workoutInput.workoutData

        // Maps the Default type to an Adjust feature name, so a featured standalone workout gives
        // "Featured Workout". Any other type gives null and no feature event is sent.
        val workoutName = when (workoutTypeString) {
            "standalone" -> if (workoutData.isWorkoutFeatured) "Featured Workout" else
                "Standalone Workout"
            "workout_creator" -> "Workout Creator"
            "single_exercise" -> "Single Exercise"
            "training_plan" -> "Training Plan"
            else -> null
        }

        workoutName?.let {
            adjustTracker.trackFeatureInteraction("Workout", it)
        }

        // Voice feedback state is read from the settings singleton at the moment of completion.
        workoutTracker.trackVoiceFeedbackState(
            workoutId,
            workoutType,
            VoiceFeedbackSettings.get().enabled.get(),
            VoiceFeedbackSettings.get().selectedLanguageInfo.get().language.get()
        )

        resultsTracker.trackScreenView(context, "workout_workout_finished")

        // Runs on `ioDispatcher` in GlobalScope, so cancelling this adapter's `scope` does not
        // stop it.
        GlobalScope.launch(ioDispatcher){
            val userId = userRepo.userId().toString()
            // The range 0 to Long.MAX_VALUE counts the user's finished workouts over all time.
            val totalCount = coWorkoutContentProviderManager.getTotalFinishedWorkoutCount(userId, 0, Long.MAX_VALUE)
            val isGold = userRepo.isGoldUser
            val trackingState = if (isGold()) "Premium" else "Basic"
            // Fires for every count up to 10, then only for 15, 20, 25 and 30. For example, a
            // count of 12 gives null, and a count of 20 for a gold user gives
            // "Activity_Finished_Premium_20".
            val eventName = if (totalCount <= 10 || (totalCount <= 30 && totalCount % 5 == 0)) {
                "Activity_Finished_${trackingState}_$totalCount"
            } else {
                null
            }

            eventName?.let {
                val sessionData = AdjustTracker.buildSessionData(context)
                adjustTracker.trackEvent(it, sessionData, null)
            }

            // These Firebase checks apply only to Default workouts. Each check is independent, so
            // one completion can send several of the events.
            if (workoutType is WorkoutType.Default) {
                if (HasXSessionsAfterRegistrationUseCase(userRepo).hasSessionsInRange(2, 0, 14)) {
                    resultsTracker.trackFirebaseEvent(null, "second_workout_within_14_days")
                }
                if (HasXSessionsAfterRegistrationUseCase(userRepo).hasSessionsInRange(1, 7, 14)) {
                    resultsTracker.trackFirebaseEvent(null, "first_workout_in_week2")
                }
                if (HasXSessionsAfterRegistrationUseCase(userRepo).hasSessionsInRange(1, 0, 1)) {
                    resultsTracker.trackFirebaseEvent(null, "workout_day0")
                }
            }
        }

        // Sent right away, so it can arrive before the events from the background block above.
        resultsTracker.trackWorkoutEvent(trackingActionRepo.buildTrackingAction(workoutId, workoutType, workoutData), "finished")

        if(workoutData is CreatorWorkoutData) {
            // Builds extra parameters only for creator workouts. The duration is sent in
            // milliseconds, and an empty filter is sent as "none".
            val additionalData = mapOf(
                "ui_workout_creator_duration" to workoutData.workoutDuration.toMillis().toString(),
                "ui_workout_creator_target" to workoutData.bodyParts.joinToString(","),
                "ui_workout_creator_difficulty" to if (workoutData.difficultyFilter.isEmpty()) "none" else workoutData.difficultyFilter.joinToString(",") {
                    // An unknown difficulty id maps to an empty string, so BASIC plus an unknown
                    // id gives "basic,".
                    when (it) {
                        Difficulty.BASIC.difficultyId -> "basic"
                        Difficulty.INTERMEDIATE.difficultyId-> "intermediate"
                        Difficulty.TOUGH.difficultyId-> "tough"
                        else -> ""
                    }
                },
                "ui_workout_creator_equipment" to if (workoutData.equipmentFilter.isEmpty()) "none" else workoutData.equipmentFilter.joinToString(",").replace("no_equipment_filter", "no_equipment"),
                "ui_workout_creator_neighbor_friendly" to if (workoutData.isNeighbourFriendlyFilter) "yes" else "no"
            )
            // Sent in the background on `ioDispatcher`, so it is not ordered with the events
            // around it.
            GlobalScope.launch(ioDispatcher) {
                resultsTracker.trackUsageInteractionWithParams(context, "finish.workout", "workout_creator", additionalData)
            }
        }

        // The cast report is sent last, using the flag's value at the time of completion.
        trackChromecastShown(workoutData)
    }
}
