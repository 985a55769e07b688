/*
 * Mutable holder for the five UTM values that AdjustHelper fills from deep-link query parameters,
 * with field-wise equality and a query-style toString carried in UtmParametersEvent.
 */
package com.dradatro.android.common.deeplinking

class AdjustUtmParameters {
    /**
     * Every field defaults to empty, so a missing parameter prints as utm_x= rather than null.
     */
    var utmSource: String = ""
    var utmMedium: String = ""
    var utmCampaign: String = ""
    var utmContent: String = ""
    var utmTerm: String = ""
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdjustUtmParameters) return false

        if (utmSource != other.utmSource) return false
        if (utmMedium != other.utmMedium) return false
        if (utmCampaign != other.utmCampaign) return false
        if (utmContent != other.utmContent) return false
        if (utmTerm != other.utmTerm) return false

        return true
    }

    /**
     * The hash depends on mutable fields, so an instance changed after being put in a hashed set
     * or map can no longer be found there.
     */
    override fun hashCode(): Int {
        var result = utmSource.hashCode()
        result = 31 * result + utmMedium.hashCode()
        result = 31 * result + utmCampaign.hashCode()
        result = 31 * result + utmContent.hashCode()
        result = 31 * result + utmTerm.hashCode()
        return result
    }

    /**
     * E.g. source a and campaign b give
     * utm_source=a&utm_medium=&utm_campaign=b&utm_content=&utm_term=.
     */
    override fun toString(): String {
        return "utm_source=$utmSource&utm_medium=$utmMedium" +
                "&utm_campaign=$utmCampaign&utm_content=$utmContent&utm_term=$utmTerm"
    }
}
