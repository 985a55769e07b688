/*
 * Publishes values from component-supplied flows as read-only bindings keyed
 * "component.<id>.<name>". On latteDispatcher, registerBinding keeps one MutableStateFlow per key.
 * It copies the provider's values into that flow from a per-display child scope and registers the
 * key with the aggregate provider, after which observeBinding returns that flow. When a display's
 * lifecycle is destroyed, its child scope is cancelled, which stops its collectors.
 */
package com.lorvidex.latte.bindings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.coroutineScope
import com.lorvidex.latte.bindings.providers.AggregateLatteBindingProvider
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.displays.DisplayObserver
import com.lorvidex.latte.displays.LatteDisplay
import com.lorvidex.latte.extensions.collectInto
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class ComponentBindingAddition(
    val coroutineScope: CoroutineScope,
    val latteDispatcher: CoroutineDispatcher,
    private val aggregateBindingProvider: AggregateLatteBindingProvider
) : LatteBindingsProviderModule, LatteDisplayContext.Element, DisplayObserver {

    /**
     * Keys are "component.<id>.<name>". All maps are only changed inside coroutines launched on
     * latteDispatcher.
     */
    private val bindingFlows = HashMap<String, MutableStateFlow<Any?>>()
    /**
     * Holds the current collector for each key; it is replaced on re-registration, so only one
     * producer feeds each flow.
     */
    private val collectorJobs = HashMap<String, Job>()
    private val displayScopes = HashMap<LatteDisplay, CoroutineScope>()

    override fun observeBinding(binding: String): Flow<Any?>? {
        // Returns null for keys never registered; a flow outlives its cancelled collector and
        // keeps the last value.
        return bindingFlows[binding]
    }

    fun registerBinding(id: String, name: String, display: LatteDisplay, valueProvider: Flow<Any?>) {
        coroutineScope.launch(latteDispatcher) {
            val key = "component.${id}.${name}"
            val bindingFlow = bindingFlows.getOrPut(key) {
                MutableStateFlow(null)
            }
            // One child scope per display, tied to the display's lifecycle
            val displayScope = displayScopes.getOrPut(display) {
                val parentScope = display.lifecycle.coroutineScope
                // The new Job's parent is the lifecycle scope's job, so destroying the lifecycle
                // cancels it, while cancelling this scope leaves the lifecycle scope running.
                CoroutineScope(parentScope.coroutineContext + Job(parentScope.coroutineContext.job))
            }

            // Cancelling the previous collector first stops two providers writing one flow, and
            // observers keep the same flow instance.
            collectorJobs.remove(key)?.cancel()
            collectorJobs[key] = displayScope.launch(latteDispatcher) {
                valueProvider.collectInto(bindingFlow, true)
            }

            aggregateBindingProvider.addModule(this@ComponentBindingAddition, key)
        }
    }

    override fun isAvailable(): Boolean {
        return false
    }

    override suspend fun updateBinding(binding: String, value: Any?): Boolean {
        // Writes are never accepted; every binding gets false.
        return false
    }

    override fun onDisplayed(display: LatteDisplay, rootContext: LatteDisplayContext) {
        display.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                unregisterAllBindings(display)
            }
        })
    }

    fun unregisterAllBindings(display: LatteDisplay) {
        coroutineScope.launch(latteDispatcher) {
            // Cancels every collector launched for this display; a later registerBinding for it
            // creates a fresh scope.
            displayScopes.remove(display)?.cancel()
        }
    }

    companion object : LatteDisplayContext.Element.Key<ComponentBindingAddition>
}
