/*
 * Holds the eight Adjust attribution fields as non-null strings, compares and hashes them field by
 * field, and renders them as a query-style string that AdjustHelper posts inside an
 * AttributionChangedEvent.
 */
package com.dradatro.android.common.deeplinking

class AdjustAttributionChanged(
    val trackerName: String,
    val trackerToken: String,
    val network: String,
    val campaign: String,
    val adgroup: String,
    val creative: String,
    val clickLabel: String,
    val adid: String
) {
    /**
     * Instances are equal only when all eight strings match; because AdjustHelper maps null
     * attribution fields to empty strings, a missing field and an empty one compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdjustAttributionChanged) return false

        if (trackerName != other.trackerName) return false
        if (trackerToken != other.trackerToken) return false
        if (network != other.network) return false
        if (campaign != other.campaign) return false
        if (adgroup != other.adgroup) return false
        if (creative != other.creative) return false
        if (clickLabel != other.clickLabel) return false
        if (adid != other.adid) return false

        return true
    }

    /**
     * Combines the field hashes in declaration order with multiplier 31 over the same fields
     * equals checks, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = trackerName.hashCode()
        result = 31 * result + trackerToken.hashCode()
        result = 31 * result + network.hashCode()
        result = 31 * result + campaign.hashCode()
        result = 31 * result + adgroup.hashCode()
        result = 31 * result + creative.hashCode()
        result = 31 * result + clickLabel.hashCode()
        result = 31 * result + adid.hashCode()
        return result
    }

    /**
     * Builds key=value pairs joined by &, e.g. adjust_tracker_name=x&adjust_tracker_token=y and so
     * on; values are inserted as they are, without encoding.
     */
    override fun toString(): String {
        return "adjust_tracker_name=$trackerName&adjust_tracker_token=$trackerToken" +
                "&adjust_network=$network&adjust_campaign=$campaign" +
                "&adjust_adgroup=$adgroup&adjust_creative=$creative" +
                "&adjust_click_label=$clickLabel&adjust_adid=$adid"
    }
}
