package com.dradatro.android.groupsdata.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a community meets.
 */
@Parcelize data class Location(
    val lat: Float,
    val lng: Float,
    val name: String,
    val description: String
): Parcelable
