/*
 * Builds and collects the resolved template tree for one item model. If the registration declares
 * component bindings and the context holds both a subcontext holder and a binding addition, it
 * installs a LocalComponentBindingsController as a context element and as a bindings provider, so
 * later resolution can read those values. States are resolved first, then bindings and properties
 * for each state, then the tree in two stages. The latest result of each of these three is
 * combined and passed to the collector. After collection ends, the scope is cancelled.
 */
package com.lorvidex.latte.compose

import android.content.Context
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.bindings.ComponentBindingAddition
import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.context.ViewSubcontextHolder
import com.lorvidex.latte.extensions.withStatesResolved
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import com.lorvidex.latte.repeater.providers.withBindingsProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest

internal class ResolvedTreeBlock(
    private val componentModel: LatteItemModel<*>,
    private val registration: LatteComponentRegistration<*>?,
    private val displayContext: LatteDisplayContext,
    private val androidContext: Context,
    private val model: LatteItemModel<*>,
    private val collector: FlowCollector<ResolvedLatteItemModel<BaseOverridableProperty>>,
    private val dispatcher: CoroutineDispatcher,
) {

    @Suppress("UNCHECKED_CAST")
    suspend fun collectTree(scope: CoroutineScope) {
        var context = displayContext
        // takeIf makes an empty list act like null, so no controller is created for it.
        val componentBindings = registration?.componentBindings.takeIf { !it.isNullOrEmpty() }
        if (componentBindings != null) {
            val subcontextHolder = context[ViewSubcontextHolder]
            val bindingAddition = context[ComponentBindingAddition]

            if (subcontextHolder != null && bindingAddition != null) {
                // The controller launches its registration coroutine into this scope, so that
                // coroutine lives until the scope is cancelled below.
                val controller = LocalComponentBindingsController(
                    componentId = componentModel.common.id,
                    coroutineScope = scope,
                    subcontextHolder = subcontextHolder,
                    bindingAddition = bindingAddition,
                    keys = componentBindings
                )
                context = context.withElement(
                    key = LocalComponentBindingsController,
                    element = controller
                ).withBindingsProvider(controller)
            }
        }
        // The resolver is built from the possibly extended context, so binding lookups can reach
        // the controller. Note the source id is model.common.id, while the controller registers
        // under componentModel.common.id.
        val bindingResolverContext = BindingResolverContext.create(
            displayContext = context,
            androidContext = androidContext,
            sourceComponentId = model.common.id
        )
        // buffer(-1) conflates, so a slow consumer sees only the newest states. shareIn with
        // replay 1 lets both the tree pipeline and combine share one upstream, which starts with
        // the first subscriber.
        val resolvedStates = model
            .withStatesResolved(
                bindingResolverContext = bindingResolverContext
            )
            .buffer(-1)
            .shareIn(scope, SharingStarted.WhileSubscribed(), 1)
        // transformLatest cancels the previous bindings flow whenever a new state arrives, so
        // stale states stop producing values.
        val throttledResolvedBindingsAndProperties = resolvedStates
            .transformLatest { emitAll(createResolvedBindingsAndPropertiesFlow(it, bindingResolverContext)) }
            .buffer(-1)
            .shareIn(scope, SharingStarted.WhileSubscribed(), 1)
        // Each stage uses transformLatest and restarts on a new upstream value. ResolvedTreeFlow
        // then clears duplicate item ids from every emitted list.
        val resolvedTree = throttledResolvedBindingsAndProperties
            .transformLatest(resolveLatteTreeStage1(model = model))
            .let(::resolvedTreeSource)
            .transformLatest(
                resolveLatteTreeStage2(
                    registration = registration,
                    rootItem = model,
                    displayContext = context,
                    androidContext = androidContext,
                    dispatcher = dispatcher
                )
            ).let(::ResolvedTreeFlow)
        // combine emits only once all three flows have produced a value, then again on any change.
        combine(
            resolvedTree,
            resolvedStates,
            throttledResolvedBindingsAndProperties,
            resolveLatteTreeCombiner(context)
        ).collect(collector)
        // Reached only if collect returns normally. It stops the shared upstreams and the
        // controller's coroutine.
        scope.cancel()
    }

}
