/*
 * Parcelable holder for a sport type name, three icon-value entries (left, center, right) and an
 * optional coordinate trace.
 */
package com.dradatro.android.imageshare

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ImageShareData(
    val sportTypeName: String,
    val valueLeft: ImageShareValue,
    val valueCenter: ImageShareValue,
    val valueRight: ImageShareValue,
    val trace: List<LatLng>?
) : Parcelable
