/*
 * Defines what each swipe direction gives SwipeForAction: a theme color attribute, an icon, the
 * icon's horizontal bounds and the two background draws.
 */
package com.dradatro.android.notificationinbox.presentation.list.listutil

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

internal abstract class SwipeActionActor {
    /**
     * Returns an attribute id, not a color. SwipeForAction resolves it against the theme before
     * passing it to drawIconBackground.
     */
    @AttrRes abstract fun getColor(): Int
    @DrawableRes abstract fun getIcon(): Int
    abstract fun getIconLeft(itemView: View, iconPadding: Int, iconWidth: Int): Int
    abstract fun getIconRight(itemView: View, iconPadding: Int, iconWidth: Int): Int
    abstract fun drawBackground(canvas: Canvas?, itemView: View, dX: Float)
    abstract fun drawIconBackground(
        @ColorInt backgroundColor: Int,
        canvas: Canvas,
        drawable: ColorDrawable,
        itemView: View,
        dX: Float
    )

    /**
     * CLEAR mode makes shapes drawn with this paint erase pixels to transparent. Each actor object
     * holds its own instance.
     */
    val paint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
}
