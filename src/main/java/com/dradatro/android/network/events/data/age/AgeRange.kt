/*
 * Holds an age range as two optional integer bounds, either of which may be null.
 */
package com.dradatro.android.network.events.data.age

data class AgeRange(
    val gte: Int?,
    val lte: Int?
)
