/*
 * Renders a Latte flex container through Yoga. The item and its descendants are flattened into a
 * list of YogaTreeItem entries, each holding a Yoga node and a resolved layout direction, and that
 * one list drives both the composed children and LatteFlexMeasurePolicy. Each composed child
 * carries a TreeItemParentData, which extractTreeItem reads back from a measurable to find the
 * child's tree entry. Entries flagged isRoot are drawn through renderItem in LeafNode, whose
 * layout modifier asks the container to measure again. Other entries become Spacers carrying
 * layout, click, pressed and indication modifiers, and when scrollPositions is given, children
 * record their main-axis offset under their id.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lorvidex.latte.compose.components.flex

import android.annotation.SuppressLint
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Remeasurement
import androidx.compose.ui.layout.RemeasurementModifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.node.BackwardsCompatNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.zIndex
import com.lorvidex.latte.compose.ResolvedLatteItemModel
import com.lorvidex.latte.compose.composedItemModifier
import com.lorvidex.latte.compose.latteClickable
import com.lorvidex.latte.compose.lattePressedBinding
import com.lorvidex.latte.compose.renderItem
import com.lorvidex.latte.extensions.applyBorderPadding
import com.lorvidex.latte.extensions.applyMarginPadding
import com.lorvidex.latte.models.EmptyLatteComponentModel
import com.lorvidex.latte.util.compose.constantState
import com.lorvidex.latte.util.compose.LocalFirstScrollingChildrenCoordinates
import com.lorvidex.latte.util.compose.saveCoordinates
import com.facebook.yoga.YogaFlexDirection
import com.facebook.yoga.YogaNode
import com.facebook.yoga.YogaNodeFactory

/**
 * Composes one child per tree entry after the first and lays them out with LatteFlexMeasurePolicy.
 * Index 0 holds the item passed in and is never composed itself.
 */
@SuppressLint("UnnecessaryComposedModifier")
@Composable
internal fun LatteFlexYogaBody(
    modifier: Modifier,
    item: ResolvedLatteItemModel<EmptyLatteComponentModel>,
    scrollPositions: MutableMap<String, Float>?,
    constraints: State<Constraints> = constantState(Constraints()),
) {
    // Starts null and is filled once the Layout node hands over its Remeasurement. It is
    // remembered so LeafNode keeps reading the same holder across recompositions.
    val remeasurement = remember {
        mutableStateOf<Remeasurement?>(null)
    }
    // Attached to the Layout through modifier.then, so the Remeasurement it receives belongs to
    // this flex container's own node.
    val remeasurementModifier = object : RemeasurementModifier {
        override fun onRemeasurementAvailable(newRemeasurement: Remeasurement) {
            remeasurement.value = newRemeasurement
        }
    }

    val layoutDirection = LocalLayoutDirection.current
    // Rebuilt with fresh Yoga nodes whenever the item or the ambient layout direction changes. The
    // root entry is added first so that drop(1) below skips exactly that entry.
    val yogaTree = remember(item, layoutDirection) {
        val yogaNodeFactory: () -> YogaNode = { YogaNodeFactory.create() }
        val rootNode = YogaNodeFactory.create()
        val tree = ArrayList<YogaTreeItem>()
        val rootLayoutDirection = resolveDirection(item, layoutDirection)
        tree.add(YogaTreeItem(rootNode, item, false, rootLayoutDirection))
        // Appends the descendants of the root item to the flat tree list
        addChildNodes(yogaNodeFactory, tree, item, rootNode, rootLayoutDirection)
        tree
    }

    // Keyed on the constraints State object rather than its value, so a new value reaches the
    // existing policy without rebuilding it.
    val measurePolicy = remember(yogaTree, constraints) {
        LatteFlexMeasurePolicy(
            childrenScrollViewportSize = constraints,
            yogaTree = yogaTree
        )
    }

    Layout(
        modifier = modifier.then(remeasurementModifier),
        content = {
            yogaTree.drop(1).forEach { treeItem ->
                key(treeItem.latteItem.item.common.id) {
                    // Remembered under the key, so this holder stays with the entry's id when
                    // entries are reordered.
                    val firstScrollingChild = remember {
                        mutableStateOf<LayoutCoordinates?>(null)
                    }
                    // LocalFirstScrollingChildrenCoordinates is only provided when scrollPositions
                    // is non-null, while the layout direction is always replaced by the entry's
                    // resolved direction.
                    CompositionLocalProvider(
                        *listOfNotNull(
                            if (scrollPositions != null) LocalFirstScrollingChildrenCoordinates provides firstScrollingChild else null,
                            LocalLayoutDirection provides treeItem.direction
                        ).toTypedArray()
                    ) {
                        if (treeItem.isRoot) {
                            LeafNode(
                                item = treeItem,
                                model = item,
                                remeasurement = remeasurement,
                                firstScrollingChild = firstScrollingChild,
                                scrollPositions = scrollPositions
                            )
                        } else {
                            // One source is shared by InnerFlexNode's clickable and
                            // InnerFlexNodeIndication, so a press on the first Spacer drives the
                            // indication drawn by the second.
                            val interactionSource = remember { MutableInteractionSource() }
                            InnerFlexNode(
                                item = treeItem,
                                model = item,
                                firstScrollingChild = firstScrollingChild,
                                scrollPositions = scrollPositions,
                                interactionSource = interactionSource
                            )
                            // The indication Spacer is only added for entries whose children list
                            // is non-null.
                            if (treeItem.latteItem.item.common.children != null) {
                                InnerFlexNodeIndication(
                                    item = treeItem,
                                    model = item,
                                    interactionSource = interactionSource
                                )
                            }
                        }
                    }
                }
            }
        },
        measurePolicy = measurePolicy
    )
}

