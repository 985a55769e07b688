package com.lorvidex.latte.compose

import android.content.Context
import androidx.compose.runtime.State
import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LattePropertiesModel
import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.properties.BaseOverridableProperty
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/*
 * The stages of resolving one item of a Latte tree (see ResolvedTreeBlock.collectTree):
 * the item's bindings give its "display" value (stage 1), which becomes its visibility
 * (resolvedTreeSource); only a visible item resolves its children (stage 2); the children, the
 * item with its states applied and its bindings are finally combined into one
 * ResolvedLatteItemModel (resolveLatteTreeCombiner).
 */

/**
 * Resolves [model] into [scope], the collector of its resolved tree, until the scope is cancelled.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun <T : BaseOverridableProperty> CoroutineScope.resolveLatteTreeIn(
    model: LatteItemModel<T>,
    registration: LatteComponentRegistration<*>?,
    resolvedContext: LatteDisplayContext,
    context: Context,
    creatorOwnerItem: LatteItemModel<*>,
    scope: FlowCollector<ResolvedLatteItemModel<T>>,
    dispatcher: CoroutineDispatcher,
) {
    ResolvedTreeBlock(
        componentModel = creatorOwnerItem,
        registration = registration,
        displayContext = resolvedContext,
        androidContext = context,
        model = model,
        collector = scope as FlowCollector<ResolvedLatteItemModel<BaseOverridableProperty>>,
        dispatcher = dispatcher,
    ).collectTree(this)
}

/**
 * Stage 1: emits the values of the item's "display" binding ("flex" when it has none).
 */
internal fun resolveLatteTreeStage1(
    model: LatteItemModel<*>,
): suspend FlowCollector<Any?>.(Pair<Map<BindableValue, State<*>>, State<LattePropertiesModel>>) -> Unit =
    { bindings ->
        @Suppress("UNCHECKED_CAST")
        collectBindingState(
            item = model,
            bindings = bindings as Pair<Map<Any?, State<Any?>>, State<Map<Any?, Any?>?>>
        )
    }

/**
 * Turns the display values into the item's visibility: anything but "none" is visible.
 */
internal fun resolvedTreeSource(displayValues: Flow<Any?>): Flow<Boolean> =
    NoneFilteredFlow(displayValues).distinctUntilChanged()

/**
 * Stage 2: a visible item resolves its children; a hidden one has none.
 */
internal fun resolveLatteTreeStage2(
    registration: LatteComponentRegistration<*>?,
    rootItem: LatteItemModel<*>,
    displayContext: LatteDisplayContext,
    androidContext: Context,
    dispatcher: CoroutineDispatcher,
): suspend FlowCollector<List<ResolvedLatteItemModel<BaseOverridableProperty>>>.(Boolean) -> Unit =
    { visible ->
        @Suppress("UNCHECKED_CAST")
        emitAll(
            childFlow(
                hasChildren = visible,
                componentRegistration = registration,
                resolvedItem = rootItem,
                context = displayContext,
                applicationContext = androidContext,
                dispatcher = dispatcher
            ) as Flow<List<ResolvedLatteItemModel<BaseOverridableProperty>>>
        )
    }

/**
 * Builds the resolved item from its resolved children, the item with its states applied and its
 * resolved bindings and properties.
 */
@Suppress("UNCHECKED_CAST")
internal fun resolveLatteTreeCombiner(
    context: LatteDisplayContext,
): suspend (
    List<ResolvedLatteItemModel<BaseOverridableProperty>>,
    LatteItemModel<*>,
    Pair<Map<BindableValue, State<*>>, State<LattePropertiesModel>>,
) -> ResolvedLatteItemModel<BaseOverridableProperty> {
    val factory = ResolvedItemFactory(context)
    return { children, item, bindings ->
        factory(
            children,
            item,
            bindings as Pair<Map<BindableValue, State<Any>>, State<LattePropertiesModel>>
        ) as ResolvedLatteItemModel<BaseOverridableProperty>
    }
}

/**
 * Resolves the children that one child item inflated into, with their visibility.
 */
internal fun Context.childrenLatestTransform(
    dispatcher: CoroutineDispatcher,
): suspend (List<ChildLatteItemModel<*>>) -> Flow<List<ChildWithVisibleFlow>> = { children ->
    flow { resolveChildrenTransform(children, this@childrenLatestTransform, dispatcher) }
}
