/*
 * Renders Latte item models in Compose by looking up the component registered for each item's type
 * and calling its compose function with a modifier built from the item's resolved properties.
 * displayItem turns an unresolved item into a lifecycle-bound flow of resolved models, collects it
 * starting from a default model, skips items whose display is NONE and hands the rest to
 * renderItem. renderItem and composedItemModifier both look up the registration, and both log a
 * warning and add nothing when the type is unknown. Both then build the modifier with
 * applyItemModifiers, which layers yoga data, alpha with touch blocking, border, background and
 * clip, padding, and a test tag in that order.
 */
package com.lorvidex.latte.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.flowWithLifecycle
import com.lorvidex.latte.component.LatteComponentRegistry
import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.compose.components.flex.withYogaData
import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.extensions.applyBorderPadding
import com.lorvidex.latte.extensions.applyMarginPadding
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LattePropertiesModel
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.util.compose.constantState
import com.lorvidex.latte.util.dispatcher
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaDirection
import com.facebook.yoga.YogaDisplay
import com.facebook.yoga.YogaUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

/**
 * Render [ResolvedLatteItemModel] with its registered component
 *
 * @param item [ResolvedLatteItemModel] to render
 * @param modifier [Modifier] to apply to item
 * @param dynamicState optional properties state supplying the align-items value
 */
@Composable
public fun renderItem(
    item: ResolvedLatteItemModel<out BaseOverridableProperty>,
    modifier: Modifier = Modifier,
    dynamicState: State<LattePropertiesModel>? = null
) {
    val componentType = item.item.common.type

    // Casting to a nullable type lets a type with no registration come through as null rather than
    // throw, and remember repeats the lookup only when the type changes.
    val registration = remember(componentType) {
        (LatteComponentRegistry.get(componentType) as LatteComponentRegistration<BaseOverridableProperty>?)
    }

    // Unknown types render nothing, and the warning is logged again on every recomposition that
    // reaches this point.
    if (registration == null) {
        LatteLog.logWarning("Unknown component type '$componentType'")
        return
    }

    // A registration without a composeFactory falls back to the composable that
    // createViewComposable builds from it.
    val compose = registration.composeFactory ?: createViewComposable(registration)

    // renderItem always asks for layout, border and automation id together.
    val appliedModifier = applyItemModifiers(
        modifier = modifier,
        item = item,
        state = dynamicState,
        registration = registration,
        applyLayout = true,
        applyBorder = true,
        applyAutomationId = true
    )

    // A null direction counts as INHERIT, so the surrounding layout direction stays in effect.
    val direction = item.properties.value.direction ?: YogaDirection.INHERIT

    if (YogaDirection.INHERIT != direction) {
        // Every non-INHERIT value other than LTR maps to Rtl, so YogaDirection.RTL gives
        // LayoutDirection.Rtl.
        val layoutDirection = if (direction == YogaDirection.LTR) {
            LayoutDirection.Ltr
        } else {
            LayoutDirection.Rtl
        }

        // The provided direction applies only inside the component's composable and its
        // descendants.
        CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
            compose.invoke(appliedModifier, item as ResolvedLatteItemModel<BaseOverridableProperty>)
        }
    } else {
        compose.invoke(appliedModifier, item as ResolvedLatteItemModel<BaseOverridableProperty>)
    }
}

@Composable
public fun displayItem(
    item: LatteItemModel<out BaseOverridableProperty>,
    displayContext: LatteDisplayContext,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current

    // The flow is rebuilt only when item or displayContext change; flowWithLifecycle collects
    // upstream only while the owner's lifecycle is at least STARTED.
    val compositionFlow = remember(item, displayContext) {
        item.resolveLatteTree(
            context,
            displayContext,
            dispatcher
        ).flowWithLifecycle(owner.lifecycle)
    }

    // Until the first emission, ResolvedLatteItemModel.DEFAULT is what gets checked and rendered.
    val model = compositionFlow.collectAsState(ResolvedLatteItemModel.DEFAULT)

    if (model.value.properties.value.display != YogaDisplay.NONE) {
        // Items whose type is the string "flex" skip applyLayoutPropertiesWithoutViewport here and
        // keep the caller's modifier as is.
        val rendered = if (model.value.item.common.type != "flex") {
            modifier.applyLayoutPropertiesWithoutViewport(model.value.properties.value)
        } else {
            modifier
        }

        // No dynamicState is passed, so align-items for this item falls back to STRETCH.
        renderItem(model.value, modifier = rendered)
    }
}

