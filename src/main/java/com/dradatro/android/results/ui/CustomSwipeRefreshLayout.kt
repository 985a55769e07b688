/*
 * Keeps SwipeRefreshLayout's pull-to-refresh but stops intercepting a gesture once the finger has
 * moved sideways more than the touch slop from where it went down, leaving horizontal scrolls to
 * children.
 */
package com.dradatro.android.results.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

/**
 * needed to disable intercepting horizontal scroll events
 */
class CustomSwipeRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {
    private val touchSlop: Int
    private var downX = 0f
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The copy only supplies the down position, and it is recycled on both return paths.
        val temp = MotionEvent.obtain(ev)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = temp.x
            }
            MotionEvent.ACTION_MOVE -> {
                // Only horizontal travel counts: with a slop of 16 px, going down at x=100 and
                // moving to x=120 gives 20 > 16, so the gesture is not intercepted.
                val xDiff = abs(ev.x - downX)
                if (xDiff > touchSlop) {
                    temp.recycle()
                    return false
                }
            }
        }
        temp.recycle()
        return super.onInterceptTouchEvent(ev)
    }

    init {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
    }
}
