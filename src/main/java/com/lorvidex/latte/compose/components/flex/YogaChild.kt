/*
 * Groups a measurable with its Yoga node and index; constraints stays null until something assigns
 * it.
 */
package com.lorvidex.latte.compose.components.flex

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import com.facebook.yoga.YogaNode

internal class YogaChild (
    val measurable: Measurable,
    val node: YogaNode,
    val index: Int,
) {
    var constraints: Constraints? = null
}
