/*
 * Bridges an addition's registered transformers into a shared transformer registry. Each
 * LazyMethod becomes the Method of the same arity, whose factory reads element.value only when it
 * is invoked, so the addition is created on the first call of any such factory rather than at
 * insertion. Parameter descriptors are carried over unchanged.
 */
package com.lorvidex.latte.additions.registration

// Copies the registered transformers into the registry, bound to the lazily created addition instance
internal fun LatteAdditionRegistration<*>.insertTransformersIntoRegistry(
    element: Lazy<Any?>,
    latteTransformerRegistry: LatteTransformerRegistry
) {
    transformers.forEach { (name, method) ->
        val convertedMethod = when (method) {
            is LatteAdditionRegistration.LazyMethod.NoParameters ->
                LatteTransformerRegistry.Method.NoParameters {
                    // The addition instance is always the factory's first argument; in the other
                    // arities, the transformer arguments follow it.
                    method.function(element.value)
                }
            is LatteAdditionRegistration.LazyMethod.SingleParameter ->
                LatteTransformerRegistry.Method.SingleParameter(
                    { p1: Any? ->
                        method.function(element.value, p1)
                    },
                    *method.getParameters()!!
                )
            is LatteAdditionRegistration.LazyMethod.TwoParameters ->
                LatteTransformerRegistry.Method.TwoParameters(
                    { p1: Any?, p2: Any? ->
                        method.function(element.value, p1, p2)
                    },
                    *method.getParameters()!!
                )
            is LatteAdditionRegistration.LazyMethod.ThreeParameters ->
                LatteTransformerRegistry.Method.ThreeParameters(
                    { _: Any?, _: Any?, _: Any? ->
                        element.value
                        // ThreeParameters holds no function to call
                        throw NullPointerException()
                    },
                    *method.getParameters()!!
                )
        }

        // Checked before storing, so the earlier method stays in place when this throws.
        val previous = latteTransformerRegistry.methods[name]
        // A throw here leaves the names inserted earlier in this loop in the registry.
        if (previous != null) {
            throw IllegalStateException(
                "Failed to register ${convertedMethod.getFunction()}: Transformer '$name' already registered by ${previous.getFunction()}."
            )
        }
        latteTransformerRegistry.methods[name] = convertedMethod
    }
}
