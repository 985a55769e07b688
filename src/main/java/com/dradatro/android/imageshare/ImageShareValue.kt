/*
 * Parcelable entry pairing a drawable resource icon with a text value and an optional unit.
 */
package com.dradatro.android.imageshare

import android.os.Parcelable
import android.support.annotation.DrawableRes
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ImageShareValue(
    @DrawableRes val iconResId: Int,
    val value: String,
    val unit: String?
) : Parcelable
