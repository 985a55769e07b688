/*
 * Describes an avatar by optional image URL, drawable placeholder and border color, all defaulting
 * to null.
 */
package com.dradatro.android.challenges.participants.data

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

data class Avatar(
        val url: String? = null,
        @DrawableRes val placeholder: Int? = null,
        @ColorInt val borderColor: Int? = null)
