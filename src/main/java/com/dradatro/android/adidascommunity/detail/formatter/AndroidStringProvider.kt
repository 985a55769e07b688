/*
 * Resolves string resource ids through the application context, so keeping this provider does not
 * retain an activity.
 */
package com.dradatro.android.adidascommunity.detail.formatter

import android.content.Context
import androidx.annotation.StringRes

class AndroidStringProvider(context: Context) : StringProvider {
    val context: Context = context.applicationContext

    override fun getString(@StringRes id: Int): String {
        return context.getString(id)
    }
}
