/*
 * Click listener that drops any click arriving within intervalMillis of the last accepted one.
 */
package com.dradatro.android.kotlinfunctions

import android.os.SystemClock
import android.view.View
import io.embrace.android.embracesdk.ViewSwazzledHooks

class SingleClickListener(
	private val intervalMillis: Long,
	private val clickAction: (View) -> Unit
) : View.OnClickListener {

	private var lastClickTime: Long = 0

	override fun onClick(v: View) {
		ViewSwazzledHooks.OnClickListener._preOnClick(this, v)
		// The comparison is strict: with an interval of 500 and the last accepted click at 10_000,
		// a click at 10_300 is ignored and one at 10_600 runs.
		if (SystemClock.elapsedRealtime() - lastClickTime > intervalMillis) {
			lastClickTime = SystemClock.elapsedRealtime()
			clickAction(v)
		}
	}
}
