/*
 * Expands and resolves LatteItemModel trees into Kotlin flows for Compose.
 * inflateDynamicComponents looks up each model's registration and, when a flow factory exists,
 * recursively inflates every child it emits into one flat, ordered list. resolveLatteTree emits a
 * single constant-state model for registered components without a compose factory, and otherwise
 * hands the work to resolveLatteTreeIn on the given dispatcher. The binding path builds one
 * MutableState per binding on the main dispatcher and launches a resolver for each. It emits the
 * states together with the properties state only after every binding has delivered its first
 * value.
 */
package com.lorvidex.latte.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.component.LatteComponentRegistry
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.mapping.LattePropertiesMapper
import com.lorvidex.latte.models.LatteBindableProperties
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LattePropertiesModel
import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.BindingModel
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.util.compose.constantState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Recursively inflates dynamic components into a flow of child item models.
 * Components with a flow factory produce their own children, which are inflated in turn.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@Suppress("UNCHECKED_CAST")
internal fun <T : BaseOverridableProperty> inflateDynamicComponents(
    context: Context,
    model: LatteItemModel<T>,
    displayContext: LatteDisplayContext,
): Flow<List<ChildLatteItemModel<*>>> {

    // A null registration has no flow factory, so the model is emitted as its own single child by
    // the else branch.
    val componentRegistration = LatteComponentRegistry.get(model.common.type)

    val flowFactory = componentRegistration?.flowFactory
    if (flowFactory != null) {

        // The cast is unchecked, so the registered factory must accept this model's concrete T.
        val outerFlow = (flowFactory as (Context, LatteItemModel<T>, LatteDisplayContext) -> Flow<List<ChildLatteItemModel<*>>>)
            .invoke(context, model, displayContext)

        // flatMapLatest cancels the inner flows of the previous child list whenever the factory
        // emits a new list.
        return outerFlow.flatMapLatest { children ->
            val childrenFlows: List<Flow<List<ChildLatteItemModel<*>>>> = children.map { child ->
                if (child.item === model && child.context === displayContext) {
                    flowOf(listOf(child))
                } else {
                    inflateDynamicComponents(context, child.item, child.context)
                }
            }

            // Each child yields a list, so the children give a list of lists. For example,
            // children A and B inflating to [a1, a2] and [b1] give [[a1, a2], [b1]], which flatten
            // to [a1, a2, b1] in child order.
            val flattened: Flow<List<List<ChildLatteItemModel<*>>>> = when {
                childrenFlows.isEmpty() -> {
                    // With no children, downstream still receives an empty list.
                    flowOf(emptyList())
                }
                childrenFlows.size == 1 -> {
                    // A single inner flow needs no combine; each emission is simply wrapped so it
                    // has the same shape as the combined case.
                    childrenFlows.first().map { listOf(it) }
                }
                else -> {
                    // combine: recompute list any time any inner flow changes
                    combine(childrenFlows) { it.toList() }
                }
            }
            flattened.map { it.flatten() }
        }
    } else {
        return flowOf(listOf(ChildLatteItemModel(model, displayContext)))
    }


}

/**
 * Builds the tree of resolved `ResolvedLatteItemModel`s. Components registered without a compose
 * factory are emitted directly with constant properties; all others are resolved on [latteDispatcher].
 */
