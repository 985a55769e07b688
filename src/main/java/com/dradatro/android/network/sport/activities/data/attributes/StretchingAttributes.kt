/*
 * Stretching data carrying only an integer duration value.
 */
package com.dradatro.android.network.sport.activities.data.attributes

data class StretchingAttributes(
    val duration: Int
)
