/*
 * Pairs a Yoga node with the resolved item it lays out, along with whether it is the root and its
 * layout direction.
 */
package com.lorvidex.latte.compose.components.flex

import androidx.compose.ui.unit.LayoutDirection
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.facebook.yoga.YogaNode

class YogaTreeItem(
    val yogaNode: YogaNode,
    val latteItem: ResolvedLatteItemModel<*>,
    val isRoot: Boolean,
    val direction: LayoutDirection
)
