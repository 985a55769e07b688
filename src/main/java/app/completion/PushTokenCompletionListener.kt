/*
 * Once the wrapped operation succeeds, stores the push token on pushInternal and then forwards the
 * result to the optional listener.
 */
package app.completion

import com.zenvoto.core.api.result.CompletionListener
import com.zenvoto.mobileengage.push.DefaultPushInternal

class PushTokenCompletionListener(
    private val pushInternal: DefaultPushInternal,
    private val pushToken: String,
    private val listener: CompletionListener?,
) : CompletionListener {
    override fun onCompleted(throwable: Throwable?) {
        if (throwable == null) {
            pushInternal.e.set(pushToken)
        }
        // The listener is told of every outcome, with the throwable passed through unchanged on
        // failure.
        listener?.onCompleted(throwable)
    }
}
