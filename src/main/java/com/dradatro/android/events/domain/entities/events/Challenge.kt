/*
 * Declares what every challenge event adds to Event: a goal, a metric, flags and optional
 * promotion, info and campaigns.
 */
package com.dradatro.android.events.domain.entities.events

import com.dradatro.android.events.domain.entities.campaign.Campaign
import com.dradatro.android.events.domain.entities.info.AdditionalInfo
import com.dradatro.android.events.domain.entities.promotion.EventPromotion

/**
 * Being sealed, its implementations must be in this module and package.
 */
sealed interface Challenge : Event {
  val goal: Long
  val promotion: EventPromotion?
  val additionalInfo: AdditionalInfo?
  val metric: EventMetric
  val communityLeaderboardEnabled: Boolean
  val membershipSignupPoints: Boolean
  val campaigns: List<Campaign>?
}
