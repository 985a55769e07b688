package com.dradatro.android.ui.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Returning true also tells the parent the touch was handled, so nothing inside ever reacts.
 */
class NoTouchFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    // Consumes every touch event so that no child receives it
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }
}
