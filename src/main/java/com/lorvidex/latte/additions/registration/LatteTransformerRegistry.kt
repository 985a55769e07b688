/*
 * Holds transformers by name as an element of a LatteDisplayContext, looked up through its
 * companion key. Each Method wraps a factory that takes zero to three argument values and returns
 * the transformer itself, a function of (value, context). The arity variants with arguments also
 * carry Parameter descriptors for those arguments, in order.
 */
package com.lorvidex.latte.additions.registration

import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.context.LatteDisplayContext

public class LatteTransformerRegistry : LatteDisplayContext.Element {

    /**
     * The companion is the key under which this element is found in a display context.
     */
    public companion object : LatteDisplayContext.Element.Key<LatteTransformerRegistry>

    /**
     * insertTransformersIntoRegistry throws on a name already present here instead of overwriting
     * it.
     */
    public val methods: HashMap<String, Method> = HashMap()

    /**
     * One transformer argument: its expected class and whether it may be left out.
     */
    public class Parameter<T>(public val type: Class<T>, public val optional: Boolean)

    public sealed class Method {

        /**
         * Returns the factory untyped, so callers such as the duplicate-name error message can
         * show it without knowing its arity.
         */
        public abstract fun getFunction(): Any?

        public
            class NoParameters(
            val function: () -> (Any?, BindingResolverContext) -> Any?
        ) : Method() {

            override fun getFunction(): Any? = function
        }

        public
            class SingleParameter(
            val function: (Any?) -> (Any?, BindingResolverContext) -> Any?,
            vararg parameters: Parameter<*>
        ) : Method() {

            /**
             * The number of descriptors is not checked against the factory's arity.
             */
            val parameters: Array<out Parameter<*>> = parameters

            override fun getFunction(): Any? = function
        }

        public
            class TwoParameters(
            val function: (Any?, Any?) -> (Any?, BindingResolverContext) -> Any?,
            vararg parameters: Parameter<*>
        ) : Method() {

            val parameters: Array<out Parameter<*>> = parameters

            override fun getFunction(): Any? = function
        }

        public
            class ThreeParameters(
            val function: (Any?, Any?, Any?) -> (Any?, BindingResolverContext) -> Any?,
            vararg parameters: Parameter<*>
        ) : Method() {

            val parameters: Array<out Parameter<*>> = parameters

            override fun getFunction(): Any? = function
        }

    }
}
