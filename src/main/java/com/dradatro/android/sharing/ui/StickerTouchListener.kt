/*
 * Lets the user drag, pinch-scale and twist-rotate child views of rootLayout, and drop one onto
 * targetView to remove it. ACTION_DOWN and ACTION_POINTER_DOWN pick the child under the touch and
 * record its starting rotation and scale. ACTION_MOVE then moves it by how far the touch focus has
 * shifted, and with two pointers also rotates and scales it against the pointer positions captured
 * at the last pointer-down. Pointer ids, the last focus point, activeView and the two over-target
 * flags carry state from one event to the next. ACTION_UP fades stickerView and, if the view was
 * released over targetView, fades and removes it.
 */
package com.dradatro.android.sharing.ui

import android.graphics.Rect
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import kotlin.math.atan2
import kotlin.math.sqrt

internal class StickerTouchListener(private val rootLayout: ConstraintLayout, private val stickerView: ImageView, private val targetView: FrameLayout) : View.OnTouchListener {

    /**
     * Marks a pointer slot as empty; ACTION_MOVE and ACTION_POINTER_UP branch on it.
     */
    private val invalidPointerId: Int = -1
    /**
     * Pointer at action index 0. ACTION_MOVE reads its position as x/y.
     */
    private var activePointerId = 0
    /**
     * Pointer at action index 1, the second finger of a pinch or twist.
     */
    private var secondPointerId = 0
    /**
     * Positions of both pointers at the last ACTION_POINTER_DOWN, used as the baseline for
     * rotation.
     */
    private var firstPointerX: Float = 0f
    private var firstPointerY: Float = 0f
    private var secondPointerX: Float = 0f
    private var secondPointerY: Float = 0f
    /**
     * Focus point seen on the previous event. Each move shifts the view by the difference from
     * this point.
     */
    private var lastTouchX: Float = 0f
    private var lastTouchY: Float = 0f
    private var activeView: View? = null
    private var startScale: Float = 0f
    /**
     * Set once ACTION_MOVE has shown stickerView at full size. Cleared once it has been enlarged
     * over the target, so each animation runs once per change of state.
     */
    private var isTargetHighlighted: Boolean = false
    private var startRotation: Float = 0f
    private var startDistance: Float = 0f
    private var isOverTarget: Boolean = false

    private val hitRect = Rect()
    private val interpolator = FastOutSlowInInterpolator()

    private fun selectViewAt(x: Float, y: Float) {
        // Keeps the last child, in child order, whose hit rect contains the point. Children later
        // in the order draw over earlier ones by default. Hit rects are in rootLayout's
        // coordinates, so the point is taken to be in the same space.
        activeView = rootLayout.children.fold(initial = null as View?) { acc, child ->
            if (child.getHitRect(hitRect).let { hitRect.contains(x.toInt(), y.toInt()) }) child else acc
        }
        if (activeView != null) {
            // Stops ancestors such as a scrolling parent from taking over the gesture once a view
            // has been grabbed.
            rootLayout.parent.requestDisallowInterceptTouchEvent(true)
            // Baseline that the two-finger rotation and scale in ACTION_MOVE are applied relative
            // to.
            startRotation = activeView!!.rotation
            startScale = activeView!!.scaleX
        }
    }

