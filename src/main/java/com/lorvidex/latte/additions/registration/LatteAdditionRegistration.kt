package com.lorvidex.latte.additions.registration

import com.lorvidex.latte.actions.LatteAction
import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.context.LatteFlowContext

/**
 * Collects the factory, action handlers and transformers declared for one addition type T.
 */
public class LatteAdditionRegistration<T>(private val type: Class<T>) {

    internal var factory: ((LatteFlowContext) -> T)? = null

    private val actionHandlers: ArrayList<Pair<Class<out LatteAction>, suspend (Any?, LatteAction) -> ActionHandlingResult?>> = ArrayList()

    internal val transformers: HashMap<String, LazyMethod> = HashMap()

    private val registeredNames: ArrayList<String> = ArrayList()

    private val extraNames: ArrayList<String> = ArrayList()

    internal fun handleAction(type: Class<out LatteAction>, handler: suspend (Any?) -> ActionHandlingResult?) {
        // The handler only needs the addition instance, not the action itself
        val wrapperHandler: suspend (Any?, LatteAction) -> ActionHandlingResult? = { receiver, _ -> handler(receiver) }
        actionHandlers += type to wrapperHandler
    }

    // Registers a transformer without parameters; a name may only be registered once
    public fun handleTransformer(name: String, call: T.(Any?, BindingResolverContext) -> Any?) {
        // Binding is deferred: the addition instance is supplied later, and the returned
        // transformer closes over it.
        val transformerFactory: T.() -> (Any?, BindingResolverContext) -> Any? = {
            { value, context -> call(this, value, context) }
        }
        // On the JVM an extension lambda takes its receiver as the first parameter, so T.() -> R
        // can be invoked as (Any?) -> R.
        @Suppress("UNCHECKED_CAST")
        val method = LazyMethod.NoParameters(transformerFactory as (Any?) -> (Any?, BindingResolverContext) -> Any?)
        // The map already holds the new method when a duplicate name is detected.
        val previous = transformers.put(name, method)
        if (previous != null) {
            throw IllegalStateException(
                "Failed to register ${method.function}: Transformer '$name' already registered by ${previous.getFunction()}."
            )
        }
    }

    /**
     * A transformer stored before its addition exists. The first function argument is the addition
     * instance; any further ones are the declared parameter values.
     */
    public sealed class LazyMethod {

        abstract fun getFunction(): Any?

        abstract fun getParameters(): Array<out LatteTransformerRegistry.Parameter<*>>?

        class NoParameters(@JvmField val function: (Any?) -> (Any?, BindingResolverContext) -> Any?) : LazyMethod() {

            override fun getFunction(): Any = function

            override fun getParameters(): Array<out LatteTransformerRegistry.Parameter<*>> = emptyArray()
        }

        class SingleParameter(@JvmField val function: (Any?, Any?) -> (Any?, BindingResolverContext) -> Any?, private vararg val parameters: LatteTransformerRegistry.Parameter<*>) : LazyMethod() {

            override fun getFunction(): Any = function

            override fun getParameters(): Array<out LatteTransformerRegistry.Parameter<*>> = parameters
        }

        class TwoParameters(@JvmField val function: (Any?, Any?, Any?) -> (Any?, BindingResolverContext) -> Any?, private vararg val parameters: LatteTransformerRegistry.Parameter<*>) : LazyMethod() {

            override fun getFunction(): Any = function

            override fun getParameters(): Array<out LatteTransformerRegistry.Parameter<*>> = parameters
        }

        class ThreeParameters : LazyMethod() {

            override fun getFunction(): Any? = null

            override fun getParameters(): Array<out LatteTransformerRegistry.Parameter<*>>? = null
        }
    }
}
