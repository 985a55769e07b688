package com.lorvidex.latte.extensions

import com.lorvidex.latte.actions.ActionHandlingContext
import com.lorvidex.latte.actions.DisplayContextPair
import com.lorvidex.latte.actions.LocalActionHandlingContext
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.displays.LatteDisplay
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select

/**
 * Obtains ActionHandlingContext from Coroutine Context.
 * If it's not present an IllegalStateException is thrown.
 */
public suspend fun requireActionHandlingContext() = checkNotNull(
    coroutineContext[ActionHandlingContext]
) { "ActionHandlingContext is not present. handleAction should not be called directly, outside of another handleAction." }

/**
 * Obtains current LatteDisplayContext or null, if not available.
 */
public suspend fun getCurrentDisplayContext(): LatteDisplayContext? {
    val context = requireActionHandlingContext()
    // Takes only the first emitted pair, which may be null, so this can return null.
    return context.displayContextPairs.first()
        ?.matchLocalDisplayPair()?.displayContext
}

/**
 * Performs an action inside the lifetime of current LatteDisplayContext.
 * Action lambda is called as soon as there is a LatteDisplay present
 * and will be cancelled if LatteDisplay changes or disappears from the composition.
 */
public suspend fun <R> performInDisplay(action: suspend LatteDisplay.(LatteDisplay) -> R): R? = coroutineScope {
    // Stays null when the action is cancelled, as well as when it returns null.
    var returnValue: R? = null
    val requiredDisplay = waitForDisplay()
    val job = launch {
        returnValue = action(requiredDisplay, requiredDisplay)
    }
    val nextDisplayDeferred = async {
        val context = requireActionHandlingContext()
        // Identity comparison; a null pair, meaning the display has gone, also counts as a change.
        context.displayContextPairs.first { it?.display !== requiredDisplay }
    }

    select<Unit> {
        // A display change or removal that arrives first cancels the action, so the result stays
        // null.
        nextDisplayDeferred.onJoin { job.cancel() }
        job.onJoin {}
    }
    // Without this cancel, the watcher's first() could keep suspending after the action ends, and
    // coroutineScope would never return.
    nextDisplayDeferred.cancel()
    returnValue
}

/**
 * Performs an action inside the lifetime of current LatteDisplayContext.
 * Action lambda is called as soon as there is a LatteDisplayContext present
 * and will be cancelled if LatteDisplayContext changes or disappears from the composition.
 */
public suspend fun <R> performWithDisplayContext(action: suspend LatteDisplayContext.(LatteDisplayContext) -> R): R? = coroutineScope {
    var returnValue: R? = null
    val requiredDisplayContext = waitForDisplayContext()
    val job = launch {
        returnValue = action(requiredDisplayContext, requiredDisplayContext)
    }
    val nextDisplayContextDeferred = async {
        val context = requireActionHandlingContext()
        context.displayContextPairs.first { it?.matchLocalDisplayPair()?.displayContext !== requiredDisplayContext }
    }

    select<Unit> {
        nextDisplayContextDeferred.onJoin { job.cancel() }
        job.onJoin {}
    }
    // Stops the watcher once the action has finished, or coroutineScope would wait on it.
    nextDisplayContextDeferred.cancel()
    returnValue
}

/**
 * Matches DisplayContextPair with local action handling context.
 * If not present, returns same given DisplayContextPair.
 */
public suspend fun DisplayContextPair.matchLocalDisplayPair(): DisplayContextPair {
    val localContext = coroutineContext[LocalActionHandlingContext]
    val localDisplay = localContext?.references?.first?.get()
    val localDisplayContext = localContext?.references?.second?.get()
    // A local pair is built only when both references still resolve.
    val localDisplayContextPair = if (localDisplay != null && localDisplayContext != null) {
        DisplayContextPair(localDisplay, localDisplayContext)
    } else {
        null
    }

    // The local pair replaces this one only when it refers to the very same display instance.
    return if (localDisplayContextPair != null && localDisplayContextPair.display === display) localDisplayContextPair
    else this
}

/**
 * Waits and returns first LatteDisplay present in the ActionHandlingContext.
 */
public suspend fun waitForDisplay(): LatteDisplay {
    val context = requireActionHandlingContext()
    // Null pairs are skipped, so this suspends until a display is present.
    return context.displayContextPairs.filterNotNull().first().display
}

/**
 * Waits and returns first LatteDisplayContext present in the ActionHandlingContext.
 */
public suspend fun waitForDisplayContext(): LatteDisplayContext {
    return requireActionHandlingContext().displayContextPairs
        .filterNotNull().first()
        .matchLocalDisplayPair().displayContext
}
