/*
 * Runs background workers through Firebase JobDispatcher. scheduleJob queues a one-shot job whose
 * tag and "JobId" extra both hold the worker id. When the job fires, onRunJob reads that id back,
 * runs the matching worker from BackgroundExecutor, and reports the worker's state.
 */
package com.dradatro.android.backgroundexecutor

import android.os.Bundle
import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.GooglePlayDriver
import com.firebase.jobdispatcher.Job
import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.SimpleJobService
import com.firebase.jobdispatcher.Trigger
import com.dradatro.android.appcontextprovider.RtApplication

class DefaultJobService : SimpleJobService() {

    override fun onRunJob(jobParameters: JobParameters?): Int = when {
        // If the extras or the "JobId" string are absent, the job returns 2 without touching
        // BackgroundExecutor.
        jobParameters?.extras?.getString("JobId") == null -> 2
        else -> {
            // The non-null assertions cannot fail, because the first branch already handled a
            // missing id.
            val workerGuid: String = jobParameters.extras!!.getString("JobId")!!

            // Runs the registered worker, if any, then reports whether it has finished
            BackgroundExecutor.getWorker(workerGuid)?.let { BackgroundExecutor.execute(it) }
            // The state is read even when getWorker found no worker. Only Finished maps to 0;
            // every other state gives 2.
            when (BackgroundExecutor.getState(workerGuid)) {
                BackgroundExecutor.State.Finished -> 0
                else -> 2
            }
        }
    }

    companion object {
        fun scheduleJob(workerId: String) {
            val driver = GooglePlayDriver(RtApplication.getInstance())
            val dispatcher = FirebaseJobDispatcher(driver)
            val builder = dispatcher.newJobBuilder()
            val job: Job
            builder.setTag(workerId)

            val extras = Bundle()
            extras.putString("JobId", workerId)
            builder.setExtras(extras)
            // A window of 0 to 0 seconds asks for the job to run as soon as the driver allows.
            builder.setTrigger(Trigger.executionWindow(0, 0))
            builder.setRecurring(false)
            // With replace-current off, an already scheduled job with the same worker id as its
            // tag is kept and not replaced.
            builder.setReplaceCurrent(false)
            builder.setService(DefaultJobService::class.java)
            job = builder.build()

            driver.schedule(job)
        }
    }

}
