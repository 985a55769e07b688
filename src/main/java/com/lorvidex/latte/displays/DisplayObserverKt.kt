/*
 * Publishes the display context currently shown through a ViewSubcontextHolder's flow, and tells
 * DisplayObserver additions when a display becomes available. The composable makes a sub-context
 * current while its lifecycle is started and again on every later ON_START. On disposal it clears
 * the sub-context only if it is still current. notifyOnLatteDisplayed falls back to a context that
 * wraps the global LatteDisplay when none is set. It then calls onDisplayed on each
 * already-initialized observer in this context and in the current one.
 */
package com.lorvidex.latte.displays

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.context.ViewSubcontextHolder
import com.lorvidex.latte.extensions.valueIfInitialized

@PublishedApi
@Composable
internal fun LatteDisplayContext.InsertAndManageViewSubContext(viewSubContext: LatteDisplayContext) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val holder = get(ViewSubcontextHolder) ?: return

    DisposableEffect(this, viewSubContext, lifecycleOwner) {
        // addObserver replays ON_START to an already-started lifecycle, and the block below covers
        // that case, so this flag skips the replay and is cleared after registration.
        var replaying = true
        val observer =
            LifecycleEventObserver { source, event ->
                if (event == Lifecycle.Event.ON_START && !replaying) {
                    // Register new context
                    holder.displayContextFlow.value = viewSubContext
                    // Notify new context
                    notifyOnLatteDisplayed()
                }
            }

        if (lifecycleOwner.lifecycle.currentState.isAtLeast(
                Lifecycle.State.STARTED
            )
        ) {
            holder.displayContextFlow.value = viewSubContext
            notifyOnLatteDisplayed()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        replaying = false

        onDispose {
            // compareAndSet leaves the flow alone if another sub-context has replaced this one in
            // the meantime.
            holder.displayContextFlow.compareAndSet(viewSubContext, null)
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

internal fun LatteDisplayContext.notifyOnLatteDisplayed() {
    // Without a holder, nothing is notified.
    val holder = get(ViewSubcontextHolder) ?: return

    // If the holder `context` is not provided, then provide the current global display
    if (holder.displayContextFlow.value == null) {
        get(LatteDisplay)?.let { display ->
            val newContext = LatteDisplayContext(LatteDisplay to display)
            // When no context is current, wraps the global display in a new one and clears it on
            // that display's ON_DESTROY unless it was replaced.
            holder.displayContextFlow.value = newContext
            display.lifecycle.addObserver(
                LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        holder.displayContextFlow.compareAndSet(newContext, null)
                    }
                }
            )
        }
    }

    val displayContext = holder.displayContextFlow.value
    val display = displayContext?.get(LatteDisplay)

    if (display != null) {
        // Only initialized additions are notified, so none is created here. Observers in this
        // context are called before those in the current display context, and both receive this
        // context.
        entries.values.forEach { additionLazy ->
            if (additionLazy.valueIfInitialized() is DisplayObserver) {
                (additionLazy.valueIfInitialized() as DisplayObserver).onDisplayed(display, this)
            }
        }

        // Trigger for all additions
        displayContext?.entries?.values?.forEach { subAdditionLazy ->
            if (subAdditionLazy.valueIfInitialized() is DisplayObserver) {
                (subAdditionLazy.valueIfInitialized() as DisplayObserver).onDisplayed(
                    display,
                    this
                )
            }
        }
    } else {
        // Reached when neither the holder's context nor this context supplies a display.
        error("notifyOnLatteDisplayed() cannot be called if context is missing a display")
    }
}
