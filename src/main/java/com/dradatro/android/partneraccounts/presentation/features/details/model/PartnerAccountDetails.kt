/*
 * Holds the display text, image URLs and connection flags for one partner account's detail screen,
 * as built by PartnerAccountDetailsMapper.
 */
package com.dradatro.android.partneraccounts.presentation.features.details.model

/**
 * As a data class it still gets generated equals, hashCode and copy over all thirteen properties.
 * Only toString is written by hand, and it prints all thirteen as well.
 */
data class PartnerAccountDetails(
    val partnerName: String,
    val iconUrl: String?,
    val bannerUrl: String?,
    val title: String,
    val connectedTitle: String,
    val description: String,
    val connectDescription: String,
    val syncDescription: String?,
    val learnMoreUrl: String?,
    val connectionDisabledErrorMessage: String,
    val connectionSuccessfulDescription: String,
    val isConnected: Boolean,
    val isPartnerApiPartner: Boolean
) {
    // Lists the flags before the messages
    override fun toString(): String =
        "PartnerAccountDetails(partnerName=$partnerName, iconUrl=$iconUrl, bannerUrl=$bannerUrl, title=$title, " +
            "connectedTitle=$connectedTitle, description=$description, connectDescription=$connectDescription, " +
            "syncDescription=$syncDescription, learnMoreUrl=$learnMoreUrl, isConnected=$isConnected, " +
            "isPartnerApiPartner=$isPartnerApiPartner, connectionDisabledErrorMessage=$connectionDisabledErrorMessage, " +
            "connectionSuccessfulDescription=$connectionSuccessfulDescription)"
}
