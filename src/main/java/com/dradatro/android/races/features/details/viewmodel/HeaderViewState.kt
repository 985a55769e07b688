/*
 * Header display data: an optional image URL plus isVirtual and isOver flags.
 */
package com.dradatro.android.races.features.details.viewmodel

internal data class HeaderViewState(
    val imageUrl: String?,
    val isVirtual: Boolean,
    val isOver: Boolean
)
