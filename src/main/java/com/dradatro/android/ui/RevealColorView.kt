package com.dradatro.android.ui

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewAnimationUtils
import kotlin.math.hypot
import kotlin.math.max

/**
 * A view that fills itself with a colour in a growing circle (a circular reveal), e.g. behind a
 * login form that appears over a tour.
 */
class RevealColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * The animator (not yet started) that reveals [color] in a circle growing from (x, y) until it
     * covers the whole view.
     */
    fun reveal(x: Int, y: Int, color: Int): Animator {
        setBackgroundColor(color)
        visibility = VISIBLE
        val radius = hypot(max(x, width - x).toDouble(), max(y, height - y).toDouble()).toFloat()
        return ViewAnimationUtils.createCircularReveal(this, x, y, 0f, radius)
    }
}
