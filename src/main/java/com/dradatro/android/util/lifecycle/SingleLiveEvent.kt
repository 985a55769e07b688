package com.dradatro.android.util.lifecycle

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends one-off events.
 *
 * Events are also known as transition values, which differ from state values in that
 * state value changes are persisted (such as selected tab index), whereas transitions
 * represent a change between two state values (such as opening a new screen).
 *
 * Emission can be performed by using either: [setValue], [postValue] or LiveData interfaces.
 *
 * Note that only one observer gets notified per emission, rather than all.
 *
 * If two or more observers are subscribed, the published event will only trigger
 * actions in one of them.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Every observer is wrapped, and all wrappers share one flag, so only the first to run per
        // value delivers it; one that subscribes later gets no redelivery.
        super.observe(
            owner,
            object : Observer<T> {
                override fun onChanged(t: T) {
                    if (pending.compareAndSet(true, false)) {
                        observer.onChanged(t)
                    }
                }
            },
        )
    }

    @MainThread
    override fun setValue(value: T?) {
        // Set before dispatch so the wrappers see it; postValue reaches this through setValue on
        // the main thread.
        pending.set(true)
        super.setValue(value)
    }
}
