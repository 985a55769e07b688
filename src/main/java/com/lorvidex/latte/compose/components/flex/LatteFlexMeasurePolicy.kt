/*
 * Lays out Compose children with Yoga flexbox over a prebuilt tree of nodes. Each pass first
 * re-applies properties to the root and to each child's node. Nodes of root-flagged items get
 * their measurable as a Yoga measure function, and root-flagged tree nodes with no measurable are
 * hidden. Yoga then computes the layout from the incoming constraints. Each measurable is measured
 * at exactly its Yoga size and placed at its Yoga position plus its owner's stored position.
 */
package com.lorvidex.latte.compose.components.flex

import androidx.compose.runtime.State
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import com.lorvidex.latte.extensions.applyYogaProperties
import com.lorvidex.latte.extensions.setLayoutDirection
import com.lorvidex.latte.models.properties.FlexLayoutSides
import com.facebook.yoga.YogaDisplay
import com.facebook.yoga.YogaNode
import kotlin.math.abs

internal class LatteFlexMeasurePolicy(
    private val childrenScrollViewportSize: State<Constraints>,
    private val yogaTree: List<YogaTreeItem>,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // The first tree entry is treated as the root; an empty tree makes first() throw.
        val rootItem = yogaTree.first()
        // The cache is rebuilt empty on every pass and handed to the measure functions, so any
        // placeable in it was stored during this pass.
        val cache = List(measurables.size) { LatteFlexMeasurementCacheItem() }

        val root = rootItem.yogaNode

        // The root gets no margin, padding or border here, so only its own flex and size
        // properties shape this layout.
        root.applyYogaProperties(
            properties = rootItem.latteItem.properties.value.copy(margin = FlexLayoutSides()),
            density = this,
            assignPadding = false,
            assignBorder = false
        )

        root.setLayoutDirection(rootItem.direction)

        val measurableToRootNode = HashSet<YogaNode>(measurables.size)

        measurables.forEachIndexed { index, measurable ->
            val treeItem = measurable.extractTreeItem()
            val itemModel = treeItem.latteItem.properties.value

            // Items flagged as root are rendered by their own composable, which applies their
            // padding and border; inner flex nodes lay out their children in this tree, so Yoga
            // takes their padding and border.
            val isRoot = treeItem.isRoot

            val node = treeItem.yogaNode

            node.applyYogaProperties(
                properties = itemModel,
                density = this,
                assignPadding = !isRoot,
                assignBorder = !isRoot
            )
            node.setLayoutDirection(treeItem.direction)

            // Only direct children of the root resolve percentage sizes, against the scroll
            // viewport size.
            if (node.owner == root) {
                node.resolvePercentageSizes(this@LatteFlexMeasurePolicy.childrenScrollViewportSize)
            }

            val cacheItem = cache[index]
            if (isRoot) {
                node.setMeasureFunction(MeasurableMeasureFunction(measurable, cacheItem))
                // Marking the node dirty makes Yoga call the new measure function instead of
                // reusing an earlier measurement.
                node.dirty()
                measurableToRootNode.add(node)
            }
        }

        // Index 0 is the root and is skipped. For example, if root-flagged nodes A and B exist but
        // only A has a measurable this pass, B is set to NONE and takes no space.
        yogaTree.drop(1).forEach { treeItem ->
            if (treeItem.isRoot) {
                val node = treeItem.yogaNode
                node.setDisplay(if (measurableToRootNode.contains(node)) YogaDisplay.FLEX else YogaDisplay.NONE)
            }
        }

        val (wHeightMode, wHeight) = root.calculateProvidedYogaParentDimensions(constraints, null, null)

        root.calculateLayout(wHeightMode, wHeight)

        cache.forEachIndexed { index, item ->
            val cachedPlaceable = item.placeable
            val node = measurables[index].extractTreeItem().yogaNode
            val neededWidth = node.layoutWidth
            val neededHeight = node.layoutHeight

            // Re-measure only when the cached placeable differs from the layout size by a pixel or more.
            val shouldCreatePlaceable = cachedPlaceable == null ||
                !(abs(cachedPlaceable.width - neededWidth) < 1f) ||
                !(abs(cachedPlaceable.height - neededHeight) < 1f)

            // Sizes are truncated to whole pixels, so a 120.7 px Yoga width is measured at exactly
            // 120 px.
            val placeable = if (shouldCreatePlaceable) {
                measurables[index].measure(
                    Constraints.fixed(neededWidth.toInt(), neededHeight.toInt())
                )
            } else {
                cachedPlaceable
            }

            item.placeable = placeable
        }

        return layout(root.layoutWidth.toInt(), root.layoutHeight.toInt(), emptyMap()) {
            cache.forEachIndexed { index, item ->
                val node = measurables[index].extractTreeItem().yogaNode
                // Yoga positions are relative to the owner. Adding the position stored for the
                // owner at 215 turns them into coordinates in this layout. An owner with no stored
                // position counts as zero.
                val offset = (node.owner?.data as IntOffset?) ?: IntOffset.Zero
                // This always holds, because the loop above assigned every slot.
                val placeable = requireNotNull(item.placeable)
                val position = IntOffset(node.layoutX.toInt(), node.layoutY.toInt()) + offset
                placeable.place(position)
                node.data = position
            }
        }
    }
}
