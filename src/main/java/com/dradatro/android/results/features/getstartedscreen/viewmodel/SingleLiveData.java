package com.dradatro.android.results.features.getstartedscreen.viewmodel;

import androidx.annotation.MainThread;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.dradatro.android.results.settings.ResultsSettings;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A lifecycle-aware observable that sends only new updates after subscription, used for obtaining events.
 *
 * For notifying observers of a new event, use {@link #setValue(T) setValue} method from the main (UI) thread.
 *
 * Only one observer will be notified when calling {@link #setValue(T) setValue}.
 */
public final class SingleLiveData<T> extends MutableLiveData<T> {

    /**
     * setValue raises this flag and the first wrapper that sees the change clears it. Because the
     * clear is atomic, one value reaches at most one observer.
     */
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        // A second observer is still registered. It is only logged here, and it competes for the
        // same pending flag.
        if (hasActiveObservers()) {
            ResultsSettings.log("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T t) {
                // Only the wrapper that wins compareAndSet forwards the value. A newly added
                // observer that receives the stored last value finds the flag already false and
                // skips it.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    @Override
    public void observeForever(final Observer<? super T> observer) {
        if (hasActiveObservers()) {
            ResultsSettings.log("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        super.observeForever(new Observer<T>() {
            @Override
            public void onChanged(T t) {
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    @Override
    public void setValue(T t) {
        // The flag must be raised before super.setValue, because that dispatches to active
        // observers synchronously. If the order were reversed, the wrappers would see false and
        // drop the event.
        pending.set(true);
        super.setValue(t);
    }

}
