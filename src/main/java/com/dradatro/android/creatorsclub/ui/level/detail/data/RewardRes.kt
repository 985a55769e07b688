/*
 * Display data for one reward: a drawable id plus an already resolved title and description.
 */
package com.dradatro.android.creatorsclub.ui.level.detail.data

import androidx.annotation.DrawableRes

data class RewardRes(
    @DrawableRes val iconRes: Int,
    val titleRes: String?,
    val descriptionRes: String?
)
