package com.dradatro.android.activityvalues

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * The label and icon that an activity value is shown with.
 */
class ActivityValueResources(@StringRes val labelResId: Int, @DrawableRes val iconResId: Int)
