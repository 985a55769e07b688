/*
 * Measures and places Compose children by building a throwaway Yoga tree on every measure pass.
 * The container's properties go onto a root node and each child that is not absolutely positioned
 * gets its own node, whose measure function records the resulting Placeable in a shared map while
 * calculateLayout runs. After layout, each recorded placeable is kept or measured again to match
 * Yoga's size, and is offset by its node's layoutX and layoutY. Absolute children skip Yoga: they
 * are measured against the root's computed size and placed from their position, margin and
 * alignment properties. All children are then placed in their original order.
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
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.constrain
import com.lorvidex.latte.extensions.applyYogaProperties
import com.lorvidex.latte.extensions.resolveFlexConstraints
import com.lorvidex.latte.extensions.resolveToInteger
import com.lorvidex.latte.models.LattePropertiesModel
import com.lorvidex.latte.models.properties.FlexLayoutSides
import com.lorvidex.latte.models.properties.resolveEnd
import com.lorvidex.latte.models.properties.resolveStart
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaDirection
import com.facebook.yoga.YogaFlexDirection
import com.facebook.yoga.YogaJustify
import com.facebook.yoga.YogaNodeFactory
import com.facebook.yoga.YogaPositionType
import kotlin.math.abs

/**
 * A [MeasurePolicy] that lays out its children with a temporary Yoga node tree.
 */
