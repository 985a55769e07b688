package androidx.compose.ui.semantics

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.node.SemanticsModifierNode

/**
 * Gets the [NodeCoordinator] of this layout, using the coordinator of the semantic node (or this
 * [LayoutNode] if none was found).
 */
internal fun LayoutNode.a(): NodeCoordinator {
    val owner = b() ?: c()
    return owner?.m()?.g ?: S.b
}

/**
 * Try to find a [LayoutNode] in this [LayoutNode] subtree (including this [LayoutNode]) that
 * satisfies [condition], as decided by that function. Returns null if nothing is found.
 */
internal fun LayoutNode.b(condition: (LayoutNode) -> Boolean): LayoutNode? {
    // The node itself is tested before its children, so the first match in depth-first order wins.
    if (condition(this)) {
        return this
    }
    val children = t()
    for (i in 0 until children.size) {
        val found = children[i].b(condition)
        if (found != null) {
            return found
        }
    }
    return null
}

internal fun LayoutNode.c(
    list: MutableList<SemanticsModifierNode>
) {
    // When F() is false, nothing from this node or its subtree is added to list.
    if (!F()) return
    val sortedChildren: MutableList<NodeLocationHolder> = mutableListOf()
    t().forEach { child -> if (child.F()) sortedChildren += NodeLocationHolder(this, child) }
    // Sort with the stripe strategy, falling back to the location strategy if sorting throws.
    val sortedChildren2: MutableList<NodeLocationHolder> =
        try {
            // The strategy is shared state read during sort(), so it is set before each attempt.
            // Each attempt sorts a fresh copy, so a sort that throws leaves sortedChildren intact
            // for the retry.
            NodeLocationHolder.f = NodeLocationHolder.ComparisonStrategy.Stripe
            sortedChildren.toMutableList().apply { sort() }
        } catch (e: IllegalArgumentException) {
            NodeLocationHolder.f = NodeLocationHolder.ComparisonStrategy.Location
            sortedChildren.toMutableList().apply { sort() }
        }
    // A child with a non-null c() is added and its subtree is skipped. Otherwise its children are
    // visited in sorted order.
    for (child in sortedChildren2.map { it.b }) {
        val semanticsNode = child.c()
        if (semanticsNode != null) {
            list += semanticsNode
        } else {
            child.c(list)
        }
    }
}
