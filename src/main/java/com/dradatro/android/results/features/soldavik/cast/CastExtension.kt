/*
 * Returns the shared Cast context, built from the given context when it is non-null, or null if
 * retrieval throws anything.
 */
package com.dradatro.android.results.features.soldavik.cast

import android.content.Context
import com.google.android.gms.cast.framework.CastContext

fun getSharedCastContext(context: Context?): CastContext? {
    return try {
        when {
            context != null -> CastContext.getSharedInstance(context)
            else -> CastContext.getSharedInstance()
        }
    } catch (t: Throwable) {
        null
    }
}