internal class YogaMeasurePolicy(
    private val childData: YogaLayoutChildData?,
    val childrenScrollViewportSize: State<Constraints>
) : MeasurePolicy {
    /**
     * Measures and arranges the children of the Yoga layout.
     *
     * This method creates a temporary Yoga node tree to calculate the layout of the children.
     * The parent's own margin is ignored when its properties are applied to the temporary parent node.
     *
     * It also separates children into two categories:
     * - In-flow children that are measured and laid out by the Yoga tree.
     * - Absolutely positioned children that are measured here and positioned independently.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>, constraints: Constraints
    ): MeasureResult {
        // Filled by each child's measure function during calculateLayout and read back per
        // measurable when the final placeables are chosen.
        val measuredPlaceables = HashMap<Measurable, Placeable>()

        // 1. Create a temporary, standalone Yoga node for the parent container.
        val parentNode = YogaNodeFactory.create()
        // Without layout data the container falls back to default properties, so Yoga's own
        // defaults drive the layout.
        val parentProperties = childData?.yogaProperties ?: LattePropertiesModel()
        // The root gets an empty margin, and padding and border are not applied to it, so its
        // computed size and child positions leave these out.
        parentNode.applyYogaProperties(
            properties = parentProperties.copy(margin = FlexLayoutSides()),
            density = this,
            assignPadding = false,
            assignBorder = false
        )
        // Gives Yoga the Compose layout direction, so start and end on child nodes resolve the
        // same way the absolute-child code resolves them.
        parentNode.setDirection(
            when (layoutDirection) {
                LayoutDirection.Ltr -> YogaDirection.LTR
                LayoutDirection.Rtl -> YogaDirection.RTL
            }
        )

        // 2. Separate children into two categories:
        // In-flow children (that participate in the layout) and absolutely positioned children.
        val inFlowMeasurables = measurables.withIndex()
            .partition { it.value.yogaDataOf()?.yogaProperties?.positionType != YogaPositionType.ABSOLUTE }

        // partition puts matching items in first and the rest in second, so second holds the
        // ABSOLUTE children; each keeps its index from withIndex.
        val absoluteChildren = inFlowMeasurables.second
        val inFlowChildren = inFlowMeasurables.first

        // 3. Create and configure Yoga nodes ONLY for the in-flow children.
        val yogaChildren = inFlowChildren.map { (originalIndex, measurable) ->
            val childNode = YogaNodeFactory.create()
            // The original index travels with the node so in-flow and absolute children can be
            // merged back into measurables order.
            val child = YogaChild(measurable, childNode, originalIndex)
            val childMeasureFunc = YogaChildMeasureFunction(
                child, measurable, measuredPlaceables
            )
            val properties =
                measurable.yogaDataOf()?.yogaProperties ?: LattePropertiesModel()
            childNode.applyYogaProperties(
                properties = properties,
                density = this,
                assignPadding = false,
                assignBorder = false
            )

            // Percentage sizes are resolved against the viewport constraints held in
            // childrenScrollViewportSize, not against this pass's constraints.
            childNode.resolvePercentageSizes(childrenScrollViewportSize)

            childNode.setMeasureFunction(childMeasureFunc)
            // Appending at childCount keeps Yoga's child order equal to the in-flow order of
            // measurables.
            parentNode.addChildAt(childNode, parentNode.childCount)
            child
        }

        // 4. Calculate the layout of the temporary tree.
        val definiteSize = parentNode.calculateProvidedYogaParentDimensions(
            constraints = constraints,
            alignSelf = parentProperties.alignSelf,
            parentAlignItems = childData?.parentAlignItems?.value
        )


        // Calling calculateLayout will trigger the measure functions of all child nodes.
        parentNode.calculateLayout(
            definiteSize.first.toFloat(), definiteSize.second.toFloat()
        )


        // Tolerance when comparing measured sizes with Yoga's float layout sizes
        val flexLayoutLimit = 1.0f
        // Yoga sizes are floats and placeables are integers, so a difference under 1px counts as a
        // match. For example, a 100px placeable against a layoutWidth of 100.4 is kept.
        val placeables = yogaChildren.map { child ->
            val placeable = measuredPlaceables[child.measurable]
            val node = child.node
            // A child is measured again if its measure function recorded nothing, or if either
            // dimension differs from Yoga's by 1px or more.
            val finalPlaceable = if (placeable == null || !(abs(placeable.width - node.layoutWidth) < flexLayoutLimit) || !(abs(placeable.height - node.layoutHeight) < flexLayoutLimit)
            ) {

                val remeasureConstraints: Constraints
                // When a placeable exists and is not 1px or more larger than Yoga's size in either
                // dimension, Yoga's size becomes the minimum and the maximum is the larger of that
                // and the child's recorded maximum (or the parent's). Every other case is pinned
                // to Yoga's exact size.
                if (placeable != null && placeable.width - node.layoutWidth < flexLayoutLimit && placeable.height - node.layoutHeight < flexLayoutLimit
                ) {
                    val childMax = (child.constraints ?: constraints)
                    remeasureConstraints = Constraints(
                        minWidth = node.layoutWidth.toInt(),
                        maxWidth = kotlin.math.max(node.layoutWidth.toInt(), childMax.maxWidth),
                        minHeight = node.layoutHeight.toInt(),
                        maxHeight = kotlin.math.max(
                            node.layoutHeight.toInt(),
                            childMax.maxHeight
                        )
                    )

                } else {
                    remeasureConstraints = Constraints.fixed(
                        node.layoutWidth.toInt(), node.layoutHeight.toInt()
                    )
                }
                // Float sizes are truncated by toInt, so 99.9 gives 99.
                child.measurable.measure(
                    remeasureConstraints
                )
            } else {
                placeable
            }
            Pair(child, finalPlaceable)
        }

        // 5. Use the calculated layout from the Yoga tree to place the in-flow children.
        val totalWidth = parentNode.layoutWidth.toInt()
        // The reported layout size comes only from the root node, so absolute children never
        // enlarge it. They only widen the area used to position them.
        val totalHeight = parentNode.layoutHeight.toInt()

        // Map placeables to their calculated positions using the original index.
        val inFlowPlaceables = placeables.map { (child, placeable) ->
            val offset = IntOffset(child.node.layoutX.toInt(), child.node.layoutY.toInt())
            // Offsets are Yoga's float positions truncated to integers.
            IndexedValue(child.index, Pair(placeable, offset))
        }

        // 6. Measure and calculate positions for the absolutely positioned children.
        val absolutePlaceables: List<IndexedValue<Pair<Placeable, IntOffset>>> =
            if (absoluteChildren.isNotEmpty()) {
                // Each absolute child's constraints come from its own properties, resolved against
                // the root's computed size, so percentages refer to the Yoga container.
                val measuredAbsoluteChildren = absoluteChildren.map { (index, measurable) ->
                    val properties =
                        measurable.yogaDataOf()?.yogaProperties ?: LattePropertiesModel()
                    // Measure each absolute child
                    val initialConstraints =
                            properties.resolveFlexConstraints(
                                totalWidth,
                                totalHeight,
                                this,
                                layoutDirection
                            )
                    // Keeps the parent's maximum bounds but drops its minimums, so an absolute
                    // child is not forced to fill the container.
                    val finalConstraints = initialConstraints.constrain(constraints.copy(minWidth = 0, minHeight = 0))
                    val placeable = measurable.measure(finalConstraints)
                    IndexedValue(index, Pair(placeable, properties))
                }

                // Calculate the required content size based on the measured absolute children.
                val contentWidth = measuredAbsoluteChildren.maxOf { it.value.first.width }
                val contentHeight = measuredAbsoluteChildren.maxOf { it.value.first.height }
                // Offsets resolve against the larger of the Yoga size and the biggest absolute
                // child. For example, a 200px container with a 260px-wide child positions against
                // 260.
                val finalContentWidth = kotlin.math.max(totalWidth, contentWidth)
                val finalContentHeight = kotlin.math.max(totalHeight, contentHeight)

                measuredAbsoluteChildren.map { (originalIndex, measuredAndProperty) ->
                    val (placeable, properties) = measuredAndProperty
                    val w = placeable.width
                    val h = placeable.height

                    // Calculate position based on top, bottom, start, end properties relative to the new measured container size.
                    val y = when {
                        properties.position.top != null -> {
                            // top position + margin.top
                            val top = properties.position.top.resolveToInteger(finalContentHeight, this) ?: 0
                            val topMargin = properties.margin.top?.resolveToInteger(finalContentHeight, this) ?: 0
                            top + topMargin
                        }
                        properties.position.bottom != null -> {
                            // finalHeight - bottom position - margin.bottom - placeable height
                            val bottom = properties.position.bottom.resolveToInteger(finalContentHeight, this) ?: 0
                            val bottomMargin = properties.margin.bottom?.resolveToInteger(finalContentHeight, this) ?: 0
                            finalContentHeight - bottom - bottomMargin - h
                        }
                        properties.margin.top != null -> {
                            properties.margin.top.resolveToInteger(
                                finalContentHeight, this
                            ) ?: 0
                        }
                        properties.margin.bottom != null -> {
                            val bottom = properties.margin.bottom.resolveToInteger(
                                finalContentHeight, this
                            ) ?: 0
                            finalContentHeight - bottom - h
                        }
                        else -> 0
                    }

                    // Start and end map to left or right through the layout direction, so in RTL a
                    // start offset is measured from the right-hand edge.
                    val start = properties.position.resolveStart(layoutDirection)
                    val end = properties.position.resolveEnd(layoutDirection)
                    val startMargin = properties.margin.resolveStart(layoutDirection)
                    val endMargin = properties.margin.resolveEnd(layoutDirection)

                    val x = when {
                        start != null -> {
                            val startOffset = start.resolveToInteger(finalContentWidth, this) ?: 0
                            val startMarginOffset = startMargin?.resolveToInteger(finalContentWidth, this) ?: 0

                            startOffset + startMarginOffset
                        }
                        end != null -> {
                            val endOffset = end.resolveToInteger(finalContentWidth, this) ?: 0
                            val endMarginOffset = endMargin?.resolveToInteger(finalContentWidth, this) ?: 0
                            // Placed from the right edge: with width 300, end 20, end margin 0 and
                            // an 80px child, x = 200.
                            finalContentWidth - endOffset - endMarginOffset - w
                        }
                        startMargin != null -> {
                            startMargin.resolveToInteger(finalContentWidth, this) ?: 0
                        }
                        endMargin != null -> {
                             val margin = endMargin.resolveToInteger(
                                finalContentWidth, this
                            ) ?: 0
                            finalContentWidth - margin - w
                        }
                        else -> 0
                    }

                    // The container's justifyContent is turned into a YogaAlign so it can share
                    // the alignment branch below with alignItems.
                    val yogaAlignFromJustify = when (parentProperties.justifyContent) {
                        null -> null
                        YogaJustify.FLEX_START -> YogaAlign.FLEX_START
                        YogaJustify.CENTER -> YogaAlign.CENTER
                        YogaJustify.FLEX_END -> YogaAlign.FLEX_END
                        YogaJustify.SPACE_BETWEEN -> YogaAlign.SPACE_BETWEEN
                        YogaJustify.SPACE_AROUND -> YogaAlign.SPACE_AROUND
                        YogaJustify.SPACE_EVENLY -> YogaAlign.SPACE_BETWEEN
                    }

                    // A child's own alignSelf wins over the container's alignItems.
                    val alignmentOverride = properties.alignSelf ?: parentProperties.alignItems

                    // Column is the default. In column direction justifyContent governs the
                    // vertical axis and alignItems the horizontal, so the two overrides are
                    // swapped; in row direction they stay as they are.
                    val flexDirection = parentProperties.flexDirection ?: YogaFlexDirection.COLUMN
                    var crossOverride = alignmentOverride
                    var justifyOverride: YogaAlign? = yogaAlignFromJustify

                    when (flexDirection) {
                        YogaFlexDirection.ROW, YogaFlexDirection.ROW_REVERSE -> {
                            // Main axis is horizontal, no swap needed
                        }
                        YogaFlexDirection.COLUMN, YogaFlexDirection.COLUMN_REVERSE -> {
                            justifyOverride = alignmentOverride
                            crossOverride = yogaAlignFromJustify
                        }
                    }

                    // Alignment is used only when the computed offset is 0, which includes offsets
                    // that are set but resolve or sum to 0. For center with width 300 and a 101px
                    // child, x = 150 − 50 = 100.
                    val xAlign = if (x == 0) {
                        when (justifyOverride) {
                            YogaAlign.CENTER -> {
                                val childWidth = placeable.width
                                (finalContentWidth / 2) - (childWidth / 2)
                            }

                            YogaAlign.FLEX_END -> {
                                finalContentWidth - placeable.width
                            }

                            else -> {
                                0
                            }
                        }
                    } else {
                        x
                    }
                    // Same fallback on the vertical axis: with FLEX_END, height 300 and a 50px
                    // child, y = 250.
                    val yAlign =
                        if (y == 0) {
                            when (crossOverride) {
                                YogaAlign.CENTER -> {
                                    val childHeight = placeable.height
                                    (finalContentHeight / 2) - (childHeight / 2)
                                }

                                YogaAlign.FLEX_END -> {
                                    finalContentHeight - placeable.height
                                }

                                else -> {
                                    0
                                }
                            }
                        } else {
                            y
                        }

                    IndexedValue(originalIndex, Pair(placeable, IntOffset(xAlign, yAlign)))
                }
            } else {

                // If there are no absolute children, return an empty list.
                emptyList()
            }

        // 7. Combine the positions of in-flow and absolute children for final placement.
        val allPlaceables = if (absolutePlaceables.isEmpty()) {
            inFlowPlaceables
        } else if (inFlowPlaceables.isEmpty()) {
            absolutePlaceables
        } else {
            (inFlowPlaceables + absolutePlaceables).sortedBy { it.index }
        }

        return layout(
            width = totalWidth,
            height = totalHeight
        ) {
            // Each child is placed at its computed offset.
            allPlaceables.forEach { (_, placement) ->
                val (placeable, position) = placement
                placeable.place(position)
            }
        }
    }


}
