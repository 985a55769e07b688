/*
 * Exposes an Activity's keyboard visibility as a cold Flow of Booleans. Each collection measures
 * the display height, builds a KeyboardLayoutListener from the content view, the producer scope
 * and that height, and registers it as a global layout listener. The listener is removed when the
 * collector cancels, and repeated equal values are dropped.
 */
package com.dradatro.android.socialinteractions.util

import android.app.Activity
import android.util.DisplayMetrics
import android.view.ViewGroup
import keyboard.KeyboardLayoutListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

internal object KeyboardHandling {

    /**
     * Receive current keyboard state as a Flow
     */
    @JvmStatic
    fun getKeyboardStateChanges(parent: Activity): Flow<Boolean> =
        callbackFlow {
            val contentView = parent.findViewById<ViewGroup?>(android.R.id.content)
            val windowSize = DisplayMetrics()
            parent.windowManager.defaultDisplay.getMetrics(windowSize)
            val windowHeight = windowSize.heightPixels

            val keyboardLayoutListener = KeyboardLayoutListener(contentView, this, windowHeight)
            // With no content view nothing is registered, yet awaitClose still suspends until the
            // collector cancels.
            contentView?.viewTreeObserver?.addOnGlobalLayoutListener(keyboardLayoutListener)
            awaitClose {
                contentView?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardLayoutListener)
            }
        }.distinctUntilChanged()
}
