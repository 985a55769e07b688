/*
 * Maps a parent id to the scroll handler registered for it, so a scroll request can be routed by
 * that id.
 */
package com.lorvidex.latte.compose

import com.lorvidex.latte.context.LatteDisplayContext
import java.lang.ref.WeakReference
import java.util.HashMap

class ScrollToRegistry : LatteDisplayContext.Element {

    /**
     * Handlers are held weakly, so once one is collected attemptToScrollTo returns false.
     */
    private val scrollHandlers = HashMap<String, WeakReference<(suspend (String) -> Boolean)>>()

    suspend fun attemptToScrollTo(parentId: String, scrollTarget: String): Boolean {
        return scrollHandlers[parentId]?.get()?.invoke(scrollTarget) ?: false
    }

    fun register(parentId: String, method: (suspend (String) -> Boolean)) {
        // Registering an id again replaces its earlier handler.
        scrollHandlers[parentId] = WeakReference(method)
    }

    companion object : LatteDisplayContext.Element.Key<ScrollToRegistry>
}
