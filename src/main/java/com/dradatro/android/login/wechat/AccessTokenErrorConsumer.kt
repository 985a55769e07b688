/*
 * Adapts an RxJava error emission: casts it to Throwable and passes it to onError.
 */
package com.dradatro.android.login.wechat

import io.reactivex.functions.Consumer

internal class AccessTokenErrorConsumer(private val onError: (Throwable) -> Unit) : Consumer<Any> {
    override fun accept(t: Any) {
        val e = t as Throwable
        onError.invoke(e)
    }
}
