/*
 * Logging contract with four levels; only errors carry an exception, and all accept extra
 * arguments.
 */
package com.lorvidex.latte.config

interface LatteLogger {
    fun logError(message: String, exception: Exception, vararg args: Any?)

    fun logWarning(message: String, vararg args: Any?)

    fun logInfo(message: String, vararg args: Any?)

    fun logDebug(message: String, vararg args: Any?)
}
