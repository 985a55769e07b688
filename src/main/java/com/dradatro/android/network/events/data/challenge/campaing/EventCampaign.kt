/*
 * Describes an event campaign through nullable title, description, button label and website text.
 */
package com.dradatro.android.network.events.data.challenge.campaing

data class EventCampaign(
    val title: String?,
    val description: String?,
    val buttonLabel: String?,
    val website: String?
)