@OptIn(ExperimentalComposeUiApi::class)
internal fun applyItemModifiers(
    modifier: Modifier,
    item: ResolvedLatteItemModel<out BaseOverridableProperty>,
    state: State<LattePropertiesModel>?,
    registration: LatteComponentRegistration<BaseOverridableProperty>,
    applyLayout: Boolean,
    applyBorder: Boolean,
    applyAutomationId: Boolean
): Modifier {
    var appliedModifier: Modifier = modifier

    val properties = item.properties.value

    appliedModifier = if (state != null) {
        // Align-items is read from the supplied state with STRETCH as default; without a state it
        // is fixed at STRETCH.
        modifier.withYogaData(properties, derivedStateOf { state.value.alignItems ?: YogaAlign.STRETCH })
    } else {
        modifier.withYogaData(properties, constantState(YogaAlign.STRETCH))
    }

    properties.alpha?.let { value ->
        appliedModifier = appliedModifier.alpha(value)

        // Practically invisible items swallow all touches
        if (value < 0.001) {
            // Keyed on Unit, the handler loops for as long as its coroutine is active and consumes
            // every change in the Initial pass, before children see it. An alpha of 0.0005 blocks
            // touches, while 0.01 does not.
            appliedModifier = appliedModifier.pointerInput(Unit) {
                while (coroutineContext.isActive) {
                    awaitPointerEventScope {
                        awaitPointerEvent(pass = PointerEventPass.Initial).changes.forEach { change ->
                            change.consume()
                        }
                    }
                }
            }
        }
    }

    val border = properties.border

    // When applyBorder is false, the background color is skipped too, not only the border.
    if (applyBorder) {
        val borderColor = border.color
        val radius = border.radius
        val left = border.left
        val top = border.top
        val right = border.right
        val bottom = border.bottom
        val backgroundColor = properties.backgroundColor

        // Any side width or radius sends both border and background through
        // borderAndBackgroundColor; otherwise only a plain background can be drawn.
        if (radius != null || left != null || right != null || bottom != null || top != null) {
            val borderStrokeColor = borderColor?.let { Color(it.toInt()) } ?: Color.Transparent
            val backgroundStrokeColor = backgroundColor?.let { Color(backgroundColor) } ?: Color.Transparent
            // Missing side widths count as zero.
            val leftDp = left ?: 0f
            val topDp = top ?: 0f
            val rightDp = right ?: 0f
            val bottomDp = bottom ?: 0f
            val radiusValue = radius?.value ?: 0f
            // The radius is split by unit: 8 POINT gives radiusDp 8 and radiusPercents 0, 25
            // PERCENT gives 0 and 25, and any other unit gives 0 for both.
            val radiusDp = if (radius?.unit == YogaUnit.POINT) radiusValue else 0f
            val radiusPercents = if (radius?.unit == YogaUnit.PERCENT) radiusValue else 0f

            appliedModifier = appliedModifier.borderAndBackgroundColor(
                rightDp = rightDp,
                leftDp = leftDp,
                topDp = topDp,
                bottomDp = bottomDp,
                radiusDp = radiusDp,
                radiusPercents = radiusPercents,
                backgroundColor = backgroundStrokeColor,
                borderColor = borderStrokeColor
            )

            // Clipping happens only for a positive radius. A percent radius is truncated and
            // clamped to 0..100, so 37.9 PERCENT clips with 37 percent corners.
            if (radius != null && radiusValue > 0f) {
                val shape = when (radius.unit) {
                    YogaUnit.POINT -> RoundedCornerShape(radiusValue.coerceAtLeast(0f).dp)
                    YogaUnit.PERCENT -> RoundedCornerShape(radiusValue.toInt().coerceIn(0, 100))
                    else -> null
                }

                if (shape != null) {
                    appliedModifier = appliedModifier.clip(shape)
                }
            }
        } else if (backgroundColor != null) {
            appliedModifier = appliedModifier.background(color = Color(backgroundColor))
        }
    }

    // Padding from properties.padding and the border widths is added only when layout is requested
    // and the registration is enabled.
    if (applyLayout && registration.enabled) {
        appliedModifier = appliedModifier
            .applyMarginPadding(properties.padding)
            .applyBorderPadding(border)
    }

    // The automation id falls back to the item's id, and no tag is set when both are null.
    val automationId = item.item.common.automationId ?: item.item.common.id

    if (applyAutomationId && automationId != null) {
        // testTagsAsResourceId exposes the tag as a resource id to UI automation, and
        // mergeDescendants = false keeps this node separate from its children.
        appliedModifier = appliedModifier.semantics(mergeDescendants = false) {
            testTagsAsResourceId = true
            testTag = automationId
        }
    }

    return appliedModifier
}

internal fun composedItemModifier(
    modifier: Modifier,
    item: ResolvedLatteItemModel<out BaseOverridableProperty>,
    state: State<LattePropertiesModel>?,
    applyLayout: Boolean,
    applyBorder: Boolean,
    applyAutomationId: Boolean
): Modifier {
    // composed defers the registry lookup and remember to composition, so callers need not be
    // composable themselves.
    return modifier.composed {
        val componentType = item.item.common.type

        val registration = remember(componentType) {
            (LatteComponentRegistry.get(componentType) as LatteComponentRegistration<BaseOverridableProperty>?)
        }

        if (registration == null) {
            LatteLog.logWarning("Unknown component type '$componentType'")
            // For an unknown type, returning this adds nothing to the modifier chain.
            return@composed this
        }

        applyItemModifiers(this, item, state, registration, applyLayout, applyBorder, applyAutomationId)
    }
}
