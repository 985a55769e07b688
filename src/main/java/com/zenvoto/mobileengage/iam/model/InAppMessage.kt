/*
 * In-app message keyed by campaign ID, sid and URL; equality, hashing and text form are final, so
 * subclasses keep value comparison on those three properties.
 */
package com.zenvoto.mobileengage.iam.model

open class InAppMessage(
    open val campaignId: String,
    open val sid: String?,
    open val url: String?
) {
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InAppMessage) return false

        // Comparing through the open properties means a subclass override of them takes part in
        // equality.
        if (campaignId != other.campaignId) return false
        if (sid != other.sid) return false
        if (url != other.url) return false

        return true
    }

    final override fun hashCode(): Int {
        var result = campaignId.hashCode()
        result = 31 * result + (sid?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    final override fun toString(): String {
        return "InAppMessage(campaignId=$campaignId, sid=$sid, url=$url)"
    }
}
