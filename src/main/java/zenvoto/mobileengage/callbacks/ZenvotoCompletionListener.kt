/*
 * A CompletionListener whose callback a does one of three things, chosen by kind. The meaning of
 * target and argument differs per kind and is fixed by casts. Kind 0 logs an error and hands the
 * listener to DefaultMobileEngageInternal. Kind 1 notifies the listener and then calls
 * internal.d.b. Other kinds react to a refresh-token result for a ResponseModel's request.
 */
package zenvoto.mobileengage.callbacks

import callbacks.IndexedCallback
import com.zenvoto.core.api.result.CompletionListener
import com.zenvoto.core.request.model.RequestModel
import com.zenvoto.core.response.ResponseModel
import com.zenvoto.core.util.RequestModelUtils
import com.zenvoto.core.util.log.Logger
import com.zenvoto.core.util.log.entry.CrashLog
import com.zenvoto.mobileengage.DefaultMobileEngageInternal
import com.zenvoto.mobileengage.request.CoreCompletionHandlerRefreshTokenProxy

class ZenvotoCompletionListener(
    val kind : Int,

    val target : Any?,

    val argument : Any?
) : CompletionListener {
    /**
     * The argument order is swapped: property1 becomes target and property0 becomes argument,
     * giving kind 1.
     */
    constructor(property0 : CompletionListener?, property1 : DefaultMobileEngageInternal) : this(1, property1, property0) 
    
    
    /**
     * A null throwable is the success case. The last branch uses it to choose between retrying and
     * failing.
     */
    override fun a(property0 : Throwable?) : Unit = when (kind) {
        0 -> run {
            val internal : DefaultMobileEngageInternal = (target as DefaultMobileEngageInternal)
            val listener : CompletionListener? = (argument as CompletionListener?)
            // Only a non-null error is logged. internal.c(listener) runs in both cases.
            if (property0 != null)
                Logger.b(CrashLog(property0,null))
            internal.c(listener)
        }

        1 -> run {
            val internal : DefaultMobileEngageInternal = (target as DefaultMobileEngageInternal)
            val listener : CompletionListener? = (argument as CompletionListener?)
            // A null listener is skipped, but internal.d.b(IndexedCallback(4)) still runs
            // afterwards.
            if (listener != null)
                listener.a(property0)
            internal.d.b(IndexedCallback(4))
        }

        else -> run {
            // Retry the original request on success, otherwise fail every request it carried
            val proxy : CoreCompletionHandlerRefreshTokenProxy =
                (target as CoreCompletionHandlerRefreshTokenProxy)
            // In this branch argument must be a ResponseModel, and its g field supplies the
            // request.
            val requestModel : RequestModel = (argument as ResponseModel).g
            if (property0 == null) {
                proxy.c.a(requestModel, proxy)
            } else {
                // Each id gets its own Exception wrapping the throwable. A request carrying 3 ids
                // produces 3 failure calls.
                for (id in RequestModelUtils.a(requestModel)) {
                    proxy.a.a(id, Exception(property0))
                }
            }
        }

    }
}
