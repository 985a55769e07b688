/*
 * Typed merge contract that implements the untyped overrideWith by delegation.
 */
package com.lorvidex.latte.models.properties

interface OverridableProperty<Model>: BaseOverridableProperty {
    fun merge(other: Model?): Model

    override fun overrideWith(property: BaseOverridableProperty?): BaseOverridableProperty {
        // The cast to Model is unchecked at runtime because Model is erased.
        @Suppress("UNCHECKED_CAST")
        return merge(property as Model?) as BaseOverridableProperty
    }
}
