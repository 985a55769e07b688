/*
 * Sends analytics usage-interaction events when a workout is cancelled, when voice feedback state
 * is reported and when workout creator details are edited. Each public method returns at once
 * after launching a GlobalScope coroutine on the IO dispatcher, so events are sent off the
 * caller's thread and in no guaranteed order. Inside the coroutine it builds a map of string
 * parameters and hands it to the shared tracker. The cancellation methods first call
 * resolveCancellationInfo to find the 1-based round and the exercise where the user stopped, and
 * send no event when none is found. They all add the same reason parameters through
 * cancellationReasonPairs.
 */
package com.dradatro.android.results.features.workout.tracking

import android.content.Context
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.workout.cancellation.WorkoutCancellationReason
import com.dradatro.android.results.features.workout.data.Round
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.features.workout.duringworkout.WorkoutType
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData
import com.dradatro.android.results.util.ResultsTrackingHelper
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.user2.UserRepo
import java.time.Duration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WorkoutTracker(
	private val context: Context,
	private val userRepo: UserRepo
) {
	private val tracker: CommonTracker = ResultsTrackingHelper.getTracker()
	/**
	 * Used only by the training plan cancellation event, to read the current training week.
	 */
	private val contentProviderManager = TrainingPlanContentProviderManager.getInstance(context)
	private val ioDispatcher: CoroutineDispatcher = RtDispatchers.IO

	fun trackCancelSingleExercise(
		workoutData: WorkoutData,
		cancelledExerciseId: String,
		duration: Duration,
		reason: WorkoutCancellationReason?
	) {
		GlobalScope.launch(ioDispatcher) {
			// Round 0 and exercise index 0 are fixed here, so a cancellation during a "pause"
			// resolves to null and sends no event; any other id becomes round 1.
			val cancellationInfo = workoutData.trainingDay.rounds!!.resolveCancellationInfo(0, cancelledExerciseId, 0) ?: return@launch

			// An event is sent only when the cancelled id equals the first exercise of the first
			// round; any other id is dropped.
			val exercise = workoutData.trainingDay.rounds!!.first().trainingPlanExerciseBeans.first()
			if (
				"pause" == cancellationInfo.cancelledExerciseId ||
				cancellationInfo.cancelledExerciseId != exercise.id
			) return@launch

			// A positive target duration marks a timed exercise. For example, targetDuration 30
			// gives "duration" with target "30", while 0 falls back to targetRepetitions with type
			// "repetition".
			val exerciseType = if (exercise.targetDuration > 0) "duration" else "repetition"
			val exerciseTarget = if (exerciseType == "duration") exercise.targetDuration else exercise.targetRepetitions

			val data = mapOf(
				"ui_exercise_id" to exercise.id,
				"ui_exercise_type" to exerciseType,
				"ui_exercise_target" to exerciseTarget.toString(),
				"ui_time_elapsed" to duration.toMillis().toString(),
				*cancellationReasonPairs(reason)
			)

			tracker.trackUsageInteractionWithParams(context, "click.cancel", "single_exercise_cancelled", data)
		}
	}

	fun trackCancelStandaloneWorkout(
		workoutId: String,
		workoutData: WorkoutData,
		cancelledExerciseId: String,
		cancelledRoundIndex: Int,
		cancelledExerciseIndex: Int,
		duration: Duration,
		reason: WorkoutCancellationReason?
	) {
		GlobalScope.launch(ioDispatcher) {
			val cancellationInfo = workoutData.trainingDay.rounds!!.resolveCancellationInfo(
				cancelledRoundIndex,
				cancelledExerciseId,
				cancelledExerciseIndex
			) ?: return@launch

			// The resolved id can still be "pause" when the entry it falls back to is a pause, and
			// such cancellations are not tracked.
			if ("pause" == cancellationInfo.cancelledExerciseId) return@launch

			val data = mapOf(
				"ui_workout_id" to workoutId,
				"ui_exercise_cancelled" to cancellationInfo.cancelledExerciseId,
				"ui_round_cancelled" to cancellationInfo.cancelledRound.toString(),
				"ui_time_elapsed" to duration.toMillis().toString(),
				*cancellationReasonPairs(reason)
			)

			tracker.trackUsageInteractionWithParams(context, "click.cancel", "workout_cancelled", data)
		}
	}

	fun trackCancelTrainingPlanWorkout(
		trainingPlanId: String,
		workoutData: WorkoutData,
		actualDay: Int,
		cancelledExerciseId: String,
		cancelledRoundIndex: Int,
		cancelledExerciseIndex: Int,
		duration: Duration,
		reason: WorkoutCancellationReason?
	) {
		GlobalScope.launch(ioDispatcher) {
			val cancellationInfo = workoutData.trainingDay.rounds!!.resolveCancellationInfo(
				cancelledRoundIndex,
				cancelledExerciseId,
				cancelledExerciseIndex
			) ?: return@launch
			if ("pause" == cancellationInfo.cancelledExerciseId) return@launch

			val userId = userRepo.userId()
			// Without a current training week for the user no event is sent, because the week,
			// level and day fields come from it.
			val plan = contentProviderManager.getCurrentTrainingWeek(userId) ?: return@launch

			// When actualDay is 0 or negative, the day falls back to completedDays + 1. For
			// example, 2 completed days give "3".
			val data = mapOf(
				"ui_training_plan_id" to trainingPlanId,
				"ui_plan_week" to plan.week.toString(),
				"ui_planned_days" to plan.plannedDays.toString(),
				"ui_actual_day" to (if (actualDay <= 0) plan.completedDays.toInt() + 1 else actualDay).toString(),
				"ui_level" to plan.level.toString(),
				"ui_exercise_cancelled" to cancellationInfo.cancelledExerciseId,
				"ui_round_cancelled" to cancellationInfo.cancelledRound.toString(),
				"ui_time_elapsed" to duration.toMillis().toString(),
				*cancellationReasonPairs(reason)
			)

			tracker.trackUsageInteractionWithParams(
				context,
				"click.cancel",
				"training_plan_workout_cancelled",
				data
			)
		}
	}

	fun trackCancelWorkoutCreator(
		workoutData: CreatorWorkoutData,
		cancelledExerciseId: String,
		cancelledRoundIndex: Int,
		cancelledExerciseIndex: Int,
		duration: Duration,
		reason: WorkoutCancellationReason?
	) {
		GlobalScope.launch(ioDispatcher) {
			val cancellationInfo = workoutData.trainingDay.rounds!!.resolveCancellationInfo(
				cancelledRoundIndex,
				cancelledExerciseId,
				cancelledExerciseIndex
			) ?: return@launch

			if ("pause" == cancellationInfo.cancelledExerciseId) return@launch

			// Workout creator sessions have no workout id, so a fixed id is sent; body parts are
			// joined with commas, for example "legs,core".
			val data = mapOf(
				"ui_workout_id" to "workout_creator",
				"ui_workout_creator_duration" to workoutData.workoutDuration.toMillis().toString(),
				"ui_workout_creator_target" to workoutData.bodyParts.joinToString(","),
				"ui_round" to cancellationInfo.cancelledRound.toString(),
				"ui_round_target" to workoutData.numberOfRounds.toString(),
				"ui_exercise_cancelled" to cancellationInfo.cancelledExerciseId,
				"ui_time_elapsed" to duration.toMillis().toString(),
				*cancellationReasonPairs(reason)
			)

			tracker.trackUsageInteractionWithParams(
				context,
				"click.cancel",
				"workout_creator_cancelled",
				data
			)
		}
	}

	fun trackVoiceFeedbackState(
		workoutId: String?,
		workoutType: WorkoutType,
		voiceFeedbackEnabled: Boolean,
		voiceFeedbackLanguage: String?
	) {
		// Warm-up, standalone warm-up and stretching workouts return here before any coroutine
		// starts, so they send no voice coach event.
		when (workoutType) {
			WorkoutType.StandaloneWarmUp, WorkoutType.WarmUp, WorkoutType.Stretching -> return
			is WorkoutType.Default -> true
			else -> false
		}.also { isDefaultWorkout ->
			GlobalScope.launch(ioDispatcher) {
				// A null language or workout id is sent as an empty string rather than being left
				// out.
				val data = mapOf(
					"ui_voice_coach_setting" to if (voiceFeedbackEnabled) "enabled" else "disabled",
					"ui_voice_coach_language" to voiceFeedbackLanguage.orEmpty(),
					"ui_workout_id" to workoutId.orEmpty()
				)

				tracker.trackUsageInteractionWithParams(
					context,
					"click.voice_coach_finish",
					"training_voice_coach",
					data
				)
			}
		}
	}

	fun trackWorkoutCreatorEditUsageInteraction(usageInteractions: LinkedHashMap<String, Boolean>) {
		GlobalScope.launch(ioDispatcher) {
			// Each flag becomes "true" or "false", and keys keep the insertion order of the given
			// LinkedHashMap.
			val data = usageInteractions.mapValues { it.value.toString() }

			tracker.trackUsageInteractionWithParams(
				context,
				"click.finished",
				"workout_creator_edit_details",
				data
			)
		}
	}

	private companion object {
		/**
		 * Resolves the round (1-based) and exercise at which the workout was cancelled.
		 * A cancellation during a pause is attributed to the exercise before it; returns null
		 * when the pause precedes the very first exercise.
		 */
		fun List<Round>.resolveCancellationInfo(
			cancelledRoundIndex: Int,
			cancelledExerciseId: String,
			cancelledExerciseIndex: Int
		): CancellationInfo? {
			// The round is looked up before the when, so an out-of-range round index throws even
			// when the id is not "pause".
			val round = get(cancelledRoundIndex)
			return when {
				"pause" != cancelledExerciseId -> CancellationInfo(cancelledRoundIndex + 1, cancelledExerciseId)
				// A pause before the very first exercise has no earlier exercise to blame.
				cancelledRoundIndex == 0 && cancelledExerciseIndex == 0 -> null
				(cancelledExerciseIndex - 1) < 0 -> {
					val previousRoundIndex = cancelledRoundIndex - 1
					val previousExerciseIds = get(previousRoundIndex).allExercisesIds
					CancellationInfo(previousRoundIndex + 1, previousExerciseIds.last())
				}
				else -> CancellationInfo(cancelledRoundIndex + 1, round.allExercisesIds[cancelledExerciseIndex - 1])
			}
		}

		/**
		 * A null reason sets both parameters to "not_set". Otherwise each null field is replaced
		 * with "not_set" on its own, and the pairs are spread into each caller's mapOf.
		 */
		private fun cancellationReasonPairs(reason: WorkoutCancellationReason?): Array<Pair<String, String>> = reason.let {
			if (it == null) {
				arrayOf("ui_cancellation_reason" to "not_set", "ui_other_text_entry" to "not_set")
			} else {
				arrayOf(
					"ui_cancellation_reason" to (it.reason ?: "not_set"),
					"ui_other_text_entry" to (it.sanitizedOtherText ?: "not_set")
				)
			}
		}
	}
}
