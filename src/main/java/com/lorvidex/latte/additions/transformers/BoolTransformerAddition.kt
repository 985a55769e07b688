/*
 * Registers a transformer named "convertBool" that maps a bound value to one of two
 * caller-supplied strings. registerAllHandlers wraps formatBool in a factory that captures the
 * true and false strings. It erases the factory's types to fit a two-parameter lazy method,
 * declares both parameters as required strings, and stores the result in the registration's
 * transformer map. formatBool interprets the value with TypeInterpreters.asBoolean and returns the
 * false string when that yields null.
 */
package com.lorvidex.latte.additions.transformers

import com.lorvidex.latte.additions.registration.LatteAdditionRegistration
import com.lorvidex.latte.additions.registration.LatteTransformerRegistry
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.util.TypeInterpreters

internal class BoolTransformerAddition {
    companion object {

        fun registerAllHandlers(
            registration: LatteAdditionRegistration<BoolTransformerAddition>
        ) {
            val transformer = BoolTransformerAddition::formatBool
            // Binds the two transformer arguments and returns the function applied to each bound value
            val factory: BoolTransformerAddition.(String, String) -> (Any?, BindingResolverContext) -> String =
                { trueValue, falseValue ->
                    { value, context -> transformer(this, value, context, trueValue, falseValue) }
                }
            // The unchecked cast only changes the static type; the lambda is unchanged, so callers
            // must still pass a BoolTransformerAddition and two strings.
            val lazyMethod = LatteAdditionRegistration.LazyMethod.TwoParameters(
                @Suppress("UNCHECKED_CAST")
                (factory as (Any?, Any?, Any?) -> (Any?, BindingResolverContext) -> Any?),
                *arrayOf(
                    LatteTransformerRegistry.Parameter(
                        type = String::class.java,
                        optional = false
                    ),
                    LatteTransformerRegistry.Parameter(
                        type = String::class.java,
                        optional = false
                    )
                )
            )
            // A second registration throws instead of silently replacing the first.
            val previous = registration.transformers["convertBool"]
            if (previous != null) {
                throw IllegalStateException(
                    "Failed to register ${lazyMethod.function}: Transformer 'convertBool' already registered by ${previous.getFunction()}."
                )
            }
            registration.transformers["convertBool"] = lazyMethod
        }
    }

    fun formatBool(
        value: Any?,
        context: BindingResolverContext,
        trueValue: String,
        falseValue: String
    ): String = when (TypeInterpreters.asBoolean(value)) {
        true -> trueValue
        // Whenever asBoolean returns null, the false string is returned, so input that can't be
        // read as a boolean is treated like false.
        false, null -> falseValue
    }

}
