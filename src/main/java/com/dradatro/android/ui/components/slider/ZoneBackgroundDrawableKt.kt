/*
 * Maps number proportionally from 0..max onto 0..target, e.g. 25 of 100 onto 200 gives 50.
 */
@file:JvmName("ZoneBackgroundDrawableKt")

package com.dradatro.android.ui.components.slider

fun <T : Number> scale(number: T, max: Int, target: Int): Float {
    return (number.toFloat() / max) * target.toFloat()
}