/**
 * Draws nothing itself. The Spacer exists so its modifiers add size, border, click handling,
 * padding and pressed state, and its TreeItemParentData lets the measure policy match it to its
 * Yoga entry.
 */
@Composable
private fun InnerFlexNode(
    item: YogaTreeItem,
    model: ResolvedLatteItemModel<EmptyLatteComponentModel>,
    firstScrollingChild: MutableState<LayoutCoordinates?>,
    scrollPositions: MutableMap<String, Float>?,
    interactionSource: MutableInteractionSource
) {
    Spacer(
        modifier = composedItemModifier(
            modifier = TreeItemParentData(item),
            item = item.latteItem,
            state = model.properties,
            applyLayout = true,
            applyBorder = true,
            applyAutomationId = true
        )
            .latteClickable(item.latteItem, LocalContext.current, interactionSource)
            .composed {
                // Reads the item's properties state inside composed, so the padding and border are
                // read when the modifier is materialised.
                val margin = item.latteItem.properties.value.padding
                val border = item.latteItem.properties.value.border
                applyMarginPadding(margin).applyBorderPadding(border)
            }
            .lattePressedBinding(item.latteItem)
            .let {
                // Only with scrollPositions does the node save its coordinates and, when it has an
                // id, report its position.
                if (scrollPositions != null) {
                    it
                        .saveCoordinates(firstScrollingChild)
                        .let { modifier ->
                            val properties = model.properties.value
                            val id = item.latteItem.item.common.id
                            if (id != null) {
                                // Stores the offset along the container's main axis: a child at
                                // (40, 120) in its parent stores 40 when flexDirection is ROW and
                                // 120 for any other direction. The direction is read once, when
                                // this modifier is built.
                                modifier.onGloballyPositioned { coordinates ->
                                    scrollPositions[id] = coordinates.positionInParent()
                                        .let { if (properties?.flexDirection == YogaFlexDirection.ROW) it.x else it.y }
                                }
                            } else {
                                modifier
                            }
                        }
                } else it
            }
    )
}

/**
 * A second Spacer for the same entry that only draws the press indication, without layout, border
 * or automation id.
 */
