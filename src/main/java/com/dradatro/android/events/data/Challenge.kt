package com.dradatro.android.events.data

import com.dradatro.android.events.data.challenge.AdditionalInfo
import com.dradatro.android.events.data.challenge.Campaign
import com.dradatro.android.events.data.challenge.Promotion
import com.dradatro.android.network.events.data.user.UserStatus

/**
 * A challenge event carrying goal, metric and leaderboard data. Marketing consent for a challenge
 * needs userStatus to be non-null.
 */
interface Challenge : BaseEvent {
    val additionalInfo: AdditionalInfo?
    val campaigns: List<Campaign>?
    val isCommunityLeaderboardEnabled: Boolean
    val goal: Long
    val metric: String?
    val countryLeaderboardLink: String?
    val promotion: Promotion?
    var userStatus: UserStatus?
    var comparisonUserStatus: UserStatus?
}
