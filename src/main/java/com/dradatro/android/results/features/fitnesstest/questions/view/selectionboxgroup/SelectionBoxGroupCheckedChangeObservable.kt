/*
 * Exposes a SelectionBoxGroup's checked id as an RxJava stream. The stream first gives the current
 * checkedId, then each change the group reports through its single listener slot.
 */
package com.dradatro.android.results.features.fitnesstest.questions.view.selectionboxgroup

import android.os.Looper
import android.view.View
import com.jakewharton.rxbinding3.InitialValueObservable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable
import io.reactivex.disposables.Disposables

internal class SelectionBoxGroupCheckedChangeObservable(private val group: SelectionBoxGroup) : InitialValueObservable<Int>() {
    override val initialValue: Int
        get() = group.checkedId

    override fun subscribeListener(observer: Observer<in Int>) {
        // Subscribing off the main thread delivers an error and installs no listener.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer.onSubscribe(Disposables.empty())
            observer.onError(IllegalStateException(
                "Expected to be called on the main thread but was " + Thread.currentThread().name))
            return
        }
        val listener = Listener(group, observer)
        // The group keeps one listener, so each new subscription replaces the previous one.
        group.setOnCheckedChangeListener(listener)
        observer.onSubscribe(listener)
    }

    class Listener(private val view: SelectionBoxGroup,
                   private val observer: Observer<in Int>
    ) : MainThreadDisposable(), (Int) -> Unit {

        /**
         * Values equal to the last one are dropped. Because this starts at NO_ID, a first change
         * to NO_ID is never emitted.
         */
        private var lastValue: Int = View.NO_ID

        /**
         * Disposing clears the group's listener, even if a later subscriber has installed its own.
         */
        override fun onDispose() {
            view.setOnCheckedChangeListener(null)
        }

        override fun invoke(value: Int) {
            if (!isDisposed && value != lastValue) {
                lastValue = value
                observer.onNext(value)
            }
        }
    }
}
