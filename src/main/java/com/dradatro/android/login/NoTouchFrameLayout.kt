/*
 * A FrameLayout that reports every touch event as handled without dispatching it, so neither the
 * layout nor its children react to touches.
 */
package com.dradatro.android.login

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class NoTouchFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
        FrameLayout(context, attrs, defStyleAttr) {

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean = true
}
