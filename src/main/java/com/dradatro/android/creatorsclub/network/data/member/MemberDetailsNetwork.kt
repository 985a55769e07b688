/*
 * Holds a member's ids and signup value, with embedded details taken from the nullable "_embedded"
 * field.
 */
package com.dradatro.android.creatorsclub.network.data.member

import com.google.gson.annotations.SerializedName

data class MemberDetailsNetwork(
        val euci: String,
        val memberId: String,
        val loyaltySignup: String,
        @SerializedName("_embedded") val embedded: EmbeddedMemberDetails?
)
