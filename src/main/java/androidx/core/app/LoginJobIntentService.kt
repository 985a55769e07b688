package androidx.core.app

abstract class LoginJobIntentService : JobIntentService() {

    /**
     * A SecurityException while dequeueing is swallowed and reported as no further work.
     */
    @Suppress("EXPOSED_FUNCTION_RETURN_TYPE")
    final override fun dequeueWork(): JobIntentService.GenericWorkItem? {
        var dequeueWork: JobIntentService.GenericWorkItem? = null
        try {
            dequeueWork = super.dequeueWork()
        } catch (e: SecurityException) {
            // dequeueing may throw a SecurityException; treat it as no pending work
        }

        return dequeueWork
    }
}
