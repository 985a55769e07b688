package com.dradatro.android.backgroundexecutor

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dradatro.android.appcontextprovider.RtApplication
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 * Runs the app's background workers: at once on its own threads (execute), or handed to WorkManager,
 * which runs them through DefaultWorker (enqueue). Each worker is known by an id while it is registered.
 */
object BackgroundExecutor {
        /**
         * Registry keyed by the id that DefaultWorker reads from its "workerId" input.
         */
        val workers = mutableMapOf<String, Worker>()

        val scheduler: ScheduledExecutorService =
            Executors.newScheduledThreadPool(8)

    /** Registers [worker] and lets WorkManager run it (DefaultWorker); returns its id. */
    @JvmStatic
    fun enqueue(worker: Worker): String {
        val id = register(worker)
        worker.state = State.Enqueued
        WorkManager.getInstance(RtApplication.getInstance()).enqueue(
            OneTimeWorkRequest.Builder(DefaultWorker::class.java).setInputData(Data.Builder().putString("workerId", id).build()).build()
        )
        return id
    }

    /** Runs [worker]: on the executor's threads when [inBackground], else on the calling thread. */
    @JvmStatic
    @JvmOverloads
    fun execute(worker: Worker, inBackground: Boolean = false) {
        if (inBackground) {
            register(worker)
            scheduler.execute { run(worker) }
        } else {
            run(worker)
        }
    }

    @JvmStatic
    fun getWorker(id: String): Worker? = synchronized(workers) { workers[id] }

    @JvmStatic
    fun getState(id: String): State? = getWorker(id)?.state

    private fun register(worker: Worker): String = UUID.randomUUID().toString().also { id ->
        synchronized(workers) { workers[id] = worker }
    }

    private fun run(worker: Worker) {
        worker.state = State.Started
        worker.state = try {
            worker.execute()
            State.Finished
        } catch (e: Exception) {
            State.Failed
        }
    }

    enum class State {
        Pending,
        Enqueued,
        Started,
        Finished,
        Failed
    }
}
