/*
 * Attaches a YogaTreeItem to a layout child as parent data, replacing any parent data set earlier.
 */
package com.lorvidex.latte.compose.components.flex

import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

internal data class TreeItemParentData(val treeItem: YogaTreeItem) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): Any {
        return this@TreeItemParentData
    }
}
