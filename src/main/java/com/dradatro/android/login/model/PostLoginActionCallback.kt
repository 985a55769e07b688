/*
 * Adapts an app-start action callback to a Completable emitter. Success and failure both complete
 * it, so a failed action never errors the stream.
 */
package com.dradatro.android.login.model

import com.dradatro.android.appstart.action.AppStartActionCallback
import io.reactivex.CompletableEmitter

class PostLoginActionCallback(private val emitter: CompletableEmitter) : AppStartActionCallback {

    override fun onFailure() {
        emitter.onComplete()
    }

    override fun onSuccess() {
        emitter.onComplete()
    }
}
