package com.dradatro.android.kotlinfunctions.extensions

import android.view.View
import com.dradatro.android.kotlinfunctions.SingleClickListener

/**
 * Sets an [onClickAction] on this [View] that allows click events to be consumed only once
 * within 1500 ms. In other words, this helps prevent taps on UI elements from being processed
 * multiple times when multiple taps are registered at the same moment.
 */
infix fun View.setSingleClickListener(onClickAction: (view: View) -> Unit) {
    // 1500 ms is the window passed to SingleClickListener. Each call creates a new listener and
    // replaces any earlier click listener on the view.
    val singleClickListener = SingleClickListener(1500L) { onClickAction(it) }
    setOnClickListener(singleClickListener)
}
