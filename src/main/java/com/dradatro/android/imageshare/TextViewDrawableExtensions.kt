/*
 * Extensions that read, resize, replace and tint the start compound drawable of a TextView while
 * keeping its top, end and bottom drawables as they are.
 */
package com.dradatro.android.imageshare

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.support.annotation.ColorInt
import android.widget.TextView

internal val TextView.startDrawable: Drawable?
    get() {
        val (startDrawable) = compoundDrawablesRelative
        return startDrawable
    }

internal fun TextView.setStartDrawableSize(size: Int) {
    val (startDrawable) = compoundDrawablesRelative
    val newDrawable = startDrawable?.mutate()

    // The bounds form a size-by-size square shifted down by 4px; if there is no start drawable,
    // null is set in its place.
    newDrawable?.setBounds(0, 4, size, 4 + size)
    setStartDrawable(newDrawable)
}

internal fun TextView.setStartDrawable(drawable: Drawable?) {
    val (_, topDrawable) = compoundDrawablesRelative
    // Each destructuring picks one slot of the same relative array, ordered start, top, end,
    // bottom.
    val (_, _, endDrawable) = compoundDrawablesRelative
    val (_, _, _, bottomDrawable) = compoundDrawablesRelative
    setCompoundDrawablesRelative(drawable, topDrawable, endDrawable, bottomDrawable)
}

internal fun Drawable.tintDrawable(@ColorInt color: Int) {
    mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN)
}
