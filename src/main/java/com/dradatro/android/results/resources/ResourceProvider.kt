/*
 * Looks up string resources, formatting them with any given arguments.
 */
package com.dradatro.android.results.resources

import androidx.annotation.StringRes

public interface ResourceProvider {
    public fun getString(@StringRes resId: Int, vararg formatArgs: Any): String
}
