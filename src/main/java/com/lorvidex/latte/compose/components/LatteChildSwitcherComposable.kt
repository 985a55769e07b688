/*
 * Registers the child switcher so that it shows at most one of its children, chosen from the value
 * of the model's "binding" entry. The compose factory draws whatever the flow factory emits.
 * `inflateChildSwitcherContent` resolves that binding as a flow. Each value becomes a key into
 * `targetBindings`, which gives the id of the child to show. Whenever the binding, the mapping or
 * the matching child is missing, the flow emits an empty list.
 */
package com.lorvidex.latte.compose.components

import android.content.Context
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.bindings.LatteBindingResolving
import com.lorvidex.latte.component.LatteComponentRegistration
import com.lorvidex.latte.compose.ChildLatteItemModel
import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.models.LatteChildSwitcherModel
import com.lorvidex.latte.models.LatteItemModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal fun LatteComponentRegistration<LatteChildSwitcherModel>.registerChildSwitcherComposable() {
    setComposeFactory { modifier, item -> LatteChildren(modifier, item) }
    flowFactory = ::inflateChildSwitcherContent
}

private fun inflateChildSwitcherContent(
    context: Context,
    model: LatteItemModel<LatteChildSwitcherModel>,
    displayContext: LatteDisplayContext,
): Flow<List<ChildLatteItemModel<*>>> {
    val targetBindings = model.component?.targetBindings
    val bindValue = model.inModelBindings["binding"]
    return when (bindValue) {
        // With no "binding" entry the flow emits one empty list and never changes.
        null -> flowOf(listOf())
        else -> {
            val resolverContext = BindingResolverContext.create(
                displayContext = displayContext,
                androidContext = context,
                sourceComponentId = model.common.id,
            )
            LatteBindingResolving.resolveModelFlow(bindValue, resolverContext)
                .map { value ->
                    val id = targetBindings?.get(value?.toString() ?: "")
                    if (id == null) {
                        listOf()
                    } else {
                        // `find` returns the first child with that id, so if ids repeat, the
                        // earliest child wins.
                        val active = model.common.children?.find {
                            it.common.id == id
                        }
                        if (active == null) {
                            listOf()
                        } else {
                            listOf(ChildLatteItemModel(active, displayContext))
                        }
                    }
                }
        }
    }
}
