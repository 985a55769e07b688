/*
 * A Runnable that hands an id and a response model to handler.b, calling b when type is 0 and c
 * for any other type.
 */
package zenvoto.callbacks

import com.zenvoto.core.response.ResponseModel
import com.zenvoto.core.worker.DelegatorCompletionHandler

class DelegatorCallbackRunnable(val handler: DelegatorCompletionHandler, val id: String, val responseModel: ResponseModel, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> handler.b.b(id, responseModel)
            else -> handler.b.c(id, responseModel)
        }
    }
}
