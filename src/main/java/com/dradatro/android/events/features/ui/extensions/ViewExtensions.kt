/*
 * Runs an action, then blocks clicks on the view for WINKING_DELAY milliseconds.
 */
package com.dradatro.android.events.features.ui.extensions

import android.view.View

private val WINKING_DELAY: Long = 1000

fun View.runWithClickDelay(run: () -> Unit) {
    isClickable = false
    run()
    postDelayed({
        isClickable = true
    }, WINKING_DELAY)
}
