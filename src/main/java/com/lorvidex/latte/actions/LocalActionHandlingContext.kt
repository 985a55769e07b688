package com.lorvidex.latte.actions

import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.displays.LatteDisplay
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine subcontext which refers root view for which action is handled
 * To create subcoroutine with subcontext use [LatteActionDispatcher.launchWithActionHandlingContext]
 */
class LocalActionHandlingContext(
    display: LatteDisplay,
    localContext: LatteDisplayContext,
) : CoroutineContext.Element {

    /**
     * Weak references keep a running coroutine from holding the display alive, so either get() may
     * return null.
     */
    val references = WeakReference(display) to WeakReference(localContext)

    companion object : CoroutineContext.Key<LocalActionHandlingContext>

    override val key: CoroutineContext.Key<LocalActionHandlingContext>
        get() = Companion
}
