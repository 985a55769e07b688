/*
 * Holds the empty state's button: its caption, an optional drawable icon and the click callback.
 */
package com.dradatro.android.ui.components.compose.emptystate

import androidx.annotation.DrawableRes

data class RtEmptyStateAction(
    val caption: String,
    @DrawableRes val iconRes: Int? = null,
    val callback: () -> Unit
)
