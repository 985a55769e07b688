/*
 * Holds one map-type menu entry: its label, map type, optional drawable icon, and locked and
 * selected flags.
 */
package com.dradatro.android.maps.ui

import androidx.annotation.DrawableRes

import com.dradatro.android.maps.base.model.RtMapType

data class PopupMenuItem(
    val text: String,
    val mapType: RtMapType,
    @DrawableRes val iconResId: Int?,
    val isLocked: Boolean = false,
    val isSelected: Boolean
)
