/*
 * Groups a nullable list of AdditionalInfoSection entries under an optional title.
 */
package com.dradatro.android.network.events.data.challenge.info

data class EventAdditionalInformation(
    val title: String?,
    val sections: List<AdditionalInfoSection>?
)
