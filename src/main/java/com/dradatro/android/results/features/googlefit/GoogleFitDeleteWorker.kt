/*
 * Removes a workout's data from Google Fit as a GoogleFitWorker. It reads the Fit sessions that
 * fall between the workout's start and end timestamps, then sends one history delete request per
 * session found, covering that same interval with all data. Both calls are asynchronous tasks, so
 * processWorkout returns before anything is deleted and doWork reports success whatever the
 * outcome.
 */
package com.dradatro.android.results.features.googlefit

import android.content.Context
import androidx.work.WorkerParameters
import app.listeners.Failure
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.request.DataDeleteRequest
import com.google.android.gms.fitness.request.SessionReadRequest
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession
import java.util.concurrent.TimeUnit

class GoogleFitDeleteWorker(context: Context, workerParams: WorkerParameters) : GoogleFitWorker(context, workerParams) {

    override fun processWorkout(workout: WorkoutSession.Row, account: GoogleSignInAccount) {
        val client = Fitness.getSessionsClient(Locator.instance.appContext, account)

        // Both timestamps are taken as epoch milliseconds.
        val request = SessionReadRequest.Builder().setTimeInterval(workout.startTimestamp.toLong(), workout.endTimestamp.toLong(), TimeUnit.MILLISECONDS).build()

        client.readSession(request).addOnSuccessListener { response ->
            response.sessions.forEach {
                // With zero sessions found, no delete request is sent.
                val deleteRequest = DataDeleteRequest.Builder()
                        .setTimeInterval(workout.startTimestamp.toLong(), workout.endTimestamp.toLong(), TimeUnit.MILLISECONDS)
                        .deleteAllData()
                        .addSession(it)
                        .build()

                // The success listener does nothing, and a failure goes to Failure(0).
                Fitness.getHistoryClient(Locator.instance.appContext, account)
                        .deleteData(deleteRequest)
                        .addOnSuccessListener(GoogleFitDeleteWorkerDeleteSession)
                        .addOnFailureListener(Failure(0))
            }
        }
    }
}
