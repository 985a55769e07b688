package com.dradatro.android.common.util

import app.binding.RxBindingObserver
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class RxBindingObservable<T>(
    @JvmField val source: gueei.binding.Observable<T>,
    @JvmField val notifyOnSubscribe: Boolean
) : Observable<T>() {

    /**
     * Registers with source before handing out the Disposable. isDisposed reports true only once
     * source has no observers at all, from any subscriber.
     */
    override fun subscribeActual(downstream: Observer<in T>?) {
        @Suppress("UNCHECKED_CAST")
        val observable = RxBindingObserver(downstream as Observer<Any>?, this)
        source.subscribe(observable)
        downstream?.onSubscribe(object : Disposable {
            override fun dispose() {
                source.unsubscribe(observable)
            }

            override fun isDisposed(): Boolean {
                return source.allObservers.size == 0
            }
        })

        // Lets the new subscriber be notified right away rather than waiting for the next change.
        if (notifyOnSubscribe) {
            source.notifyChanged()
        }
    }
}
