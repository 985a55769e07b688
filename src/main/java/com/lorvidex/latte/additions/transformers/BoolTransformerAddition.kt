package com.lorvidex.latte.additions.transformers

import com.lorvidex.latte.additions.registration.LatteAdditionRegistration
import com.lorvidex.latte.additions.registration.LatteTransformerRegistry
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.util.TypeInterpreters

internal class BoolTransformerAddition {
    companion object {

        fun registerAllHandlers(
            registration: LatteAdditionRegistration
        ) {
            val transformer = BoolTransformerAddition::formatBool
            // Binds the two transformer arguments and returns the function applied to each bound value
            val factory: BoolTransformerAddition.(String, String) -> (Any?, BindingResolverContext) -> String =
                { trueValue, falseValue ->
                    { value, context -> transformer(this, value, context, trueValue, falseValue) }
                }
            // Both transformer arguments must be non-null strings: the output text for true, then
            // for false.
            val lazyMethod = LatteAdditionRegistration.LazyMethod.TwoParameters(
                factory,
                arrayOf(
                    LatteTransformerRegistry.Parameter(
                        clazz = String::class.java,
                        isNullable = false
                    ),
                    LatteTransformerRegistry.Parameter(
                        clazz = String::class.java,
                        isNullable = false
                    )
                )
            )
            // put returns any handler already stored under this name. A second registration throws
            // instead of silently replacing the first.
            val previous = registration.transformers.put("convertBool", lazyMethod)
            if (previous != null) {
                throw IllegalStateException(
                    "Failed to register ${lazyMethod.factory}: Transformer 'convertBool' already registered by ${previous.factory}."
                )
            }
        }
    }

    /**
     * Returns trueValue only when value is interpreted as true.
     */
    fun formatBool(
        value: Any?,
        context: BindingResolverContext,
        trueValue: String,
        falseValue: String
    ): String = when (TypeInterpreters.interpretBoolean(value)) {
        true -> trueValue
        // A value that cannot be read as a boolean gives falseValue, the same as false.
        false, null -> falseValue
    }

}
