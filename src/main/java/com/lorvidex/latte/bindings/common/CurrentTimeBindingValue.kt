package com.lorvidex.latte.bindings.common

/**
 * Value emitted by [DateBindings] for the `now` binding.
 */
object CurrentTimeBindingValue {
    /**
     * Its string form is empty, so the binding is meaningful only as this shared instance.
     */
    override fun toString(): String = ""
}
