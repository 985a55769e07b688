/*
 * Holds one tier record: an integer band between boundaryLow and boundaryHigh, a validity count,
 * plus nullable descriptive and audit text.
 */
package com.dradatro.android.creatorsclub.network.data

internal data class TierNetwork(
    val boundaryHigh: Int,
    val boundaryLow: Int,
    val createdBy: String?,
    val createdOn: String?,
    val description: String?,
    val id: Int,
    val name: String?,
    val status: String?,
    val updatedBy: String?,
    val updatedOn: String?,
    val validity: Int
)
