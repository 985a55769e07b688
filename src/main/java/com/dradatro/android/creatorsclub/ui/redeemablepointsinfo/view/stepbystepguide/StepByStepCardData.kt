/*
 * Holds one guide step's number plus the string and drawable resource IDs it displays.
 */
package com.dradatro.android.creatorsclub.ui.redeemablepointsinfo.view.stepbystepguide

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class StepByStepCardData(
    val stepNumber: Int,
    @StringRes val title: Int,
    @StringRes val description: Int,
    @DrawableRes val image: Int)
