package com.lorvidex.latte.compose

import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrain
import com.lorvidex.latte.extensions.resolveFlexConstraints
import com.lorvidex.latte.models.LattePropertiesModel
import com.lorvidex.latte.util.compose.constantState

/**
 * Applies layout properties to Compose [Modifier].
 *
 * If size properties are defined, they become effective in the measurement.
 *
 * @see applyLayoutPropertiesWithoutViewport for apply layout properties without the need of scroll viewport size
 * @param properties Properties containing layout information
 * @param scrollViewportSize scroll viewport size
 * @return [Modifier] with appropriate layout-related Modifiers
 */
fun Modifier.applyLatteLayoutProperties(
    properties: LattePropertiesModel,
    scrollViewportSize: State<Constraints>,
): Modifier {
    // The layout reports exactly the measured child size and places it at the origin.
    return this.layout { measurable, incomingConstraints ->
        // Combine incoming and parent constraints to derive the most strict Constraints.
        val incomingWithParentConstraints = incomingConstraints.constrain(scrollViewportSize.value)
        // Flex sizes resolve against the tighter of the incoming and viewport maxima.
        val flexConstraints = properties.resolveFlexConstraints(
            incomingWithParentConstraints.maxWidth,
            incomingWithParentConstraints.maxHeight,
            this,
            layoutDirection,
        )
        // Clamped back to the incoming constraints so the result never goes beyond what the parent
        // allows, whatever the flex values ask for.
        val styleConstraints = flexConstraints.constrain(incomingConstraints)
        val placeable = measurable.measure(styleConstraints)
        layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }
}

/**
 * Applies layout to Compose [Modifier] based on [LattePropertiesModel] that would not need the view port
 * size, ie, the layout properties that are not relative to the scroll size.
 *
 * @see applyLatteLayoutProperties
 */
fun Modifier.applyLayoutPropertiesWithoutViewport(
    model: LattePropertiesModel,
): Modifier {
    // Default Constraints() is 0 to Infinity on both axes, so constraining against it leaves the
    // incoming constraints unchanged and no viewport limit applies.
    return this.applyLatteLayoutProperties(
        properties = model,
        scrollViewportSize = constantState(
            Constraints(),
        ),
    )
}
