package com.lorvidex.latte.additions.registration

import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.context.LatteDisplayContext

/**
 * Display-context element mapping transformer names to methods, looked up through the companion
 * key.
 */
public class LatteTransformerRegistry : LatteDisplayContext.Element {

    public companion object : LatteDisplayContext.Element.Key<LatteTransformerRegistry>

    public val methods: HashMap<String, Method> = HashMap()

    /**
     * One transformer argument: its expected class and whether a value must be supplied.
     */
    public class Parameter<T>(public val type: Class<T>, public val required: Boolean)

    /**
     * Each variant wraps a factory that takes the given number of parameter values and returns the
     * transformer function.
     */
    public sealed class Method {

        public abstract fun getFunction(): Any?

        public
            class NoParameters(
            private val function: () -> (Any?, BindingResolverContext) -> Any?
        ) : Method() {

            override fun getFunction(): Any? = function
        }

        public
            class SingleParameter<P>(
            private val function: (P) -> (Any?, BindingResolverContext) -> Any?,
            vararg parameters: Parameter<*>
        ) : Method() {

            private val parameters: Array<out Parameter<*>> = parameters

            override fun getFunction(): Any? = function
        }

        public
            class TwoParameters<P, I>(
            private val function: (P, I) -> (Any?, BindingResolverContext) -> Any?,
            vararg parameters: Parameter<*>
        ) : Method() {

            private val parameters: Array<out Parameter<*>> = parameters

            override fun getFunction(): Any? = function
        }

        public
            class ThreeParameters<P, I, I2>(
            private val function: (P, I, I2) -> (Any?, BindingResolverContext) -> Any?,
            vararg parameters: Parameter<*>
        ) : Method() {

            private val parameters: Array<out Parameter<*>> = parameters

            override fun getFunction(): Any? = function
        }

    }
}
