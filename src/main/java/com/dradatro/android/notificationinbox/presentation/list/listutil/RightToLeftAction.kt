/*
 * Draws the feedback for leftward swipes, where dX is negative and the uncovered strip ends at the
 * item's right edge. The strip gets a colored box and an icon inset from the right. SwipeForAction
 * uses this actor for every swipe with a zero or negative dX.
 */
package com.dradatro.android.notificationinbox.presentation.list.listutil

import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.annotation.ColorInt
import com.dradatro.android.results.lite.R

internal object RightToLeftAction : SwipeActionActor() {
    private val iconRes = R.drawable.trashcan_32
    private val colorAttr = R.attr.multipurposePrimary6

    override fun getIcon(): Int {
        return iconRes
    }

    override fun getColor(): Int {
        return colorAttr
    }

    override fun getIconLeft(itemView: View, iconPadding: Int, iconWidth: Int): Int {
        // The inset equals iconPadding, which the caller computes as the vertical centering gap,
        // so the right and top margins match. Right 1080, padding 20 and width 64 give 996 to
        // 1060.
        return itemView.right - iconPadding - iconWidth
    }

    override fun getIconRight(itemView: View, iconPadding: Int, iconWidth: Int): Int {
        return itemView.right - iconPadding
    }

    override fun drawBackground(canvas: Canvas?, itemView: View, dX: Float) {
        canvas?.drawRect(
            itemView.right + dX,
            itemView.top.toFloat(),
            itemView.right.toFloat(),
            itemView.bottom.toFloat(),
            paint
        )
    }

    override fun drawIconBackground(
        @ColorInt backgroundColor: Int,
        canvas: Canvas,
        drawable: ColorDrawable,
        itemView: View,
        dX: Float
    ) {
        drawable.color = backgroundColor
        // Because dX is negative, right + dX lies inside the item: right 1080 and dX -200 cover
        // 880 to 1080, and toInt truncates toward zero.
        drawable.setBounds(
            itemView.right + dX.toInt(),
            itemView.top,
            itemView.right,
            itemView.bottom
        )
        drawable.draw(canvas)
    }
}
