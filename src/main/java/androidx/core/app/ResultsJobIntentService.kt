package androidx.core.app

abstract class ResultsJobIntentService : JobIntentService() {

    /**
     * A SecurityException while dequeueing is swallowed and reported as no further work.
     */
    final override fun dequeueWork(): JobIntentService.JobServiceEngineImpl.WrapperWorkItem? {
        var dequeueWork: JobIntentService.JobServiceEngineImpl.WrapperWorkItem? = null
        try {
            dequeueWork = super.dequeueWork()
        } catch (e: SecurityException) {
            // dequeueing may throw a SecurityException; treat it as no pending work
        }

        return dequeueWork
    }
}
