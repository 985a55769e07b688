/*
 * Declares the extra properties of challenge-type events, a sealed branch of Event that adds a
 * goal, a metric, campaigns, sample-type and leaderboard settings to the base event fields.
 */
package com.dradatro.android.network.events.domain

import com.dradatro.android.network.events.domain.campaign.Campaign
import com.dradatro.android.network.events.domain.info.AdditionalInfo
import com.dradatro.android.network.events.domain.promotion.EventPromotion

sealed class Challenge : Event() {
    abstract val additionalInfo: AdditionalInfo?
    abstract val allowedManualRunSessions: Boolean
    abstract val allowedSampleTypes: List<String>
    abstract var campaigns: List<Campaign>
    abstract val communityLeaderboardEnabled: Boolean
    /**
     * Goal, metric and campaigns are var, so they can be reassigned on an existing challenge.
     */
    abstract var goal: Long
    abstract val `public`: Boolean
    abstract val membershipSignupPoints: Boolean
    abstract var metric: EventMetric
    abstract val promotion: EventPromotion?
    abstract val sponsor: String?
}
