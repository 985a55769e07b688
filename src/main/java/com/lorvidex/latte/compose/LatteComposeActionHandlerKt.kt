/*
 * Turns Latte item models into Compose click and press behavior. The latteClickable overloads
 * choose an indication and an interaction source, then all route into the overload that wraps
 * Modifier.clickable. On click, that overload parses the action map with ActionParser and hands
 * the result to triggerAction. triggerAction resolves bindings on the given dispatcher, runs the
 * action through the context's LatteActionDispatcher, and then reports analytics. Separately,
 * lattePressedBinding emits true and then false to the "pressed" binding around each gesture.
 */
package com.lorvidex.latte.compose

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import com.lorvidex.latte.actions.ActionParser
import com.lorvidex.latte.actions.LatteActionData
import com.lorvidex.latte.actions.LatteActionDispatcher
import com.lorvidex.latte.analytics.AnalyticsType
import com.lorvidex.latte.analytics.ScreenIdentifier
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.config.LatteConfiguration
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.extensions.applyBindingsOnAction
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.util.dispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Waits until no pointer is down, and returns at once if nothing is pressed in the current event.
 * lattePressedBinding uses this as its release wait.
 */
internal suspend fun AwaitPointerEventScope.awaitAllPointersUp() {
    if (currentEvent.changes.none { it.pressed }) {
        return
    }
    do {
        // The Final pass sees each event after the Initial and Main passes, so this loop only
        // watches and does not take events away from the clickable.
        val event = awaitPointerEvent(PointerEventPass.Final)
    } while (event.changes.any { it.pressed })
}

/**
 * Makes a composable item respond to click interactions and trigger the associated Latte action.
 */
@SuppressLint("UnnecessaryComposedModifier")
internal fun <T : BaseOverridableProperty> Modifier.latteClickable(
    item: ResolvedLatteItemModel<T>,
    androidContext: Context,
): Modifier = composed {
    // Null counts as enabled, so only an explicit false removes the ripple; derivedStateOf follows
    // changes to item.properties.
    val nativePressEffect by remember { derivedStateOf { item.properties.value.nativePressEffect != false } }
    val common = item.item.common
    val indication = if (nativePressEffect) LocalIndication.current else null
    // The source is remembered so the same one survives recomposition and press state is not lost.
    val interactionSource = remember { MutableInteractionSource() }

    latteClickable(item.context, androidContext, common.action, indication, interactionSource, common.id)
}

@SuppressLint("UnnecessaryComposedModifier")
internal fun Modifier.latteClickable(
    item: ResolvedLatteItemModel<*>,
    androidContext: Context,
    interactionSource: MutableInteractionSource,
): Modifier = composed {
    val nativePressEffect by remember { derivedStateOf { item.properties.value.nativePressEffect != false } }
    val common = item.item.common
    // Items with children get the indication from InnerFlexNodeIndication, which shares this
    // interaction source and draws above the children.
    val indication = if (nativePressEffect && common.children == null) LocalIndication.current else null

    latteClickable(item.context, androidContext, common.action, indication, interactionSource, common.id)
}

internal fun Modifier.latteClickable(
    displayContext: LatteDisplayContext,
    androidContext: Context,
    actionMap: Map<String, Any?>?,
    indication: Indication?,
    interactionSource: MutableInteractionSource,
    actionKey: String?
): Modifier {
    // A null actionMap leaves the modifier unchanged, with no click semantics or indication added.
    return this then (actionMap?.let { action ->
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            onClick = {
                displayContext.triggerActionFromMap(androidContext, action, actionKey = actionKey)
            }
        )
    } ?: Modifier)
}

/**
 * Makes a composable item respond to click interactions and trigger its associated actions.
 */
internal fun Modifier.latteClickable(
    displayContext: LatteDisplayContext,
    androidContext: Context,
    action: Map<String, Any>?,
): Modifier = composed {
    // Unlike the item overloads, this one always uses the local indication and passes a null
    // actionKey.
    val indication = LocalIndication.current
    val interactionSource = remember { MutableInteractionSource() }
    return@composed latteClickable(displayContext, androidContext, action, indication, interactionSource, null)
}

internal fun <T : BaseOverridableProperty> Modifier.lattePressedBinding(
    item: ResolvedLatteItemModel<T>,
): Modifier {
    // Items without an action, or contexts without a bindings controller, get no pressed tracking.
    if (item.item.common.action == null) return this

    val controller = item.context.get(LocalComponentBindingsController) ?: return this

    // Keying on the controller restarts the gesture loop if a different controller is supplied.
    return pointerInput(controller) {
        forEachGesture {
            awaitPointerEventScope {
                // requireUnconsumed is false so the press still registers when the clickable has
                // already consumed the down event.
                awaitFirstDown(requireUnconsumed = false)
                controller.emitToBinding(value = true, binding = "pressed")
                // The finally block emits false even if the coroutine is cancelled mid-gesture, so
                // "pressed" cannot stay true.
                try {
                    awaitAllPointersUp()
                } finally {
                    controller.emitToBinding(value = false, binding = "pressed")
                }
            }
        }
    }
}

internal fun LatteDisplayContext.triggerAction(
    androidContext: Context,
    action: LatteActionData,
    dispatcher: CoroutineDispatcher,
    actionKey: String?
) {
    // Without a LatteActionDispatcher in this context, the action is silently ignored.
    val latteActionDispatcher = this.get(LatteActionDispatcher) ?: return
    val context = BindingResolverContext.create(this, androidContext, actionKey)
    latteActionDispatcher.launchWithActionHandlingContext(this) {
        // Bindings are applied on the supplied dispatcher; a null result aborts, so neither
        // executeAction nor analytics runs.
        val updatedAction = withContext(dispatcher) {
            action.action.applyBindingsOnAction(context)
        } ?: return@launchWithActionHandlingContext
        latteActionDispatcher.executeAction(updatedAction)

        // Analytics fire only after executeAction returns, reuse the same binding context, and are
        // skipped when no tracker is configured.
        action.analytics?.let {
            LatteConfiguration.analyticsTracker?.invoke(it, AnalyticsType.EVENT, context, this@triggerAction.get(
                ScreenIdentifier))
        }
    }
}

internal fun LatteDisplayContext.triggerActionFromMap(
    displayContext: Context,
    actionMap: Map<String, Any?>,
    latteDispatcher: CoroutineDispatcher = dispatcher,
    actionKey: String? = null
) {
    // A map that ActionParser cannot parse drops the click without any error.
    ActionParser.parse(actionMap)?.let {
        triggerAction(displayContext, it, latteDispatcher, actionKey)
    }
}
