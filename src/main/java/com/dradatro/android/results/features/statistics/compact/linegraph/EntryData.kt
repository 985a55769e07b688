package com.dradatro.android.results.features.statistics.compact.linegraph

/**
 * Object that's used to attach additional data to an [Entry]. That data is than used to advanced chart drawing
 *
 * @property showCircle Boolean indicating if a circle should be drawn around the value
 * @property markerText Text that will be shown in the marker
 * @property isMaxValue Boolean indicating if [Entry] holds the maximum value
 */
data class EntryData(
    val showCircle: Boolean,
    val markerText: String = "0:0",
    var isMaxValue: Boolean = false
)
