/*
 * Holds border colors, per-side widths as floats and a Yoga corner radius.
 */
package com.lorvidex.latte.models

import com.facebook.yoga.YogaValue

data class BorderParams(
    val color: Int,
    val backgroundColor: Int,
    val leftWidth: Float,
    val topWidth: Float,
    val rightWidth: Float,
    val bottomWidth: Float,
    val borderRadius: YogaValue
)
