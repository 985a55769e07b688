/*
 * Coroutine context element carrying an action dispatcher and a flow of optional display context
 * pairs.
 */
package com.lorvidex.latte.actions

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow

interface ActionHandlingContext : CoroutineContext.Element {

    val actionDispatcher: LatteActionDispatcher

    val displayContextPairs: Flow<DisplayContextPair?>

    /**
     * Serves as the key, so coroutineContext[ActionHandlingContext] returns this element.
     */
    companion object : CoroutineContext.Key<ActionHandlingContext>
}
