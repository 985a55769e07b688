/*
 * Turns templates with binding placeholders into text, either as a flow that re-renders whenever
 * any binding value changes or as a one-time suspended snapshot. Each path parses the bindings (or
 * takes a model's tokens) and builds one resolver per binding from the context's transformer
 * registry. It then passes the resulting values to substituteBindings. A template that is exactly
 * one placeholder skips substitution and yields the binding's raw value.
 */
package com.lorvidex.latte.bindings

import com.lorvidex.latte.models.bindings.BindingModel
import com.lorvidex.latte.models.bindings.ParsedBinding
import com.lorvidex.latte.util.TypeInterpreters
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

object LatteBindingResolving {

    // --- PRIVATE LOGIC ---

    // Replaces each binding with its value, last to first; a failed replacement yields "".
    private fun substituteBindings(bindings: List<ParsedBinding>, values: List<Any?>, template: String): String {
        // Indices come from values, so values must not outnumber bindings; each replace swaps
        // every occurrence of the raw binding, and a null value becomes empty. E.g. "Hi ${a} ${b}"
        // with ["Ann", null] becomes "Hi ${a} " then "Hi Ann ".
        return values
            .indices
            .reversed()
            .fold(template) { acc, index ->
                runCatching {
                    acc.replace(
                        bindings[index].rawFullBinding,
                        values[index]?.let { TypeInterpreters.asString(it) }.orEmpty(),
                    )
                }.getOrDefault("")
            }
    }

    private fun applyBindingsContinuously(
        template: String,
        bindings: List<ParsedBinding>,
        context: BindingResolverContext
    ): Flow<String> {
        // combine emits only once every resolver flow has emitted, then again on each later
        // change; a binding without a resolver contributes a single null.
        return combine(
            bindings.map { it.createResolver(context.transformerRegistry)(context) ?: flowOf(null) }
        ) { resolvedValues ->
            resolvedValues.toList()
        }
            .map { values ->
                substituteBindings(bindings, values, template)
            }
    }

    // --- PUBLIC REACTIVE API ---

    fun resolveFlow(
        template: String,
        context: BindingResolverContext,
    ): Flow<String> {
        val bindings = parseBindings(template)
        if (bindings.isEmpty()) return flowOf(template)

        return applyBindingsContinuously(template, bindings, context)
    }

    fun resolveModelFlow(
        model: BindingModel,
        context: BindingResolverContext
    ): Flow<Any?> {
        val tokens = model.tokens
        val original = model.originalString

        if (tokens.isEmpty()) {
            return flowOf(original)
        }

        // A lone token spanning the whole string, such as "${user.age}", keeps the value's own
        // type instead of being turned into a string.
        val isPureBinding = tokens.size == 1 && original != null &&
            original.startsWith("\${") && original.endsWith("}")

        if (isPureBinding) {
            val binding = tokens.first()
            return binding.createResolver(
                transformerRegistry = context.transformerRegistry
            )(context) ?: flowOf(null)
        }

        // A null original string is rendered against an empty template.
        return applyBindingsContinuously(original ?: "", tokens, context)
    }

    // --- PASSIVE API (NON-REACTIVE) ---

    suspend fun applyBindings(
        template: String,
        context: BindingResolverContext
    ): String {
        val bindings = parseBindings(template)
        if (bindings.isEmpty()) return template

        // Each resolver's first emission is awaited in turn, so this suspends until every binding
        // has a value; a missing resolver gives null.
        val resolvedValues = bindings.map { binding ->
            binding.createResolver(context.transformerRegistry)(context)?.first()
        }

        return substituteBindings(bindings, resolvedValues, template)
    }

    suspend fun getBindingValue(
        template: String,
        context: BindingResolverContext
    ): Any? {
        val bindings = parseBindings(template)
        if (bindings.isEmpty()) return template

        // If template is a pure binding (e.g. "${user.age}"),
        // return the raw value instead of a string.
        if (bindings.size == 1 && template.startsWith("\${") && template.endsWith("}")) {
            return bindings.first().createResolver(context.transformerRegistry)(context)?.first()
        }

        val resolvedValues = bindings.map { binding ->
            binding.createResolver(context.transformerRegistry)(context)?.first()
        }

        return substituteBindings(bindings, resolvedValues, template)
    }
}
