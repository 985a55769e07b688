package com.lorvidex.latte.actions

/**
 * Implementations return the bound result. ClearToAction returns a copy and leaves the original
 * unchanged.
 */
public interface LatteAction {
    /**
     * Bind desired action properties in place of dynamic values
     */
    suspend fun processBindings(action: suspend (String) -> Any?): LatteAction

    /**
     * Extension function to convert any provided object to string, handy for binding
     */
    suspend fun (suspend (String) -> Any?).string(target: String): String =
        invoke(target)?.toString().orEmpty()

    /**
     * Binds one property value through the given processor, as a string
     */
    suspend fun processBinding(processor: suspend (String) -> Any?, target: String): String =
        processor.string(target)
}
