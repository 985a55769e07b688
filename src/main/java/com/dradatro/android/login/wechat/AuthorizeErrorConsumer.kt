/*
 * Casts an error emission to Throwable and passes its hash code to the optional onError.
 */
package com.dradatro.android.login.wechat

import io.reactivex.functions.Consumer

internal class AuthorizeErrorConsumer(private val onError: ((Int) -> Unit)?) : Consumer<Any> {
    override fun accept(t: Any) {
        val e = t as Throwable
        onError?.invoke(e.hashCode())
    }
}
