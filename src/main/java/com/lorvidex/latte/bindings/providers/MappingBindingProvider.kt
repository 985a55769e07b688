/*
 * Resolves `mapping.` UI bindings through the root model's per-screen mapping table:
 * getMappingFlow picks the state paths for the binding and emits the result model of the first
 * matching one, and the provider then resolves that model into values. Plain observation and
 * updates are not supported.
 */
package com.lorvidex.latte.bindings.providers

import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.bindings.LatteBindingResolving
import com.lorvidex.latte.bindings.LatteUiBindingProvider
import com.lorvidex.latte.extensions.getEvaluatingFlows
import com.lorvidex.latte.models.BindingStatePath
import com.lorvidex.latte.models.bindings.BindingModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class MappingBindingProvider : LatteUiBindingProvider {
    override fun observeUiBinding(binding: String, resolverContext: BindingResolverContext): Flow<Any?>? {
        if (!binding.startsWith("mapping.")) {
            return null
        }

        // Without a root model there is no mapping table, so the binding stays unresolved.
        val model = resolverContext.rootModel ?: return null
        val mappingFlow = model.mapping.getMappingFlow(
            binding,
            resolverContext.sourceComponentId,
            resolverContext,
        )
        // flatMapLatest drops the previous model's resolution when the chosen model changes; a
        // null model yields one null.
        return mappingFlow.flatMapLatest { it?.let { LatteBindingResolving.resolveModelFlow(it, resolverContext) } ?: flowOf(null) }
    }

    override fun observeBinding(binding: String): Flow<Any?>? {
        return null
    }

    override suspend fun updateBinding(bindingName: String, value: Any?): Boolean {
        return false
    }
}

fun Map<String, Map<String, List<BindingStatePath>>>.getMappingFlow(binding: String, screenId: String?, resolverContext: BindingResolverContext): Flow<BindingModel?> {
    // sourceComponentId is the screen key; an unknown screen falls back to the "default" table.
    val bindingMatchers = this[screenId] ?: this["default"] ?: return flowOf(null)

    val actualBinding = "mapping.$binding"

    val paths = bindingMatchers[actualBinding] ?: return flowOf(null)

    return when {
        paths.isEmpty() -> {
            flowOf(null)
        }
        paths.size == 1 && paths.first().match.isEmpty() -> {
            flowOf(paths.first().result)
        }
        else -> {
            val evaluatingPaths = paths.getEvaluatingFlows(resolverContext, true)
            // Emits the result of the first path whose matcher currently evaluates to true
            combine(evaluatingPaths.map { it.matcher }) { matchers ->
                val index = matchers.indexOfFirst { it }
                // Matchers [false, true, true] give index 1, the second path's result; all false
                // gives -1 and null.
                if (index >= 0) {
                    paths[index].result
                } else {
                    null
                }
            }
        }
    }
}
