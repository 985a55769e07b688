/*
 * Adapts a gueei binding observable to an RxJava Observable. Each subscriber gets its own
 * RxBindingObserver registered on source, plus a Disposable that unregisters it.
 */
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
     * Registers with source before handing out the Disposable. isDisposed reports true once
     * this subscription has been disposed.
     */
    override fun subscribeActual(downstream: Observer<in T>?) {
        @Suppress("UNCHECKED_CAST")
        val observable = RxBindingObserver(downstream as Observer<Any>?, this)
        source.subscribe(observable)
        downstream?.onSubscribe(object : Disposable {
            @Volatile
            private var disposed = false

            override fun dispose() {
                disposed = true
                source.unsubscribe(observable)
            }

            override fun isDisposed(): Boolean {
                return disposed
            }
        })

        // Called after onSubscribe so the subscriber already holds its Disposable before any
        // change this triggers.
        if (notifyOnSubscribe) {
            source.notifyChanged()
        }
    }
}
