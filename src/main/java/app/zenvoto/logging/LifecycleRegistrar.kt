package app.zenvoto.logging

import com.zenvoto.core.app.AppLifecycleObserver

/**
 * Mode 0 hands a listener to the observer's `a`, any other mode to its `b`.
 */
class LifecycleRegistrar(
    private val appLifecycleObserver: AppLifecycleObserver,
    private val mode: Int
) : Runnable {
    override fun run() {
        // Any mode other than 0 takes the b path. The listener gets 0 or 1, not the raw mode.
        if (mode == 0) {
            appLifecycleObserver.a.a(CrashLoggingCompletionListener(0))
        } else {
            appLifecycleObserver.a.b(CrashLoggingCompletionListener(1))
        }
    }
}
