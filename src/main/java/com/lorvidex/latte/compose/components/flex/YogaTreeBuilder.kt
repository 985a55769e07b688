/*
 * Walks a resolved element tree, creating a Yoga node per child and appending it both to its
 * parent node and to the flat result list together with its resolved layout direction. A child's
 * subtree is walked further only when the child is a flex element whose overflow is neither scroll
 * nor hidden.
 */
package com.lorvidex.latte.compose.components.flex

import androidx.compose.ui.unit.LayoutDirection
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.extensions.resolveStaticValue
import com.facebook.yoga.YogaNode

/**
 * Recursively adds child nodes based on the element tree structure.
 */
fun addChildNodes(
    yogaNodeFactory: () -> YogaNode,
    result: ArrayList<YogaTreeItem>,
    element: ResolvedLatteItemModel<*>,
    yogaNode: YogaNode,
    layoutDirection: LayoutDirection,
) {
    for (child in element.resolvedChildren) {
        val childYogaNode = yogaNodeFactory()
        yogaNode.addChildAt(childYogaNode, yogaNode.childCount)
        val styles = child.item

        val overflow =
            styles.common.layoutProperties?.overflow?.resolveStaticValue(styles)
        // Only flex elements without scroll or hidden overflow continue the Yoga subtree
        val isAlignmentSuitable = if (styles.common.type == "flex") {
            // Non-flex children, and flex children that scroll or clip, end the walk here.
            if (overflow == "scroll" || overflow == "hidden") {
                true
            } else {
                false
            }
        } else {
            true
        }


        // A child's explicit direction overrides the inherited one and is passed down to its own
        // children.
        val layoutMatchingDirection = resolveDirection(child, layoutDirection)
        result.add(YogaTreeItem(childYogaNode, child, isAlignmentSuitable, layoutMatchingDirection))
        if (!isAlignmentSuitable) {
            addChildNodes(yogaNodeFactory, result, child, childYogaNode, layoutMatchingDirection)
        }
    }
}

/**
 * Only the exact strings ltr and rtl change the direction. Any other value, or none, keeps the
 * inherited direction.
 */
fun resolveDirection(
    child: ResolvedLatteItemModel<*>,
    layoutDirection: LayoutDirection
): LayoutDirection {
    val styles = child.item

    val yogaDirection =
            styles.common.layoutProperties?.direction?.resolveStaticValue(styles)
    return (if (yogaDirection == "ltr") LayoutDirection.Ltr else if (yogaDirection == "rtl") LayoutDirection.Rtl else layoutDirection)

}
