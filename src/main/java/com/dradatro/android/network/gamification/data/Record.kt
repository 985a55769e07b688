/*
 * Immutable holder of a required Long value with nullable sport type, achievement and sample id.
 */
package com.dradatro.android.network.gamification.data

data class Record(
    val sportType: String?,
    val achievement: String?,
    val value: Long,
    val sampleId: String?
)
