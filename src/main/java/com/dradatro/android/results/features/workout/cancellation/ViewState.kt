/*
 * Immutable state holding the selection-box group data and whether the other input is enabled.
 */
package com.dradatro.android.results.features.workout.cancellation

import com.dradatro.android.results.features.questionnaire.view.RtSelectionBoxGroupData

data class ViewState(
    val groupData: RtSelectionBoxGroupData,
    val otherInputEnabled: Boolean
)
