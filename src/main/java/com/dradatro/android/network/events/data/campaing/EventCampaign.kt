/*
 * The event campaign domain model. Each text field may be null, and the image URL defaults to
 * null.
 */
package com.dradatro.android.network.events.data.campaing

data class EventCampaign(
    val title: String?,
    val description: String?,
    val buttonLabel: String?,
    val website: String?,
    val campaignImageUrl: String? = null
)
