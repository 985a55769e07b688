/*
 * Base class for the Fit sync workers. doWork reads the workout id from the input data, looks up
 * the Fit account and the stored workout, and hands both to the subclass's processWorkout.
 */
package com.dradatro.android.results.features.googlefit

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession

abstract class GoogleFitWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    abstract fun processWorkout(workout: WorkoutSession.Row, account: GoogleSignInAccount)

    override fun doWork(): Result {
        // The id is used only when it is stored as a Long; a missing key or any other type gives
        // 0, which fails below.
        val workoutId = inputData.keyValueMap["extra_workout_id"].let { if (it is Long) it else 0L }
        val locator = Locator.instance
        val account = locator.googleFitHelper.getSignedInAccount(applicationContext)
        // Fails when the id is not positive, when no account holds Fit permission, or when no
        // workout has that id; success is returned as soon as processWorkout returns, before its
        // asynchronous Fit calls complete.
        return if (workoutId > 0 && account != null) {
            WorkoutSessionContentProviderManager.getInstance(locator.appContext).getWorkout(workoutId)?.let { workout ->
                processWorkout(workout, account)
                Result.Success()
            } ?: Result.Failure()
        } else {
            Result.Failure()
        }
    }
}
