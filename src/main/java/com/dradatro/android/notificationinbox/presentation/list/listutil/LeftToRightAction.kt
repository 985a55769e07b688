/*
 * Draws the feedback for rightward swipes, where dX is positive and the uncovered strip starts at
 * the item's left edge. Subclasses supply only the icon and the color attribute.
 */
package com.dradatro.android.notificationinbox.presentation.list.listutil

import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.annotation.ColorInt

internal abstract class LeftToRightAction : SwipeActionActor() {

    /**
     * The rect spans left to left + dX, and the CLEAR paint erases that strip to transparent.
     */
    override fun drawBackground(canvas: Canvas?, itemView: View, dX: Float) {
        canvas?.drawRect(
            itemView.left.toFloat(),
            itemView.top.toFloat(),
            itemView.left + dX,
            itemView.bottom.toFloat(),
            paint
        )
    }

    // The icon keeps a fixed offset from the left edge
    override fun getIconLeft(itemView: View, iconPadding: Int, iconWidth: Int): Int {
        return itemView.left + 50
    }

    override fun getIconRight(itemView: View, iconPadding: Int, iconWidth: Int): Int {
        return itemView.left + 50 + iconWidth
    }

    override fun drawIconBackground(
        @ColorInt backgroundColor: Int,
        canvas: Canvas,
        drawable: ColorDrawable,
        itemView: View,
        dX: Float
    ) {
        drawable.color = backgroundColor
        // The colored box follows the swipe: left 0 and dX 120.7 give bounds 0 to 120, since toInt
        // truncates.
        drawable.setBounds(
            itemView.left,
            itemView.top,
            itemView.left + dX.toInt(),
            itemView.bottom
        )
        drawable.draw(canvas)
    }
}
