/*
 * Declares a sealed interface extending EventRemote that adds challenge fields. Because it is
 * sealed, its implementations must sit in the same module and package, so a when over its subtypes
 * can be exhaustive.
 */
package com.dradatro.android.network.events.domain

import com.dradatro.android.network.events.domain.campaign.CampaignRemote
import com.dradatro.android.network.events.domain.info.AdditionalInfoRemote
import com.dradatro.android.network.events.domain.promotion.EventPromotionRemote

sealed interface ChallengeRemote : EventRemote {
    val allowedManualRunSessions: Boolean
    val allowedSampleTypes: List<String>
    val membershipSignupPoints: Boolean
    /**
     * metric, goal and campaigns are declared var, so every implementation must provide setters
     * for them.
     */
    var metric: EventMetricRemote
    var goal: Long
    val additionalInfo: AdditionalInfoRemote?
    val shortDescription: String
    val `public`: Boolean
    var campaigns: List<CampaignRemote>
    val communityLeaderboardEnabled: Boolean
    val promotion: EventPromotionRemote?
    val sponsor: String?
}
