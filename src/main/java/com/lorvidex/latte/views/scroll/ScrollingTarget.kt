package com.lorvidex.latte.views.scroll

import android.graphics.Point
import android.graphics.Rect
import android.view.View

class ScrollingTarget<out Target>(
    view: Target
) where Target : View,
        Target : ScrollingTarget.Target {

    /**
     * The cast is unchecked, so the view must be both a View and a Target for play, pause and
     * setMuted to work.
     */
    @Suppress("UNCHECKED_CAST")
    internal val target: Target = view as Target

    /**
     * Minimum visible area as a percent of the view, from 0 to 100.
     */
    private val visibilityThreshold = 50

    private val visibleRect = Rect()
    private val location = IntArray(2)
    private val offset = Point()

    fun processScroll(playWhenVisible: Boolean) {
        val yVisibilityPercent: Int
        val xVisibilityPercent: Int
        val localHeight = target.height
        val localWidth = target.width
        // A view with zero size counts as invisible, which also avoids dividing by zero below.
        if (localHeight != 0 && localWidth != 0) {
            target.getLocationInWindow(location)
            // If view out of left of screen
            if (location[0] + localWidth <= 0) {
                xVisibilityPercent = 0
                yVisibilityPercent = 0
            } else if (location[1] + localHeight <= 0) {
                // View out of top of screen
                xVisibilityPercent = 0
                yVisibilityPercent = 0
            } else if (!target.getGlobalVisibleRect(visibleRect, offset)) {
                // View entirely clipped by its parents
                xVisibilityPercent = 0
                yVisibilityPercent = 0
            } else {
                // Subtracting the global offset turns the rect into the view's own coordinates.
                visibleRect.offset(-offset.x, -offset.y)

                xVisibilityPercent = when {
                    // Example: width 200 and left 50 give (200 - 50) * 100 / 200 = 75 percent.
                    visibleRect.left > 0 -> (localWidth - visibleRect.left) * 100 / localWidth
                    visibleRect.right in 1..(localWidth - 1) -> visibleRect.right * 100 / localWidth
                    else -> 100
                }
                yVisibilityPercent = when {
                    visibleRect.top > 0 -> (localHeight - visibleRect.top) * 100 / localHeight
                    visibleRect.bottom in 1..(localHeight - 1) -> visibleRect.bottom * 100 / localHeight
                    else -> 100
                }
            }
        } else {
            xVisibilityPercent = 0
            yVisibilityPercent = 0
        }

        // Visible area is x percent times y percent. Example: 80 and 60 give 48, which is below
        // 50, so the view pauses.
        if (maxOf(xVisibilityPercent, 0) * maxOf(yVisibilityPercent, 0) / 100 < visibilityThreshold) {
            target.pause()
        } else if (playWhenVisible) {
            target.play()
        }
    }

    /**
     * A view (or controller) that reacts to the scrolling of the layout it sits in. Only media
     * targets play and pause; the scroll tracking members default to doing nothing for targets
     * that don't track scrolling.
     */
    interface Target {
        fun play() {}

        fun pause() {}

        fun setMuted(mute: Boolean) {}

        fun refresh() {}

        fun onScrollIdleChanged(enabled: Boolean) {}

        fun reset() {}

        fun startScrollTracking() {}

        fun stopScrollTracking(reset: Boolean) {}
    }
}
