/*
 * Handles a response model for the middleware, choosing its path by type. Type 0 acts fully only
 * on non-retriable client errors: it passes the response to d, posts a type 0 IdCompletionRunnable
 * for each id from RequestModelUtils.a(g), then unlocks and runs the worker; any other status only
 * unlocks the worker. Other types take these steps for every response, but run the worker before
 * posting type 1 runnables.
 */
package zenvoto.callbacks

import com.zenvoto.core.response.ResponseModel
import com.zenvoto.core.util.RequestModelUtils
import com.zenvoto.core.worker.CoreCompletionHandlerMiddleware

class ResponseHandlingRunnable(val middleware: CoreCompletionHandlerMiddleware, val responseModel: ResponseModel, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                // client errors other than 408 and 429 are not retried
                val isNonRetriable = responseModel.a_3 in 400..499 && !arrayOf(408, 429).contains(responseModel.a_3)
                val worker = middleware.a

                if (isNonRetriable) {
                    middleware.d(responseModel)

                    RequestModelUtils.a(responseModel.g).forEach {
                        middleware.c.c.post(IdCompletionRunnable(middleware, it, responseModel, 0))
                    }

                    worker?.unlock()
                    worker?.run()
                } else {
                    worker?.unlock()
                }
            }
            else -> {
                middleware.d(responseModel)

                val worker = middleware.a
                worker?.unlock()
                worker?.run()

                RequestModelUtils.a(responseModel.g).forEach {
                    middleware.c.c.post(IdCompletionRunnable(middleware, it, responseModel, 1))
                }
            }
        }
    }

}
