package com.dradatro.android.userprofile.extensions

import android.view.View
import kotlin.jvm.internal.Ref

/**
 * trigger action on onClick event but ignore this event if at least one click event triggered
 * within the last debounce time frame
 */
internal class DebouncedClickListener(
		private val debounceMillis: Int,
		private val lastClickTime: Ref.LongRef,
		private val action: (View?) -> Unit
) : View.OnClickListener {
	override fun onClick(view: View?) {
		val clickTime = System.currentTimeMillis()
		// only trigger onClick if no click event happened within the last debounceMillis
		if (clickTime - lastClickTime.element > debounceMillis) {
			// Only accepted clicks update the shared time, so ignored clicks never extend the
			// window; listeners sharing one ref debounce together.
			lastClickTime.element = clickTime
			action(view)
		}
	}
}
