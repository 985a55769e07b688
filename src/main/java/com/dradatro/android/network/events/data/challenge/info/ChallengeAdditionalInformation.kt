/*
 * Pairs an optional title with an optional list of additional-info sections.
 */
package com.dradatro.android.network.events.data.challenge.info

data class ChallengeAdditionalInformation(
    val title: String?,
    val sections: List<AdditionalInfoSection>?
)
