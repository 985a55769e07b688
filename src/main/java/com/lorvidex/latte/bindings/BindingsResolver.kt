/*
 * Builds, for one parsed binding, a function that takes a BindingResolverContext and returns a
 * Flow of resolved values. Each named transformer is looked up in the registry. Its arguments are
 * converted to the registered parameter types, and it becomes a flow stage; the stages are chained
 * in declaration order. An unknown transformer or unusable required arguments make the whole
 * binding resolve to a single null. At resolve time the source flow comes from the context's
 * bindings provider, and every upstream value reruns the chain.
 */
package com.lorvidex.latte.bindings

import com.lorvidex.latte.additions.registration.LatteTransformerRegistry
import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.models.bindings.ParsedBinding
import com.lorvidex.latte.models.bindings.TransformerArgument
import com.lorvidex.latte.models.bindings.TransformerArguments
import com.lorvidex.latte.util.TypeInterpreters
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

internal fun ParsedBinding.createResolver(
    transformerRegistry: LatteTransformerRegistry,
): (context: BindingResolverContext) -> Flow<Any?>? {
    // Returned from inside the inline map lambda, so one bad transformer makes the whole binding
    // emit null rather than just skipping that stage.
    val invalidBinding: (BindingResolverContext) -> Flow<Any?> = { flowOf(null) }
    // For transformers [a, b] the composed function computes b(a(source)); with no transformers
    // reduceOrNull yields null, and the identity fallback passes the source through unchanged.
    val transformerFunctions = transformers.map { transformer ->
        val name = transformer.name
        val knownTransformer = transformerRegistry.methods[name]
        if (knownTransformer == null) {
            LatteLog.logDebug("Unknown latte transformer %s", name)
            return invalidBinding
        }
        // A branch yields null when argumentsMatch rejects the converted values, and the elvis
        // after this when turns that into invalidBinding.
        when (knownTransformer) {
            is LatteTransformerRegistry.Method.NoParameters -> knownTransformer.function()
            is LatteTransformerRegistry.Method.SingleParameter -> convertArguments(
                name = name,
                arguments = transformer.arguments,
                parameters = knownTransformer.parameters,
            ).takeIf { it.argumentsMatch(knownTransformer.parameters) }
                ?.let { knownTransformer.function(it[0]) }

            is LatteTransformerRegistry.Method.TwoParameters -> convertArguments(
                name = name,
                arguments = transformer.arguments,
                parameters = knownTransformer.parameters,
            ).takeIf { it.argumentsMatch(knownTransformer.parameters) }
                ?.let { knownTransformer.function(it[0], it[1]) }

            is LatteTransformerRegistry.Method.ThreeParameters -> convertArguments(
                name = name,
                arguments = transformer.arguments,
                parameters = knownTransformer.parameters,
            ).takeIf { it.argumentsMatch(knownTransformer.parameters) }
                ?.let { knownTransformer.function(it[0], it[1], it[2]) }
        } ?: return invalidBinding
    }.map { transform: (Any?, BindingResolverContext) -> Any? ->
        { flow: Flow<Any?>, context: BindingResolverContext ->
            flow.flatMapLatest {
                val result = transform(it, context)
                // A transformer may return a Flow of its own; it is flattened so the next stage
                // receives its emitted values, and flatMapLatest drops the old inner flow when a
                // new value arrives.
                if (result is Flow<*>) {
                    @Suppress("UNCHECKED_CAST")
                    result as Flow<Any?>
                } else {
                    flowOf<Any?>(result)
                }
            }
        }
    }.reduceOrNull { flow, function: (Flow<Any?>, BindingResolverContext) -> Flow<Any?> ->
        // Chain the transformers so each one receives the output of the previous one
        { incomingFlow: Flow<Any?>, context: BindingResolverContext ->
            function(flow(incomingFlow, context), context)
        }
    } ?: { flow, _ ->
        flow
    }

    return { context: BindingResolverContext ->
        val key = binding
        val bindingsProvider = context.bindingsProvider
        // With no binding key or no provider the source is a single null, which still runs through
        // the transformers.
        val flow = if (key != null && bindingsProvider != null) {
            when (bindingsProvider) {
                is LatteUiBindingProvider -> bindingsProvider.observeUiBinding(key, context)
                else -> bindingsProvider.observeBinding(key)
            }
        } else {
            flowOf(null)
        }
        // A null flow from the provider makes the resolver return null instead of a flow.
        flow?.flatMapLatest {
            // Each value is wrapped in a one-item flow so the transformer chain restarts for every
            // upstream emission.
            transformerFunctions(flowOf(it), context)
        }
    }
}

/**
 * Strings and binding values go through TypeInterpreters, while numeric literals pass through as
 * they are; a null argument returns null silently, but a failed parse is logged.
 */
private fun parseNumber(argument: TransformerArgument<*>?): Number? {
    if (argument == null) {
        return null
    }

    val result = when (argument) {
        is TransformerArgument.Binding -> TypeInterpreters.asNumber(argument.value)
        is TransformerArgument.Number -> argument.value
        is TransformerArgument.String -> TypeInterpreters.asNumber(argument.value)
    }

    if (result == null) {
        LatteLog.logDebug("Failed to parse number: '%s'", argument.value)
    }

    return result
}

/**
 * Yields one entry per declared parameter, matched to arguments by position. A
 * TransformerArguments-typed parameter receives the full argument list instead of a single entry.
 * Example: parameters (String, Int) with arguments ["x"] log "at least 2 parameters" and produce
 * ["x", null].
 */
private fun convertArguments(
    name: String,
    arguments: List<TransformerArgument<*>>,
    parameters: Array<out LatteTransformerRegistry.Parameter<*>>,
): ArrayList<Any?> = parameters.mapIndexed { index, parameter ->
    if (parameter.type == TransformerArguments::class.java) {
        TransformerArguments(arguments)
    } else {
        // getOrNull keeps a short argument list from throwing, and surplus arguments are never
        // read.
        val argument = arguments.getOrNull(index)
        when {
            argument == null && !parameter.optional -> {
                LatteLog.logDebug(
                    "Latte transformer %s should receive at least %d parameters",
                    name,
                    index + 1,
                )
                null
            }

            else -> {
                // Numeric targets narrow the parsed Number, so 3.7 becomes 3 for Int.
                when (parameter.type) {
                    String::class.java -> argument?.let { TypeInterpreters.asString(it.value as Any) }
                    Double::class.javaObjectType -> parseNumber(argument)?.toDouble()
                    Float::class.javaObjectType -> parseNumber(argument)?.toFloat()
                    Long::class.javaObjectType -> parseNumber(argument)?.toLong()
                    Int::class.javaObjectType -> parseNumber(argument)?.toInt()
                    Short::class.javaObjectType -> parseNumber(argument)?.toShort()
                    Byte::class.javaObjectType -> parseNumber(argument)?.toByte()
                    else -> {
                        // The null produced here fails argumentsMatch unless the parameter is
                        // optional.
                        LatteLog.logDebug(
                            "Unknown binding transformer parameter type: %s",
                            parameter.type,
                        )
                        null
                    }
                }
            }
        }
    }
}.toCollection(arrayListOf<Any?>())

// A missing value is only acceptable for optional parameters
private fun ArrayList<Any?>.argumentsMatch(
    other: Array<out LatteTransformerRegistry.Parameter<*>>,
) = zip(other) { value: Any?, parameter: LatteTransformerRegistry.Parameter<*> ->
    value != null || parameter.optional
}.all { it }
