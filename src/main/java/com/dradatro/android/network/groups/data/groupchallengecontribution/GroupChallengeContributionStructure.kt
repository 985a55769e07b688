package com.dradatro.android.network.groups.data.groupchallengecontribution

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta

/**
 * Attributes of a group's contribution to a challenge: what its members achieved together.
 */
class GroupChallengeContributionAttributes : Attributes() {
    var totalDistance: Long? = null
    var totalDuration: Long? = null
}

class GroupChallengeContributionStructure :
    CommunicationStructure<GroupChallengeContributionAttributes, Attributes, Meta, CommunicationError>()
