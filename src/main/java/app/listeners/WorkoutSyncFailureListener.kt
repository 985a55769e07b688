/*
 * Failure listener for a workout sync: it reports the exception through APMUtils.logError under
 * the google_fit_sync_error tag, attaching the workout row's content values as a string.
 */
package app.listeners

import com.google.android.gms.tasks.OnFailureListener
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession

class WorkoutSyncFailureListener(private val workout: WorkoutSession.Row) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        val errorMessage = exception.localizedMessage
        APMUtils.logError("google_fit_sync_error",
            exception,
            hashMapOf<String, Any>("workout" to workout.toContentValues().toString()))
    }
}