    /**
     * Always returns true so this listener keeps getting the rest of the gesture, even for ignored
     * or failed events.
     */
    override fun onTouch(v: View?, event: MotionEvent) =
            true.also {
                // findPointerIndex returns -1 for an id that is not in the event, and getX/getY
                // then throw IllegalArgumentException. The catch below quietly ends handling of
                // that one event.
                try {
                    when (event.actionMasked) {
                        MotionEvent.ACTION_DOWN -> {
                            // Reset for each new gesture so an earlier drop position does not
                            // carry over.
                            isOverTarget = false
                            selectViewAt(event.x, event.y)
                            activePointerId = event.getPointerId(event.actionIndex)
                            lastTouchX = event.x
                            lastTouchY = event.y
                        }
                        MotionEvent.ACTION_UP -> {
                            activePointerId = invalidPointerId
                            secondPointerId = invalidPointerId

                            if (activeView != null) {
                                isTargetHighlighted = false
                                // Runs whenever a view was being handled: stickerView shrinks to
                                // 33% and fades out over 500 ms.
                                stickerView.animate().alpha(0f).scaleX(.33f).scaleY(.33f).setDuration(500)
                                        .setInterpolator(interpolator).start()

                                if (isOverTarget) {
                                    // Captured in a local so the end action removes this view even
                                    // if activeView changes before the animation ends.
                                    val droppedView = activeView!!
                                    droppedView.animate().alpha(0f).scaleX(.25f).scaleY(.25f).setDuration(500)
                                            .setInterpolator(interpolator).withEndAction { rootLayout.removeView(droppedView) }.start()
                                }
                            }
                        }
                        MotionEvent.ACTION_POINTER_UP -> {
                            // Index 0 leaving empties the active slot, and index 1 leaving empties
                            // the second slot. The remaining finger's position becomes lastTouch
                            // so the next move does not jump from the old midpoint. Higher indices
                            // are ignored.
                            when (event.actionIndex) {
                                0 -> {
                                    activePointerId = invalidPointerId
                                    lastTouchX = event.getX(event.findPointerIndex(secondPointerId))
                                    lastTouchY = event.getY(event.findPointerIndex(secondPointerId))
                                }
                                1 -> {
                                    secondPointerId = invalidPointerId
                                    lastTouchX = event.getX(event.findPointerIndex(activePointerId))
                                    lastTouchY = event.getY(event.findPointerIndex(activePointerId))
                                }
                            }
                        }
                        MotionEvent.ACTION_POINTER_DOWN -> {
                            when (event.actionIndex) {
                                // A third or later finger is ignored. return@also still yields
                                // true.
                                0 -> activePointerId = event.getPointerId(0)
                                1 -> secondPointerId = event.getPointerId(1)
                                else -> return@also
                            }
                            // Records where both pointers are now. If either slot is empty,
                            // findPointerIndex gives -1 and the catch ends handling.
                            firstPointerX = event.getX(event.findPointerIndex(activePointerId))
                            firstPointerY = event.getY(event.findPointerIndex(activePointerId))
                            secondPointerX = event.getX(event.findPointerIndex(secondPointerId))
                            secondPointerY = event.getY(event.findPointerIndex(secondPointerId))
                            // Baseline finger distance for scaling. For example, pointers at (0,0)
                            // and (30,40) give 50.
                            startDistance = sqrt((secondPointerY - firstPointerY) * (secondPointerY - firstPointerY)
                                    + (secondPointerX - firstPointerX) * (secondPointerX - firstPointerX))
                            // Uses the midpoint as the last focus, so the first two-finger move,
                            // whose focus is also the midpoint, starts with zero offset.
                            lastTouchX = (firstPointerX + secondPointerX) / 2
                            lastTouchY = (firstPointerY + secondPointerY) / 2
                            // If the first finger missed every child, the two-finger midpoint gets
                            // a second chance to select one.
                            if (activeView == null) selectViewAt(lastTouchX, lastTouchY)
                            else {
                                startRotation = activeView!!.rotation
                                startScale = activeView!!.scaleX
                            }
                        }
                        MotionEvent.ACTION_MOVE -> if (activeView != null) {
                            val x: Float
                            val y: Float
                            val secondX: Float
                            val secondY: Float
                            val focusX: Float
                            val focusY: Float

                            // Chooses the focus: the only remaining finger, or the midpoint of
                            // both. Coordinates of an empty slot are set to 0 and not used.
                            if (secondPointerId == invalidPointerId) {
                                x = event.getX(event.findPointerIndex(activePointerId))
                                y = event.getY(event.findPointerIndex(activePointerId))
                                secondX = 0f
                                secondY = 0f
                                focusX = x
                                focusY = y
                            } else if (activePointerId == invalidPointerId) {
                                x = 0f
                                y = 0f
                                secondX = event.getX(event.findPointerIndex(secondPointerId))
                                secondY = event.getY(event.findPointerIndex(secondPointerId))
                                focusX = secondX
                                focusY = secondY
                            } else {
                                x = event.getX(event.findPointerIndex(activePointerId))
                                y = event.getY(event.findPointerIndex(activePointerId))
                                secondX = event.getX(event.findPointerIndex(secondPointerId))
                                secondY = event.getY(event.findPointerIndex(secondPointerId))
                                focusX = (x + secondX) / 2
                                focusY = (y + secondY) / 2
                            }
                            // Moves the view by the change in focus. With lastTouchX 100 and
                            // focusX 110, the view's x increases by 10.
                            activeView!!.x = focusX - lastTouchX + activeView!!.x
                            activeView!!.y = focusY - lastTouchY + activeView!!.y
                            lastTouchX = focusX
                            lastTouchY = focusY

                            // Uses the event's primary coordinates against targetView's hit rect
                            // to decide whether a drop would remove the view.
                            isOverTarget = targetView?.let { it.getHitRect(hitRect).let { hitRect.contains((event.x).toInt(), (event.y).toInt()) } }
                                    ?: false
                            when {
                                // Leaving the target, or the first move, brings stickerView back
                                // to full size and makes the dragged view opaque.
                                !isTargetHighlighted && !isOverTarget -> {
                                    stickerView.animate().scaleX(1f).alpha(1f).scaleY(1f)
                                            .setDuration(300).setInterpolator(interpolator).start()
                                    activeView!!.alpha = 1f
                                    isTargetHighlighted = true
                                }
                                // Entering the target gives haptic feedback, enlarges stickerView
                                // to 1.5x and dims the dragged view to 0.3 alpha.
                                isTargetHighlighted && isOverTarget -> {
                                    stickerView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                                    stickerView.animate().scaleX(1.5f).scaleY(1.5f).setDuration(500).setInterpolator(interpolator).start()
                                    activeView!!.alpha = .3f
                                    isTargetHighlighted = false
                                }
                            }
                            // Handle rotation and scaling
                            if (activePointerId != invalidPointerId && secondPointerId != invalidPointerId) {
                                // Degrees between the baseline finger line and the current one,
                                // brought into [-180, 180]. For example, a baseline at 0° and a
                                // current line at 90° give -90, so rotation becomes startRotation
                                // + 90. A raw -270 becomes 90.
                                val newRatation = Math.toDegrees((atan2(firstPointerY - secondPointerY, firstPointerX - secondPointerX)
                                        - atan2(y - secondY, x - secondX)).toDouble())
                                        .toFloat().rem(360f).let { if (it < -180f) it + 360f else it }.let { if (it > 180f) it - 360f else it }
                                activeView!!.rotation = startRotation - newRatation
                                val diffX = x - secondX
                                val diffY = y - secondY
                                val distance = sqrt(diffY * diffY + diffX * diffX)
                                // Scales in proportion to finger spread. With startDistance 50, a
                                // distance of 100 and startScale 1, the scale becomes 2.
                                val scale = distance / startDistance * startScale
                                // If both pointers sat on the same spot at pointer-down, 0/0 gives
                                // NaN. This check skips that case and any zero scale.
                                if (scale > 0f && !scale.isNaN()) {
                                    activeView!!.scaleX = scale
                                    activeView!!.scaleY = scale
                                }
                            }
                        }
                        // Clears both pointer slots without running the release animations.
                        MotionEvent.ACTION_CANCEL -> {
                            activePointerId = invalidPointerId
                            secondPointerId = invalidPointerId
                        }
                    }
                } catch (e: IllegalArgumentException) {
                }
            }
}
