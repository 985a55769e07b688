/*
 * Loads the Yoga native library through SoLoader and falls back to System.loadLibrary if that
 * fails. A volatile flag is checked once without a lock and again inside it, so concurrent callers
 * do not load the library twice once a load has succeeded.
 */
package com.lorvidex.latte.init

import android.app.Application
import com.lorvidex.latte.config.LatteLog
import com.facebook.soloader.SoLoader
import com.facebook.yoga.YogaNative
import java.io.IOException

internal object AsyncYogaLoader {
    /**
     * Set only after a load succeeds. It is volatile so the unlocked first check sees a write made
     * by another thread inside the lock.
     */
    @Volatile
    private var loaded = false

    /**
     * Ensures the Yoga native library is loaded, using SoLoader
     * and falling back to System.loadLibrary when that fails.
     */
    fun loadYogaLibrary(application: Application) {
        if (!loaded) {
            synchronized(this) {
                if (!loaded) {
                    try {
                        try {
                            SoLoader.init(application, 0)
                        } catch (ioException: IOException) {
                            throw RuntimeException(ioException)
                        }
                        @Suppress("unused")
                        val initResult = YogaNative()
                        loaded = true
                    } catch (e: Throwable) {
                        LatteLog.logDebug("Failed to load library using SoLoader", e)
                        // If this also throws, loaded stays false and the error reaches the
                        // caller, so a later call tries again.
                        System.loadLibrary("yoga")
                        loaded = true
                    }
                }
            }
        }
    }
}
