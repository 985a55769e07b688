/*
 * Transition settings: an optional timing interpolator and an integer duration.
 */
package com.lorvidex.latte.models.properties

import com.lorvidex.latte.models.LatteAnimationInterpolator

data class LatteTransitionAnimationModel(
    val timingFunction: LatteAnimationInterpolator?,
    val duration: Int,
)
