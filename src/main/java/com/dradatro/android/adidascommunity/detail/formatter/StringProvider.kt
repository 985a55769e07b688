/*
 * Looks up text by string resource id without exposing an Android Context.
 */
package com.dradatro.android.adidascommunity.detail.formatter

import androidx.annotation.StringRes

interface StringProvider {
    fun getString(@StringRes id: Int): String
}
