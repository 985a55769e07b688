/*
 * Serves the current flags through a delegated property and keeps a caller-supplied observer list.
 * Adding an observer hands it the current flags at once if any exist, and removal just drops it
 * from the list.
 */
package com.dradatro.android.features.internal.debug

import android.content.SharedPreferences
import com.dradatro.android.features.FeatureFlagsManager
import com.dradatro.android.features.FeatureFlagsManager.FlagsObserver
import com.dradatro.android.features.internal.BaseFeatureFlags
import kotlin.properties.ReadWriteProperty

internal class DebugFeatureFlagsManager<F : BaseFeatureFlags>(
    var preferences: SharedPreferences,
    var observers: MutableList<FlagsObserver<F>>, flagsDelegate: ReadWriteProperty<Any, F?>
) : FeatureFlagsManager<F> {
    /**
     * Reads and writes go through the supplied delegate, which decides where the flags live.
     */
    var _flags by flagsDelegate

    override fun getFlags(): F? = _flags

    @Synchronized
    override fun observeFlags(observer: FlagsObserver<F>) {
        observers.add(observer)
        // Runs while this manager's lock is held, so the callback executes inside the synchronized
        // section.
        _flags?.let { observer.onFlagsChanged(it) }
    }

    @Synchronized
    override fun stopObservingFlags(observer: FlagsObserver<F>) {
        observers.remove(observer)
    }
}
