package com.dradatro.android.network.events.domain

import com.dradatro.android.network.events.data.event.EventGroup
import com.dradatro.android.network.events.data.location.EventLocation
import com.dradatro.android.network.events.data.marketing.MarketingConsent
import com.dradatro.android.network.events.data.restrictions.EventRestrictions
import com.dradatro.android.network.events.data.user.UserStatus

interface EventDomain {
    var badgeUrl: String?

    var bannerUrl: String?

    var campaignImageUrl: String?

    var checkinLink: String?

    var checkinRestrictions: List<String>?

    var comparisonUser: UserStatus?

    var comparisonUserId: String?

    var countryLeaderboardLink: String?

    val description: String?

    val endTime: Long

    val endTimeTimezoneOffset: Long

    var id: String?

    val location: EventLocation?

    var marketingConsent: MarketingConsent?

    var ownerGroupId: String?

    var ownerId: String?

    var participantsGroup: EventGroup?

    val restrictions: EventRestrictions?

    val slug: String?

    var sportTypes: List<Int>?

    val startTime: Long

    val startTimeTimezoneOffset: Long

    val state: String?

    val title: String?

    var userStatus: UserStatus?

    val isChangeMaker: Boolean

    val isLocalTime: Boolean

    val isVirtual: Boolean
}
