/*
 * Keeps one override value in a private shared preferences file and mirrors it in a behavior
 * subject, so readers and observers see the latest value. The subject is created on first use,
 * seeded from whatever the delegate reads. Setting writes to preferences first and then emits into
 * the subject.
 */
package com.dradatro.android.featureflags.override

import android.content.Context
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.featureflags.sharedPrefs.SharedPrefsDelegate
import com.dradatro.android.util.Optional
import com.dradatro.android.util.unwrap
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

internal class SharedPrefsOverride<T>(prefKey: String, clazz: Class<T>) : Overridden<T> {
    private val delegate =
        SharedPrefsDelegate<T>(
            RtApplication.getInstance().applicationContext
                .getSharedPreferences("com.dradatro.android.featureflags", Context.MODE_PRIVATE),
            prefKey,
            clazz,
        )

    // In-memory cache of the persisted value, seeded lazily from shared preferences
    private val cacheSubject by lazy { BehaviorSubject.createDefault(Optional<T?>(delegate.read())) }
    private val cacheObservable by lazy { cacheSubject.hide() }

    /**
     * Reads the cached subject value, not preferences, so it stays current even before the
     * background disk write finishes.
     */
    override var value: T?
        get() = cacheSubject.value?.unwrap()
        set(value) {
            delegate.write(value)
            cacheSubject.onNext(Optional(value))
        }

    override fun observe(): Observable<Optional<T?>> = cacheObservable
}
