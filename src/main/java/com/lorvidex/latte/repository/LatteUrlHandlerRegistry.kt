package com.lorvidex.latte.repository

/**
 * A centralized registry for routing the loading of Latte [LattePageSource]s through the correct
 * [LatteUrlHandler].
 */
object LatteUrlHandlerRegistry {
    /** Registered handlers, keyed by their class */
    internal val handlersByClass: HashMap<Class<out LatteUrlHandler>, LatteUrlHandler> = HashMap()

    /**
     * Loader to use if the page source doesn't name a handler type.
     */
    internal var fallbackHandler: LatteUrlHandler? = null

}
