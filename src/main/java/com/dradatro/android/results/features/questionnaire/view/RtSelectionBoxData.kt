/*
 * Describes one selectable option by id and title, with an optional subtitle and drawable icon.
 */
package com.dradatro.android.results.features.questionnaire.view

import androidx.annotation.DrawableRes

data class RtSelectionBoxData(
    val id: String,
    val title: String,
    val subtitle: String? = null,
    @DrawableRes val iconResId: Int = 0
)
