package app.listeners

import com.google.android.gms.tasks.OnFailureListener
import com.dradatro.android.apm.APMUtils

/**
 * Failure listener of the Google Fit calls: kind 0 a session delete, kind 1 disabling Fit.
 * The failure is only reported; nothing is retried.
 */
class Failure(private val kind: Int) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        APMUtils.logError(
            if (kind == 0) "google_fit_delete_session_error" else "google_fit_disable_error",
            exception,
            hashMapOf<String, Any>()
        )
    }
}
