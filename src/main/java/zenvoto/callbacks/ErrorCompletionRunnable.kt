package zenvoto.callbacks

import com.zenvoto.core.worker.CoreCompletionHandlerMiddleware

class ErrorCompletionRunnable(val middleware: CoreCompletionHandlerMiddleware, val id: String, val cause: Exception, val type: Int) : Runnable {

    /**
     * Type 0 unlocks the worker, then queues a type 1 run that passes id and cause on, skipped
     * when middleware.d is null.
     */
    override fun run() {
        when (type) {
            0 -> {
                middleware.a?.unlock()
                // the error is reported to the completion handler in a separate step
                middleware.c.c.post(ErrorCompletionRunnable(middleware, id, cause, 1))
            }
            else -> middleware.d?.a(id, cause)
        }
    }

}
