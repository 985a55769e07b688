/*
 * Delivers an id and a response model to the middleware's d, through b for type 0 or c otherwise;
 * nothing runs when d is null.
 */
package zenvoto.callbacks

import com.zenvoto.core.response.ResponseModel
import com.zenvoto.core.worker.CoreCompletionHandlerMiddleware

class IdCompletionRunnable(val middleware: CoreCompletionHandlerMiddleware, val id: String, val responseModel: ResponseModel, val type: Int) : Runnable {

    override fun run() {
        middleware.d?.run {
            when (type) {
                0 -> b(id, responseModel)
                else -> c(id, responseModel)
            }
        }
    }

}
