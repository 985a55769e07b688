/*
 * Type-erased contract for combining a property with an optional override.
 */
package com.lorvidex.latte.models.properties

interface BaseOverridableProperty {
    fun overrideWith(property: BaseOverridableProperty?): BaseOverridableProperty
}
