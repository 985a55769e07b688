/*
 * Registers a regex transformer named "findFirstRegexGroup", declared with one String parameter
 * that holds the pattern. The factory compiles that pattern once and returns a function that
 * yields the first capture group of the first match in the input's string form.
 */
package com.lorvidex.latte.additions.transformers

import com.lorvidex.latte.additions.registration.LatteAdditionRegistration
import com.lorvidex.latte.additions.registration.LatteTransformerRegistry
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.config.LatteLog
import java.util.regex.PatternSyntaxException

class RegexTransformerAddition {

    companion object {
        fun registerAllHandlers(registration: LatteAdditionRegistration<RegexTransformerAddition>) {
            // The unbound reference takes the instance as its first argument and the pattern as
            // its second. The cast widens both to Any? to fit the registration's function type, so
            // nothing checks the argument types here.
            @Suppress("UNCHECKED_CAST")
            val factoryMethod = RegexTransformerAddition::findFirstRegexGroupFactory
                as (Any?, Any?) -> (Any?, BindingResolverContext) -> Any?
            val method = LatteAdditionRegistration.LazyMethod.SingleParameter(
                factoryMethod,
                *arrayOf<LatteTransformerRegistry.Parameter<*>>(LatteTransformerRegistry.Parameter(String::class.java, false))
            )
            // A transformer name may only be registered once
            val previous = registration.transformers["findFirstRegexGroup"]
            // Checked before storing, so the earlier entry stays in place when this throws.
            if (previous != null) {
                throw IllegalStateException(
                    "Failed to register ${method.function}: Transformer 'findFirstRegexGroup' already registered by ${previous.getFunction()}."
                )
            }
            registration.transformers["findFirstRegexGroup"] = method
        }
    }

    private fun findFirstRegexGroupFactory(pattern: String): (Any?, BindingResolverContext) -> Any? {
        val regex = try {
            pattern.toRegex()
        } catch (e: PatternSyntaxException) {
            LatteLog.logError("Invalid regex provided to regex transform", e)
            // With an invalid pattern the error is logged and every input maps to null.
            return { _, _ -> null }
        }
        // For example, pattern "id=(\d+)" on input "x id=42" gives "42". A null input, no match,
        // or a pattern without groups gives null.
        return { input: Any?, _: BindingResolverContext -> input?.toString()?.let { regex.find(it)?.groupValues?.getOrNull(1) } }
    }
}