@Composable
private fun InnerFlexNodeIndication(
    item: YogaTreeItem,
    model: ResolvedLatteItemModel<EmptyLatteComponentModel>,
    interactionSource: MutableInteractionSource
) {
    // A null nativePressEffect counts as true. derivedStateOf means only a change of the resulting
    // boolean triggers recomposition.
    val nativePressEffect by remember {
        derivedStateOf { item.latteItem.properties.value.nativePressEffect ?: true }
    }
    // zIndex equals the count of resolved children, so with 3 children it is 3f, ordering this
    // Spacer above siblings with a lower zIndex in the container.
    Spacer(
        modifier = composedItemModifier(
            modifier = TreeItemParentData(item),
            item = item.latteItem,
            state = model.properties,
            applyLayout = false,
            applyBorder = false,
            applyAutomationId = false
        )
            .indication(
                interactionSource,
                if (nativePressEffect) LocalIndication.current else null
            )
            .zIndex(item.latteItem.resolvedChildren.size.toFloat())
    )
}

/**
 * Renders the entry's real content through renderItem. Its layout modifier measures the child with
 * the given constraints and places it at the origin, then prompts the flex container to measure
 * again.
 */
@Composable
private fun LeafNode(
    item: YogaTreeItem,
    model: ResolvedLatteItemModel<EmptyLatteComponentModel>,
    remeasurement: State<Remeasurement?>,
    firstScrollingChild: MutableState<LayoutCoordinates?>,
    scrollPositions: MutableMap<String, Float>?,
) {
    renderItem(
        item.latteItem,
        modifier = TreeItemParentData(item)
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                // Ask the parent flex layout to measure again once a child has been measured
                Snapshot.withoutReadObservation {
                    // Runs inside withoutReadObservation, so reading the Remeasurement state here
                    // does not make this layout block re-run when the state changes.
                    remeasurement.value?.let {
                        // Casts the stored Remeasurement to BackwardsCompatNode to reach the
                        // container's coordinator and its LayoutNode.
                        val layoutNode = (it as BackwardsCompatNode).node.coordinator
                        // A remeasure is only requested while the container's node is Idle. With a
                        // null coordinator the safe calls below do nothing.
                        if (layoutNode == null || layoutNode.layoutNode.layoutState == LayoutNode.LayoutState.Idle) {
                            layoutNode?.layoutNode?.requestRemeasure(false)
                        }
                    }
                }
                // Reports the child's own measured size and places it at (0, 0), leaving its
                // position to the parent's measure policy.
                layout(placeable.width, placeable.height) { placeable.place(0, 0) }
            }.let {
                if (scrollPositions != null) {
                    it
                        .saveCoordinates(firstScrollingChild)
                        .let { modifier ->
                            val properties = model.properties.value
                            // The scroll position is only recorded for entries with an id, on the
                            // main axis of the model's flexDirection, as in InnerFlexNode.
                            val id = item.latteItem.item.common.id
                            if (id != null) {
                                modifier.onGloballyPositioned { coordinates ->
                                    scrollPositions[id] = coordinates.positionInParent()
                                        .let { if (properties?.flexDirection == YogaFlexDirection.ROW) it.x else it.y }
                                }
                            } else {
                                modifier
                            }
                        }
                } else it
            },
        model.properties,
    )
}

/**
 * Recovers the YogaTreeItem attached through TreeItemParentData, failing with an explanatory
 * message when a child has no parent data.
 */
internal fun IntrinsicMeasurable.extractTreeItem(): YogaTreeItem {
    val measurable = this
    val parentData = requireNotNull(measurable.parentData) {
        "Component was added to the Latte tree without required parent data. " +
                "Did you forget to use the Latte modifier on the component?"
    }

    // The cast throws if the parent data is of any other type, so every child must carry
    // TreeItemParentData as its outer parent data.
    return (parentData as TreeItemParentData).treeItem
}
