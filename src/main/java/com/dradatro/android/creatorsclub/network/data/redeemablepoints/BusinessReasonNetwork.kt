/*
 * Describes one business reason by type, ids and descriptions; only engagementRecordId may be
 * null.
 */
package com.dradatro.android.creatorsclub.network.data.redeemablepoints

data class BusinessReasonNetwork(
    val type: String,
    val id: String,
    val qualifier: String,
    val descriptionEng: String,
    val customDescriptor: String,
    val engagementRecordId: Int?
)
