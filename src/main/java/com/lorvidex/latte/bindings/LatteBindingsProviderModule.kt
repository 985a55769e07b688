package com.lorvidex.latte.bindings

/**
 * A common interface for modules that provide access to named data sources for bindings.
 */
interface LatteBindingsProviderModule : LatteBindingsProvider {

    /**
     * Determines if this module is currently available for use.
     */
    fun isAvailable(): Boolean
}
