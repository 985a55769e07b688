/*
 * Bridges RtSelectionBox's single checked-change callback into an RxJava stream that first replays
 * the current checked state and then each change. Subscribing installs a Listener as the box's
 * callback and hands it to the observer as its Disposable, so disposing it detaches the callback
 * again.
 */
package com.dradatro.android.ui.components.selectionbox.rxbinding

import android.os.Looper
import com.jakewharton.rxbinding3.InitialValueObservable
import com.dradatro.android.ui.components.selectionbox.RtSelectionBox
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable
import io.reactivex.disposables.Disposables

internal class RtSelectionBoxCheckedChangeObservable(
    private val selectionBox: RtSelectionBox
): InitialValueObservable<Boolean>() {
    /**
     * Read at subscribe time, so the first item is whatever isChecked holds at that moment.
     */
    override val initialValue: Boolean
        get() = selectionBox.isChecked

    override fun subscribeListener(observer: Observer<in Boolean>) {
        // Off the main thread nothing is registered; onSubscribe gets an empty disposable first,
        // because observers expect onSubscribe before onError.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer.onSubscribe(Disposables.empty())
            observer.onError(
                IllegalStateException(
                    "Expected to be called on the main thread but was " + Thread.currentThread().name
                )
            )
            return
        }

        Listener(selectionBox, observer).also { listener ->
            observer.onSubscribe(listener)
            // The box holds one listener, so a second subscription replaces the first one's
            // callback.
            selectionBox.onCheckedChangeListener = listener
        }
    }

    private class Listener(
        private val selectionBox: RtSelectionBox,
        private val observer: Observer<in Boolean>
    ) : MainThreadDisposable(), Function1<Boolean, Unit> {
        override fun onDispose() {
            selectionBox.onCheckedChangeListener = null
        }

        override fun invoke(checked: Boolean) {
            // Drops callbacks that arrive after disposal.
            if (!isDisposed) {
                observer.onNext(checked)
            }
        }
    }
}
