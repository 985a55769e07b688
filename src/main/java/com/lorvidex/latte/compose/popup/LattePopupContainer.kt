/*
 * Shows the popup held in a controller's state as a full-size, background-coloured overlay that
 * fades in and out, closes on back press or on a background tap, and centers the popup's template.
 * The controller and a size binding provider are layered onto the display context so the template
 * can resolve bindings from both. Content is composed only while the controller's state is
 * non-null. When a model is shown, its on-load analytics and action each fire once, guarded by
 * rememberSaveable so they do not repeat after recreation.
 */
package com.lorvidex.latte.compose.popup

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Constraints
import com.lorvidex.latte.R
import com.lorvidex.latte.analytics.AnalyticsType
import com.lorvidex.latte.analytics.ScreenIdentifier
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.bindings.providers.SizeBindingProvider
import com.lorvidex.latte.compose.triggerActionFromMap
import com.lorvidex.latte.compose.displayItem
import com.lorvidex.latte.config.LatteConfiguration
import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.models.LatteSubPageModel
import com.lorvidex.latte.repeater.providers.withBindingsProvider
import com.lorvidex.latte.util.compose.saveCoordinates

@Composable
public fun LattePopupContainer(
    displayContext: LatteDisplayContext,
    popupController: LattePopupController,
    modifier: Modifier = Modifier,
    backgroundColor: Color = colorResource(id = R.color.latte_popup_background)
) {
    // region Bindings
    val sizeBindingProvider = remember { SizeBindingProvider() }
    // Keyed on both inputs, so a new display context or controller rebuilds the chain, while the
    // unkeyed size provider stays the same instance across recompositions.
    val context = remember(displayContext, popupController) {
        displayContext.withBindingsProvider(popupController).withBindingsProvider(sizeBindingProvider)
    }
    // endregion
    // region State
    val popupDisplayState = popupController.popupState.collectAsState().value
    val coordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }
    // endregion
    // region Callbacks and effects

    BackHandler(enabled = popupDisplayState != null) {
        // Clearing the state is the single way to close the popup, and it makes AnimatedVisibility
        // start its fade-out.
        popupController.popupState.value = null
    }

    // endregion
    // region UI
    AnimatedVisibility(
        visible = popupDisplayState != null,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The clickable spans the whole overlay with no ripple, so a tap that no child consumes
        // dismisses the popup.
        val modifiers = modifier
            .saveCoordinates(coordinates)
            .background(backgroundColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = popupDisplayState != null,
                onClick = { popupController.popupState.value = null }
            )
            .then(sizeBindingProvider.modifier)
        Layout(
            content = {
                popupDisplayState?.let {
                    // Analytics are tracked before the on-load action runs, and each fires once
                    // per distinct model value.
                    it.model.TriggerOnLoadAnalytic(context = context)
                    it.model.TriggerOnLoadAction(context = context)
                    displayItem(item = it.model.template, displayContext = context)
                }
            },
            modifier = modifiers,
            measurePolicy = object: MeasurePolicy {
                override fun MeasureScope.measure(
                    measurables: List<Measurable>,
                    constraints: Constraints
                ): MeasureResult {
                    // Infinite constraints, as inside a scrolling parent, leave no space to center
                    // in, so the container measures to nothing.
                    if (!constraints.hasBoundedWidth || !constraints.hasBoundedHeight) {
                        LatteLog.logDebug("Latte should not be in a scrollable container. Popups will not work.")
                        return layout(width = 0, height = 0) {}
                    }

                    // A null state composes no children, so the layout takes zero size rather than
                    // filling the screen.
                    if (popupDisplayState == null) {
                        return layout(width = 0, height = 0) {}
                    }

                    // Minimums are reset to zero so a child may be smaller than the container and
                    // still be centered, while the bounded maximums keep it from overflowing.
                    val placeables: List<Placeable> = measurables.map { measurable ->
                        measurable.measure(
                            constraints.copy(
                                minWidth = 0,
                                minHeight = 0
                            )
                        )
                    }
                    // Every child is centered in the available space
                    return layout(width = constraints.maxWidth, height = constraints.maxHeight) {
                        placeables.forEach { placeable ->
                            val metadata = popupDisplayState.triggerMetadata
                            val coords = coordinates.value
                            // With maxWidth 1080 and a child 600 wide, x is 540 - 300 = 240, and
                            // integer division rounds odd sizes down.
                            placeable.place(
                                x = (constraints.maxWidth / 2) - placeable.width / 2,
                                y = (constraints.maxHeight / 2) - placeable.height / 2,
                            )
                        }
                    }
                }
            }
        )
    }
    // endregion
}

// Runs the on-load action once per action map, also across recreation
@Composable
fun LatteSubPageModel.TriggerOnLoadAction(context: LatteDisplayContext) {
    // The calculation passed to rememberSaveable is not composable, so the Android context has to
    // be read out here.
    val localContext = LocalContext.current
    onLoadAction?.let { action ->
        rememberSaveable(action) {
            context.triggerActionFromMap(
                displayContext = localContext,
                actionMap = action,
            )
            // A Boolean can be saved across recreation, and its presence alone marks the action as
            // done.
            return@rememberSaveable true
        }
    }
}

// Tracks the screen analytics once per analytics model, also across recreation
@Composable
fun LatteSubPageModel.TriggerOnLoadAnalytic(context: LatteDisplayContext) {
    val localContext = LocalContext.current
    analytics?.let { analytics ->
        rememberSaveable(analytics) {
            // Without a configured tracker nothing is sent, yet true is still saved, so tracking
            // is not retried for this model.
            LatteConfiguration.analyticsTracker?.let { tracker ->
                tracker(
                    analytics,
                    AnalyticsType.SCREEN,
                    BindingResolverContext.create(context, localContext, null),
                    context.get(ScreenIdentifier)
                )
            }
            return@rememberSaveable true
        }
    }
}
