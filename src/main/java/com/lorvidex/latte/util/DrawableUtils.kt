/*
 * Builds a touch ripple over a drawable. createLayerDrawable stacks the plain drawable beneath a
 * RippleDrawable that uses the same drawable as its content.
 */
package com.lorvidex.latte.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable

internal object DrawableUtils{

    fun createLayerDrawable(context: Context, drawable: Drawable, color: Int?, maskColor: Int?): LayerDrawable {
        val layer0 = drawable
        val layer1 = createRippleDrawable(drawable, color, maskColor)

        // Layer 0 is drawn first, so the ripple draws on top.
        val drawables = arrayOf(layer0, layer1)

        return LayerDrawable(drawables)
    }

    internal fun createRippleDrawable(drawable: Drawable, color: Int?, maskColor: Int?): RippleDrawable {
        // A null color falls back to a white ripple.
        val colorStateList = ColorStateList.valueOf(color ?: Color.WHITE)
        // With no mask, RippleDrawable masks the ripple against its content layer.
        val maskDrawable = maskColor?.let { ColorDrawable(it) }

        return RippleDrawable(colorStateList, drawable, maskDrawable)
    }
}
