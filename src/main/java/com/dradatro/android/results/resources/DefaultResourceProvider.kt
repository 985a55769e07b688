/*
 * Resolves resources through the application context.
 */
package com.dradatro.android.results.resources

import android.content.Context

public class DefaultResourceProvider(context: Context) : ResourceProvider {

    private val appContext: Context

    init {
        appContext = context.applicationContext
    }

    /**
     * With no arguments the plain getString is used, so a '%' in the text isn't parsed as a
     * format.
     */
    override fun getString(resId: Int, vararg formatArgs: Any) =
        if (formatArgs.isNullOrEmpty()) appContext.getString(resId)
        else appContext.getString(resId, *formatArgs)

    public fun getInteger(resId: Int) = appContext.resources.getInteger(resId)
}
