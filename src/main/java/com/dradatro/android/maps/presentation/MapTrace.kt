/*
 * Immutable description of one drawn route: its colors, optional border and end markers, widths,
 * draw order and the points to connect.
 */
package com.dradatro.android.maps.presentation

import com.dradatro.android.maps.base.model.RtLatLng

data class MapTrace(
        val color: Int,
        val borderColor: Int,
        val drawBorder: Boolean,
        val drawStartMarker: Boolean,
        val drawEndMarker: Boolean,
        val width: Int,
        val widthWithBorder: Int,
        val zIndex: Float,
        val points: List<RtLatLng>
)
