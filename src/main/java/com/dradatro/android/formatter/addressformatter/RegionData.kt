/*
 * Holds a region's format string, its name and a required country code; @Keep stops code shrinking
 * from removing it.
 */
package com.dradatro.android.formatter.addressformatter

import androidx.annotation.Keep

@Keep
data class RegionData(
    val fmt: String?,
    val name: String?,
    val countryCode: String
)
