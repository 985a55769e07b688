/*
 * Forwards each log call to the optional logger, spreading the varargs back out. While logger is
 * null, every call is silently dropped.
 */
package com.lorvidex.latte.config

object LatteLog : LatteLogger {

    var logger: LatteLogger? = null

    override fun logError(message: String, exception: Exception, vararg args: Any?) {
        logger?.logError(message, exception, *args)
    }

    override fun logWarning(message: String, vararg args: Any?) {
        logger?.logWarning(message, *args)
    }

    override fun logInfo(message: String, vararg args: Any?) {
        logger?.logInfo(message, *args)
    }

    override fun logDebug(message: String, vararg args: Any?) {
        logger?.logDebug(message, *args)
    }
}
