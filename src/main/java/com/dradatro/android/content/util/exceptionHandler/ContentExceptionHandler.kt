/*
 * Handles failures from the content module while the news feed is enabled. Each report is logged
 * to APM, and the first three reports reload the content screen. Later reports disable the feed,
 * clear the React storage database and switch the screen to a no-retry fallback with the bottom
 * navigation and toolbar shown again. UI work is posted to the main looper because reports can
 * arrive from background threads through UncaughtExceptionDelegate.
 */
package com.dradatro.android.content.util.exceptionHandler

import android.os.Handler
import android.os.Looper
import com.dradatro.android.common.util.debug.Log
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.storage.ReactDatabaseSupplier
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.content.react.DradatroReactManager
import java.util.concurrent.atomic.AtomicInteger

object ContentExceptionHandler {
    private const val MAX_RELOAD_ATTEMPTS_UNTIL_DISABLE = 3

    /**
     * Shared by all reports and only incremented in this object; getAndIncrement hands each call a
     * distinct attempt number starting at 0.
     */
    private val reloadAttempts = AtomicInteger(0)

    fun reportException(throwable: Throwable?) {
        // Nothing is counted or logged while the news feed is off.
        if (!ContentStatusManager.isNewsFeedEnabled()) {
            return
        }

        val attempts: Int = reloadAttempts.getAndIncrement()
        var tag = attempts.toString()

        val contentModuleManager = DradatroReactManager.getInstance()
        var exceptionMessage: String? = ""
        if (throwable != null) {
            exceptionMessage = String.format(
                "RNA(%s) Exception: %s",
                contentModuleManager.bundleManager?.currentRna?.version,
                throwable.message
            )
        }
        Log.d("ContentExceptionReporter", "reportHandledException ${exceptionMessage}")

        // The attempt number is part of the key, so each attempt logs under its own key, such as
        // content_exception_0 for the first.
        APMUtils.logErrorOnce("content_exception_$tag", throwable, false)

        // Reload the content a few times before the news feed gets disabled
        if (attempts < MAX_RELOAD_ATTEMPTS_UNTIL_DISABLE) {

            Handler(Looper.getMainLooper()).post(Runnable {
                // The React activity is torn down before the fragment shows a progress fallback
                // and reloads.
                contentModuleManager.onActivityDestroy()
                val fragment = contentModuleManager.reactFragment
                if (fragment != null) {
                    val viewHolder = fragment.viewHolder
                    viewHolder?.showFallbackProgress()
                    fragment.reloadContent()
                }
            })
            return
        }

        val contentModuleManager2 = DradatroReactManager.getInstance()
        ContentStatusManager.disableNewsFeed(throwable)
        // Any exception while clearing storage is ignored, so the fallback UI below is still
        // posted.
        try {
            val mReactInstanceManager = contentModuleManager2.reactInstanceManager
            var reactContext: ReactContext? = null
            if (mReactInstanceManager != null) {
                reactContext = mReactInstanceManager.currentReactContext
            }
            if (reactContext != null) {
                ReactDatabaseSupplier.getInstance(reactContext).clearAndCloseDatabase()
            }
        } catch (e: Exception) {
        }

        Handler(Looper.getMainLooper()).post(Runnable {
            val fragment = contentModuleManager2.reactFragment
            if (fragment != null) {
                val viewHolder = fragment.viewHolder
                viewHolder?.showFallbackErrorNoRetry()
            }
            val activity = contentModuleManager2.currentActivity
            if (activity != null) {
                val contentConfig = contentModuleManager2.contentConfig
                if (contentConfig != null) {
                    contentConfig.showBottomNavigationBar(activity)
                    contentConfig.setToolbarVisibilityVisible(activity)
                }
            }
        })
    }

    /**
     * Wraps the previous default handler. Content exceptions on non-main threads are reported
     * instead of forwarded. Every main-thread exception and every non-content one goes to the
     * wrapped handler, if there is one.
     */
    class UncaughtExceptionDelegate(private val defaultHandler: Thread.UncaughtExceptionHandler?) :
        Thread.UncaughtExceptionHandler {

        override fun uncaughtException(th: Thread, ex: Throwable) {
            try {
                // Content exceptions off the main thread are handled here instead of crashing the app
                if (!Thread.currentThread().equals(Looper.getMainLooper().thread)) {
                    if (ContentExceptionIdentifier.isContentException(ex)) {
                        reportException(ex)
                        return
                    }
                }

                defaultHandler?.uncaughtException(th, ex)
            } catch (e: SecurityException) {
            }
        }
    }
}
