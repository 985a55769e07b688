/*
 * Holds the string and drawable resource IDs that one rewards card displays.
 */
package com.dradatro.android.creatorsclub.ui.redeemablepointsinfo.view.rewards

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class RewardsCardData(
    @StringRes val title: Int,
    @StringRes val description: Int,
    @DrawableRes val image: Int)
