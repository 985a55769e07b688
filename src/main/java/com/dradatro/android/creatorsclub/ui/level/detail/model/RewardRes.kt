/*
 * Holds the icon, title and description for one reward row.
 */
package com.dradatro.android.creatorsclub.ui.level.detail.model

import androidx.annotation.DrawableRes

data class RewardRes(
    @DrawableRes val iconRes: Int,
    val titleRes: String,
    val descriptionRes: String
)
