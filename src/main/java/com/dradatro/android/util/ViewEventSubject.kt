/*
 * Buffers values emitted while unobserved and replays them to the next observe() call before live
 * subject values.
 */
package com.dradatro.android.util

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList

class ViewEventSubject<T : Any> {
    internal val innerSubject: PublishSubject<T> = PublishSubject.create()
    internal val pendingValues: ArrayList<T> = arrayListOf()

    fun observe(): Observable<T> {
        // Copies then clears the buffer, so only one observe() call receives the pending values.
        val pending = Observable.fromIterable(pendingValues.toList())
        pendingValues.clear()
        return Observable.merge(pending, innerSubject)
    }

    fun emit(value: T) {
        if (innerSubject.hasObservers()) {
            innerSubject.onNext(value)
        } else {
            pendingValues.add(value)
        }
    }
}
