/*
 * Turns layout changes of an activity's content view into a channel of keyboard-visibility flags.
 * A global layout listener compares the visible window frame with the display height, and the
 * listener is removed when the channel closes.
 */
package com.dradatro.android.socialfeed.util

import android.app.Activity
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.produce

/**
 * the share of the screen height which the visible frame has to shrink by to decide
 * that the keyboard is visible.
 */
private const val KEYBOARD_STATE_CHANGE_THRESHOLD = 0.15

object KeyboardHandling {

	/**
	 * Keyboard state:
	 *
	 * true = keyboard present
	 * false = keyboard hidden
	 */
	fun CoroutineScope.getKeyboardStateChanges(activity: Activity): ReceiveChannel<Boolean> {
		// With unlimited capacity, trySend does not fail for a full buffer, so layout updates are
		// kept while the consumer lags.
		return produce(capacity = Channel.UNLIMITED) {
			val contentView = activity.findViewById(android.R.id.content) as ViewGroup?
			val screenSize = DisplayMetrics().also {
				activity.windowManager.defaultDisplay.getMetrics(it)
			}.heightPixels

			val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
				override fun onGlobalLayout() {
					if (contentView == null) {
						trySend(false)
					} else {
						val r = Rect()
						contentView.getWindowVisibleDisplayFrame(r)

						val delta = screenSize - r.height()
						// Example: a 2000-pixel display with a 1400-pixel visible frame gives a
						// delta of 600, which is above the 300 threshold, so true is sent.
						trySend(delta > screenSize * KEYBOARD_STATE_CHANGE_THRESHOLD)
					}
				}
			}

			contentView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)

			awaitClose {
				contentView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
			}
		}
	}
}
