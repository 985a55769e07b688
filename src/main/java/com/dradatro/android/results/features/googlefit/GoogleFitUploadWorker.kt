/*
 * Uploads one finished workout to Google Fit as a strength-training session with its calories.
 * enqueue schedules a one-time WorkManager job carrying the workout id, which
 * GoogleFitWorker.doWork reads before calling processWorkout. processWorkout builds the session
 * name from string resources and the workout type, takes start and end from the workout's
 * timestamps, attaches one derived calories point over the same interval, and sends the insert
 * asynchronously, so the worker's result does not show whether Fit accepted it.
 */
package com.dradatro.android.results.features.googlefit

import android.app.Application
import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.listeners.WorkoutSyncFailureListener
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Session
import com.google.android.gms.fitness.request.SessionInsertRequest
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import com.dradatro.android.results.lite.R
import java.util.concurrent.TimeUnit

class GoogleFitUploadWorker(context: Context, workerParams: WorkerParameters) : GoogleFitWorker(context, workerParams) {
    companion object {
        /**
         * The key must match the one GoogleFitWorker.doWork reads; each call enqueues a separate
         * job, even for the same id.
         */
        fun enqueue(context: Application, workoutId: Long) {
            WorkManager.getInstance(context).enqueue(
                    OneTimeWorkRequestBuilder<GoogleFitUploadWorker>()
                            .setInputData(Data.Builder().putLong("extra_workout_id", workoutId).build())
                            .build()
            )
        }
    }

    override fun processWorkout(workout: WorkoutSession.Row, account: GoogleSignInAccount) {
        // Only workouts with a positive duration are uploaded.
        if (workout.startTimestamp + workout.workoutDuration > workout.startTimestamp) {
            val locator = Locator.instance

            val client = Fitness.getSessionsClient(locator.appContext, account)

            val session = Session.Builder().apply {
                setIdentifier(workout.sampleId)
                setName(StringBuilder().apply {
                    append(locator.appContext.getString(R.string.results_bodyweight_training))
                    // Blocks the worker's background thread until the repository answers; a
                    // missing workout yields null, which the else branch handles with ?.let.
                    val workoutDetail = locator.workoutLocator.allWorkoutRepo.getWorkoutByIdRx(workout.genericId).blockingGet()
                    // For "training_plan" the name is the base text, the plan label and the header
                    // filled with week and day; for "single_exercise" it is the base text plus the
                    // exercise name, or just a trailing space when none is found; otherwise it is
                    // " #" plus the workout name when one is found, or the base text alone.
                    when (workout.type) {
                        "training_plan" -> {
                            append(" ")
                            append(locator.appContext.getString(R.string.training_plan))
                            append(" ")
                            append(locator.appContext.getString(R.string.sharing_image_tp_header).format(workout.trainingPlanWeek, workout.trainingPlanDay))
                        }
                        "single_exercise" -> {
                            append(" ")
                            append(locator.exerciseLocator.exerciseRepo.getExerciseNameById(workout.genericId) ?: "")
                        }
                        else -> {
                            workoutDetail?.let {
                                append(" #")
                                append(it.name)
                            }
                        }
                    }
                }.toString())
                val start = workout.startTimestamp.toLong()
                setStartTime(start, TimeUnit.MILLISECONDS)
                // End is start plus duration, for example a start of 1,000,000 ms and a duration
                // of 1,800,000 ms give an end of 2,800,000 ms.
                setEndTime((start + workout.workoutDuration.toLong()), TimeUnit.MILLISECONDS)
                setActivity("strength_training")
            }.build()

            val builder = SessionInsertRequest.Builder().setSession(session)

            // The data source is tagged with this app's package and marked as derived calories
            // data.
            val pwDataSource = DataSource.Builder().setAppPackageName(applicationContext)
                    .setDataType(DataType.TYPE_CALORIES_EXPENDED)
                    .setType(DataSource.TYPE_DERIVED)
                    .build()
            val point = DataPoint.builder(pwDataSource)
                    .setTimeInterval(workout.startTimestamp, workout.startTimestamp + workout.workoutDuration, TimeUnit.MILLISECONDS)
                    .setFloatValues(workout.calories.toInt().toFloat())
                    .build()
            // One aggregate point carries the total calories for the whole session interval.
            builder.addAggregateDataPoint(point)


            val request = builder.build()

            // Success needs no handling; a failure is passed to WorkoutSyncFailureListener
            // together with the workout.
            client.insertSession(request).addOnSuccessListener(GoogleFitUploadWorkerProcessWorkout)
                    .addOnFailureListener(WorkoutSyncFailureListener(workout))
        }
    }
}
