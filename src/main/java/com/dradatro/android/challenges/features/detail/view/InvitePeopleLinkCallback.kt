/*
 * Runs with a newly created invite link. It builds a share message for the challenge from that
 * link, then asks the challenges config for this activity to show its dialog with the group's
 * member count, group id and that message.
 */
package com.dradatro.android.challenges.features.detail.view

import com.dradatro.android.challenges.RtChallenges
import com.dradatro.android.events.domain.entities.events.Challenge
import com.dradatro.android.events.domain.entities.groups.EventGroup

internal class InvitePeopleLinkCallback(
    private val activity: ChallengeDetailsActivity,
    private val eventGroup: EventGroup,
    private val challenge: Challenge
) : (String) -> Unit {
    override fun invoke(createdLink: String) {
        val shareMessage = activity.buildShareMessage(challenge, createdLink)
        RtChallenges.getChallengesConfig(activity)
            .showChallengeDialog(eventGroup.memberCount, activity, eventGroup.groupId, shareMessage)
    }
}
