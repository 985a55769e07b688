/*
 * Pairs an optional timing curve with a required duration for a transition.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatteTransitionAnimation(
    val timingFunction: LatteAnimationInterpolator?,
    val duration: Int,
)