@Suppress("UNCHECKED_CAST")
public fun <T : BaseOverridableProperty> LatteItemModel<T>.resolveLatteTree(
    displayAndroidContext: Context,
    displayContext: LatteDisplayContext,
    latteDispatcher: CoroutineDispatcher,
): Flow<ResolvedLatteItemModel<T>> {
    val registration = LatteComponentRegistry.get(common.type)

    // Unregistered types are fully resolved as well, not only components that have a compose
    // factory.
    val shouldFullResolve = registration == null || registration.hasComposeFactory

    if (!shouldFullResolve) {
        // No bindings or children are resolved on this path, so the properties are mapped once and
        // wrapped in a constant state.
        val propertiesState = constantState(LattePropertiesMapper.mapFromItem(this))

        val resolvedModel = ResolvedLatteItemModel(
            item = this,
            context = displayContext,
            properties = propertiesState,
            resolvedBindings = emptyMap(),
            resolvedChildren = emptyList()
        )

        return flowOf(resolvedModel)
    }

    return flow {
        // coroutineScope keeps the emitting coroutine active until every coroutine launched inside
        // it finishes. flowOn then runs all of this upstream work on latteDispatcher.
        coroutineScope {
            resolveLatteTreeIn(
                model = this@resolveLatteTree,
                registration = registration,
                resolvedContext = displayContext,
                context = displayAndroidContext,
                creatorOwnerItem = this@resolveLatteTree,
                scope = this@flow,
                dispatcher = latteDispatcher
            )
        }
    }.flowOn(latteDispatcher)
}


/**
 * Produces a single container state model containing the properties state of the current model +
 * the bindings' resolved [State][androidx.compose.runtime.State].
 */
internal fun createResolvedBindingsAndPropertiesFlow(
    model: LatteItemModel<*>,
    context: BindingResolverContext,
): Flow<Pair<Map<BindableValue, State<*>>, State<LattePropertiesModel>>> {
    return flow {
        // The resolvers launched in this scope are children of the collecting coroutine. They are
        // cancelled when collection stops, and the flow does not complete while they are still
        // running.
        coroutineScope {
            emitResolvedBindingsAndProperties(model, context, this)
        }
    }
}

/**
 * Emits the resolved bindings' and properties' states.
 * Models without binding tokens are emitted with constant states right away; otherwise a resolver
 * is launched in [scope] for every binding and the emission waits for each binding's first value.
 */
private suspend fun FlowCollector<Pair<Map<BindableValue, State<*>>, State<LattePropertiesModel>>>.emitResolvedBindingsAndProperties(
    model: LatteItemModel<*>,
    context: BindingResolverContext,
    scope: CoroutineScope,
) {
    // An empty binding map also satisfies all(), so such models take the constant path.
    if (model.inModelBindings.values.all { it.tokens.isEmpty() }) {
        // Without tokens, each binding's state is just its original string.
        val constantStateBindings = model.inModelBindings.mapKeys { BindableValue(it.key) }
            .mapValues { constantState(it.value.originalString) }
        val propertiesState = constantState(LattePropertiesMapper.mapFromItem(model))
        emit(constantStateBindings to propertiesState)
    } else {
        // The states start as null and are created on Dispatchers.Main.immediate before any
        // resolver writes to them.
        val states = withContext(Dispatchers.Main.immediate) {
            model.inModelBindings.mapKeys { BindableValue(it.key) }
                .mapValues { mutableStateOf<Any?>(null) }
        }

        // Missing layout properties fall back to a default LatteBindableProperties.
        val properties = model.common.layoutProperties ?: LatteBindableProperties()
        val propertiesState = LattePropertiesMapper.createPropertiesState(properties, states)

        // One deferred is created per binding, and awaitAll suspends until every resolver has
        // completed its deferred.
        model.inModelBindings.map { (key, binding) ->
            val deferred = CompletableDeferred<Unit>()
            scope.launch {
                resolveFirstValue(key, binding, context, deferred, states)
            }
            deferred
        }.awaitAll()

        // Values arriving after the first one reach consumers through the shared MutableStates,
        // not through further emissions.
        emit(states to propertiesState)
    }
}

/**
 * Resolves [binding] into [states], completing [deferred] once its first value is available.
 */
private suspend fun resolveFirstValue(
    key: String,
    binding: BindingModel,
    context: BindingResolverContext,
    deferred: CompletableDeferred<Unit>,
    states: Map<BindableValue, MutableState<Any?>>,
) {
    // The caller's awaitAll depends on this call completing deferred; until it does, the emission
    // in emitResolvedBindingsAndProperties stays suspended.
    collectFirstValue(key, binding, context, deferred, states)
}
