package com.lorvidex.latte.component

import com.lorvidex.latte.models.EmptyLatteComponentModel
import com.lorvidex.latte.models.properties.BaseOverridableProperty

/**
 * Component registry.
 */
object LatteComponentRegistry {

    /**
     * Keyed only by componentType; aliases are not entered as keys here.
     */
    private val registrations = HashMap<String, LatteComponentRegistration<*>>()

    /**
     * Get Component registration for given componentType.
     * @param componentType component type.
     * @return Component registration for given componentType or null if there is none.
     */
    operator fun get(componentType: String?): LatteComponentRegistration<*>? =
        componentType?.let { registrations[it] }

    /**
     * Registers Default component.
     * @param block Lambda with registration code.
     */
    fun registerDefault(block: LatteComponentRegistration<EmptyLatteComponentModel>.() -> Unit) {
        // The block still has to set componentType; the model class alone does not supply one.
        register(EmptyLatteComponentModel::class.java, block)
    }

    /**
     * Register component registration with given block with model.
     *
     * @param modelClass Modelclass of component that is registered
     * @param block Lambda with registration code.
     * @param <T> Model type
     */
    fun <T : BaseOverridableProperty> register(
        modelClass: Class<T>,
        block: LatteComponentRegistration<T>.() -> Unit,
    ) {
        val registration = LatteComponentRegistration(modelClass)
        // The block runs first so it can set componentType before validation.
        registration.block()
        // A blank type throws before anything is stored, leaving the registry unchanged.
        if (registration.componentType.isBlank()) {
            throw IllegalArgumentException("component type is not set")
        }
        // A later registration with the same type replaces the earlier one.
        registrations[registration.componentType] = registration
    }

    /**
     * Registers a component whose model class is given as the type argument.
     */
    inline fun <reified T : BaseOverridableProperty> registerComponentWithModel(
        noinline block: LatteComponentRegistration<T>.() -> Unit,
    ) {
        register(T::class.java, block)
    }
}
