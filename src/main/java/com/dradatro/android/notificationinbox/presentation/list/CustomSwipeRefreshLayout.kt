/*
 * Stops pull-to-refresh from intercepting sideways gestures. It stores each down event's x
 * position and refuses interception once a move strays horizontally past the device touch slop.
 * All other events go through SwipeRefreshLayout's own interception.
 */
package com.dradatro.android.notificationinbox.presentation.list

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

class CustomSwipeRefreshLayout(context: Context, attributes: AttributeSet?) :
    SwipeRefreshLayout(context, attributes) {

    private val touchSlop: Int
    /**
     * Set only on ACTION_DOWN, so each move is measured from where the gesture started, not from
     * the previous move.
     */
    private var lastTouchX = 0F
    init {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
    }

    // Horizontal drags beyond the touch slop are left to the children instead of starting a refresh.
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Only this copy's x is read, on down, and it is recycled on both return paths.
        val copiedEv = MotionEvent.obtain(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = copiedEv.x
            }

            MotionEvent.ACTION_MOVE -> {
                val currentTouchX = event.x
                val deltaX = abs(currentTouchX - lastTouchX)

                // Only x counts here. With a slop of 16, a down at x=100 and a move to x=120 give
                // 20 and return false, while x=110 gives 10 and falls through to super.
                if (deltaX > touchSlop) {
                    copiedEv.recycle()
                    return false
                }
            }
        }
        copiedEv.recycle()
        return super.onInterceptTouchEvent(event)
    }
}
