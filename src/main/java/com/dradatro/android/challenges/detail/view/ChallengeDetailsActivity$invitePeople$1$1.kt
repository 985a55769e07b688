/*
 * Given the link made for a challenge, builds the share message through the activity and opens the
 * configured invite-people screen with the group's id, its member count and that message.
 */
package com.dradatro.android.challenges.detail.view

import com.dradatro.android.challenges.RtChallenges
import com.dradatro.android.network.events.domain.Challenge
import com.dradatro.android.network.events.domain.EventGroup

class InvitePeopleShareCallback(
    private val activity: ChallengeDetailsActivity,
    private val group: EventGroup,
    private val challenge: Challenge
) : (String) -> Unit {

    override fun invoke(vanityUrl: String) {
        val shareMessage = activity.buildShareMessage(challenge, vanityUrl)
        RtChallenges.getConfig(activity).launchInvitePeople(activity, group.groupId, group.memberCount, shareMessage)
    }
}
