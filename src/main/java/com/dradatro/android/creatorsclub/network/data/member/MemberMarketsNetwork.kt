/*
 * Describes one member market as it arrives from the network. Every field is nullable, and the
 * JSON key "_embedded" maps onto the nested tier holder.
 */
package com.dradatro.android.creatorsclub.network.data.member

import com.google.gson.annotations.SerializedName

internal data class MemberMarketsNetwork(
    val createdBy: String? = null,
    val createdOn: String? = null,
    val description: String? = null,
    val launchDate: String? = null,
    val multiplier: Int? = null,
    val name: String? = "Creators Club",
    val status: String? = null,
    val type: String? = null,
    val updatedBy: String? = null,
    val updatedOn: String? = null,
    @SerializedName("_embedded")
    val embedded: EmbeddedMemberMarketsNetwork? = null
)
