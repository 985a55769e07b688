package com.lorvidex.latte.additions.registration

import com.lorvidex.latte.actions.LatteAction
import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.bindings.BindingResolverContext
import com.lorvidex.latte.context.LatteFlowContext
import com.lorvidex.latte.models.bindings.TransformerArguments

/**
 * Collects the factory, action handlers and transformers declared for one addition type T.
 */
public class LatteAdditionRegistration<T>(val type: Class<T>) {

    /**
     * Builds the addition for a flow context; must be set in the registerAddition block.
     */
    var create: ((LatteFlowContext) -> T)? = null

    /**
     * Each handler is a suspend function taking the addition and the action; the dispatcher calls
     * it only with actions of the paired class.
     */
    val actionHandlers: ArrayList<Pair<Class<out LatteAction>, Any>> = ArrayList()

    internal val transformers: HashMap<String, LazyMethod> = HashMap()

    /**
     * Binding names starting with one of these are resolved by the addition; "*" matches all.
     */
    val bindingPrefixes: ArrayList<String> = ArrayList()

    /**
     * Repeater sources starting with one of these are listed by the addition.
     */
    val repeaterPrefixes: ArrayList<String> = ArrayList()

    fun create(factory: (LatteFlowContext) -> T) {
        create = factory
    }

    fun registerBinding(name: String) {
        bindingPrefixes += name
    }

    fun <A : LatteAction> handleAction(type: Class<A>, handler: suspend T.(A) -> ActionHandlingResult?) {
        // The dispatcher routes only actions of this type here.
        @Suppress("UNCHECKED_CAST")
        val wrapperHandler: suspend (T, LatteAction) -> ActionHandlingResult? = { receiver, action -> receiver.handler(action as A) }
        actionHandlers += type to wrapperHandler
    }

    // Registers a transformer that takes all raw arguments of its call; a name may only be
    // registered once
    public fun handleTransformer(name: String, call: T.(Any?, BindingResolverContext, TransformerArguments) -> Any?) {
        val transformerFactory: (Any?, Any?) -> (Any?, BindingResolverContext) -> Any? = { addition, arguments ->
            @Suppress("UNCHECKED_CAST")
            { value, context -> call(addition as T, value, context, arguments as TransformerArguments) }
        }
        val method = LazyMethod.SingleParameter(
            transformerFactory,
            LatteTransformerRegistry.Parameter(TransformerArguments::class.java, false)
        )
        val previous = transformers[name]
        if (previous != null) {
            throw IllegalStateException(
                "Failed to register ${method.function}: Transformer '$name' already registered by ${previous.getFunction()}."
            )
        }
        transformers[name] = method
    }

    // Registers a transformer without parameters; a name may only be registered once
    public fun registerTransformer(name: String, call: T.(Any?, BindingResolverContext) -> Any?) {
        // Binding is deferred: the addition instance is supplied later, and the returned
        // transformer closes over it.
        val transformerFactory: T.() -> (Any?, BindingResolverContext) -> Any? = {
            { value, context -> call(this, value, context) }
        }
        // On the JVM an extension lambda takes its receiver as the first parameter, so T.() -> R
        // can be invoked as (Any?) -> R.
        @Suppress("UNCHECKED_CAST")
        val method = LazyMethod.NoParameters(transformerFactory as (Any?) -> (Any?, BindingResolverContext) -> Any?)
        val previous = transformers[name]
        if (previous != null) {
            throw IllegalStateException(
                "Failed to register ${method.function}: Transformer '$name' already registered by ${previous.getFunction()}."
            )
        }
        transformers[name] = method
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
