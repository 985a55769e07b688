/*
 * Describes one selection group for RtSelectionBoxGroup.setOptions: the group id, the options, the
 * preselected option ids and the layout settings. The defaults give a column that allows multiple
 * and empty selection.
 */
package com.dradatro.android.results.features.questionnaire.view

import com.google.android.flexbox.FlexDirection

data class RtSelectionBoxGroupData(
    val id: Int,
    val options: List<RtSelectionBoxData>,
    val initialSelected: List<String>,
    val multiSelectionEnabled: Boolean = true,
    val orientation: Int = FlexDirection.COLUMN,
    val size: Int = 1,
    val itemWidthOrientationH: Int = 0,
    val textGravityH: Int = 0,
    val allowEmptySelection: Boolean = true,
    val alignAllSelectionBoxesToWidest: Boolean = false,
    val itemWeight: Float = 0f,
)
