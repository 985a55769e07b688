/*
 * Builds and holds the wiring for one flow: the data class bundles the action dispatcher, binding
 * and list providers, transformer registry, scope, additions and metadata, and createNewContext
 * fills it from LatteAdditionRegistry. Each registration becomes one Lazy that is shared by its
 * action handlers, transformers, binding aliases and repeater aliases, so construction waits for
 * the first read of value. getAddition reads that map back by class.
 */
package com.lorvidex.latte.context

import com.lorvidex.latte.actions.LatteAction
import com.lorvidex.latte.actions.LatteActionDispatcher
import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.additions.registration.LatteAdditionRegistry
import com.lorvidex.latte.additions.registration.LatteTransformerRegistry
import com.lorvidex.latte.additions.registration.insertTransformersIntoRegistry
import com.lorvidex.latte.bindings.LatteBindingsProviderModule
import com.lorvidex.latte.bindings.providers.AggregateLatteBindingProvider
import com.lorvidex.latte.repeater.providers.AggregateLatteListProvider
import com.lorvidex.latte.repeater.providers.LatteListProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Context that stores all the required data for a flow.
 * This is represented by an atomic set of additions, bindings and providers.
 */
data class LatteFlowContext(
    val actionDispatcher: LatteActionDispatcher,
    val rootBindingProvider: AggregateLatteBindingProvider,
    val rootListProvider: AggregateLatteListProvider,
    val latteTransformerRegistry: LatteTransformerRegistry,
    val coroutineScope: CoroutineScope,
    val allAdditions: Map<Class<*>, Lazy<Any?>>,
    /**
     * The metadata contains all the serializable context required to recreate
     * all the bindings and additions in this flow context.
     */
    val metadatas: Map<Class<*>, LatteFlowMetadata>,
    val injectionContext: Any?,
) {
    /**
     * Looks up the Lazy stored under exactly this class key and returns null when no registration
     * used that type; the cast is unchecked, so a wrong T only fails once the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getAddition(additionClass: Class<T>): Lazy<T>? = allAdditions[additionClass] as? Lazy<T>

    companion object {
        val injectionContextFactory: (LatteFlowContext) -> Any? = { null }

        /**
         * Builds a new context from the given metadatas, wiring every registered addition
         * into the action dispatcher, the binding and list providers and the transformer registry.
         */
        @Suppress("UNCHECKED_CAST")
        fun createNewContext(
            metadatas: List<LatteFlowMetadata>,
            scope: CoroutineScope,
            latteDispatcher: CoroutineDispatcher,
        ): LatteFlowContext {
            // These collections are passed to the dispatcher and providers below and are filled
            // only afterwards by the registration loop.
            val namedStateBindings = ArrayList<Pair<String, Lazy<LatteBindingsProviderModule>>>()
            val actionHandlers = HashMap<Class<out LatteAction>, suspend (LatteAction) -> ActionHandlingResult>()
            val listIdentifiedLambda = ArrayList<Pair<String, Lazy<LatteListProvider>>>()
            // Sized to the registration count because each registration adds one entry, unless two
            // registrations share a type.
            val allAdditions = HashMap<Class<*>, Lazy<Any?>>(LatteAdditionRegistry.registrations.size)

            // The child scope keeps the caller's context and Job but swaps in latteDispatcher; the
            // binding and list providers run in it, while the action dispatcher is given the
            // original scope.
            val childCoroutineScope = CoroutineScope(scope.coroutineContext + latteDispatcher)
            val latteActionDispatcher = LatteActionDispatcher(scope, actionHandlers)
            val rootBindingLambdaProvider = AggregateLatteBindingProvider(childCoroutineScope, namedStateBindings)
            val rootListProvider = AggregateLatteListProvider(childCoroutineScope, listIdentifiedLambda)
            val rootTransformerRegistry = LatteTransformerRegistry()

            // Keyed by runtime class, so if two metadatas share a class, the later one in the list
            // wins.
            val metadataAsMap: Map<Class<*>, LatteFlowMetadata> = metadatas.associateBy { it.javaClass }

            // This is a var because the creation lambdas below capture the variable itself, so
            // they see whatever context it holds when a Lazy is first read.
            var unfinishedContext = LatteFlowContext(
                actionDispatcher = latteActionDispatcher,
                rootBindingProvider = rootBindingLambdaProvider,
                rootListProvider = rootListProvider,
                latteTransformerRegistry = rootTransformerRegistry,
                coroutineScope = childCoroutineScope,
                allAdditions = allAdditions,
                metadatas = metadataAsMap,
                injectionContext = null,
            )

            injectionContextFactory(unfinishedContext)

            unfinishedContext = unfinishedContext.copy(
                injectionContext = unfinishedContext.injectionContext,
            )

            LatteAdditionRegistry.registrations.forEach { addition ->
                val lazyAddition = lazy {
                    // The result of create is what every handler, transformer and alias for this
                    // registration receives.
                    checkNotNull(addition.create) {
                        "create lambda should not be null after creation"
                    }.invoke(unfinishedContext)
                }

                // Each pair maps an action class to a function that takes the addition instance
                // and the action.
                addition.actionHandlers.forEach { handlePair ->
                    val actionExecutionLambda: suspend (LatteAction) -> ActionHandlingResult = { action ->
                        withContext(Dispatchers.Main.immediate) {
                            // The addition is resolved on the main dispatcher, so first-time
                            // creation happens on main. The handler then runs in the caller's
                            // context, and a null result becomes FAILED.
                            lazyAddition.value
                        }.let { (handlePair.second as suspend (Any?, LatteAction) -> ActionHandlingResult?).invoke(it, action) ?: ActionHandlingResult.FAILED }
                    }

                    // A later registration that handles the same action class replaces the earlier
                    // handler.
                    actionHandlers[handlePair.first] = actionExecutionLambda
                }

                addition.insertTransformersIntoRegistry(
                    element = lazyAddition,
                    latteTransformerRegistry = unfinishedContext.latteTransformerRegistry,
                )

                // If two registrations share a type, the later Lazy overwrites the map entry, but
                // the handlers and aliases of the earlier one stay registered.
                allAdditions[addition.type] = lazyAddition

                // The same Lazy is cast for every binding alias; the cast is unchecked, so a
                // mismatch only shows when a provider reads value.
                addition.bindingPrefixes.forEach { alias ->
                    namedStateBindings.add(alias to lazyAddition as Lazy<LatteBindingsProviderModule>)
                }

                addition.repeaterPrefixes.forEach { alias ->
                    listIdentifiedLambda.add(alias to lazyAddition as Lazy<LatteListProvider>)
                }
            }

            return unfinishedContext
        }
    }
}
