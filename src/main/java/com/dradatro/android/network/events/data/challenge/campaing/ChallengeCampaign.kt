/*
 * Holds a challenge campaign's title, description, button label and website, each optional.
 */
package com.dradatro.android.network.events.data.challenge.campaing

data class ChallengeCampaign(
    val title: String?,
    val description: String?,
    val buttonLabel: String?,
    val website: String?
)
