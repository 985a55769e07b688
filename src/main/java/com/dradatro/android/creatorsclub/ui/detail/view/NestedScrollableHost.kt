package com.dradatro.android.creatorsclub.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

/**
 * Wraps a scrollable child inside a ViewPager2 and decides which gestures that child keeps.
 */
class NestedScrollableHost(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var initialX = 0f
    private var initialY = 0f

    /**
     * Walks up from this parent to the nearest ViewPager2; returns null if there is none, and then
     * only the default intercept runs.
     */
    private fun ViewParent.getParentViewPager(): ViewPager2? {
        var v: View? = this as? View
        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }
        return v as? ViewPager2
    }

    /**
     * Whether the wrapped child can still scroll along the pager axis against a drag of [delta].
     */
    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        val direction = -delta.sign.toInt()
        val child = if (childCount > 0) getChildAt(0) else null
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(direction) ?: false
            else -> child?.canScrollVertically(direction) ?: false
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean = with(e) {
        val parentViewPager = parent?.getParentViewPager()

        parentViewPager?.let {
            val orientation = it.orientation

            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    initialX = x
                    initialY = y
                    // Until the drag direction is known, no ancestor may take the gesture, unless
                    // the child cannot scroll along the pager axis at all.
                    parent.requestDisallowInterceptTouchEvent(
                        canChildScroll(orientation, -1f) || canChildScroll(orientation, 1f)
                    )
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = (x - initialX)
                    val deltaY = (y - initialY)
                    val isHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                    // Movement along the pager axis is halved. With a horizontal pager, dx 20 and
                    // dy 12 give 10 and 12, so the drag counts as off-axis and ancestors may
                    // intercept.
                    val scaledDeltaX = abs(deltaX) * if (isHorizontal) 0.5f else 1f
                    val scaledDeltaY = abs(deltaY) * if (isHorizontal) 1f else 0.5f

                    if (scaledDeltaX > touchSlop || scaledDeltaY > touchSlop) {
                        if (isHorizontal == (scaledDeltaY > scaledDeltaX)) {
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            // Along the pager axis the child keeps the drag only while it can
                            // still scroll that way; at its end the pager takes over.
                            parent.requestDisallowInterceptTouchEvent(
                                canChildScroll(orientation, if (isHorizontal) deltaX else deltaY)
                            )
                        }
                    }
                }
            }
        }
        // The host never intercepts by itself; it only changes what its ancestors may intercept.
        super.onInterceptTouchEvent(this)
    }
}
