package android.support.v4.app

import android.annotation.SuppressLint

// Dequeuing may throw a SecurityException; it is then treated as having no work left.
@SuppressLint("RestrictedApi")
abstract class ResultsJobIntentService : JobIntentService() {

    /**
     * Routing every dequeue through the guard below means the framework never sees the
     * SecurityException.
     */
    override fun dequeueWork(): GenericWorkItem? {
        return dequeueWorkAppProductionRelease()
    }

    private fun dequeueWorkAppProductionRelease(): GenericWorkItem? {
        return try {
            super.dequeueWork()
        } catch (e: SecurityException) {
            // Returning null ends the work loop, the same as an empty queue.
            null
        }
    }
}
