/*
 * Pairs an optional option id with its display string resource.
 */
package com.dradatro.android.results.features.getstartedscreen.adapter.options

import androidx.annotation.StringRes

data class OptionsData(
    val id: String?,
    @StringRes
    val stringResId: Int
)
