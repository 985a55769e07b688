/*
 * Records analytics for the invite screen and builds a plain-text share intent. The feature source
 * chosen at construction fixes two things: the screen-view name reported once from init, and the
 * featureName tag attached to every interaction event and to the screen name. trackInvite and
 * trackShare each send through both trackers. One is a common interaction event carrying the group
 * id and the source. The other is a group action flagged by whether the group is an AdidasGroup.
 */
package com.dradatro.android.groupsui.invite.model

import android.app.Application
import android.content.Context
import android.content.Intent
import com.dradatro.android.groupsui.invite.InviteContract
import com.dradatro.android.groupsui.invite.InviteFeatureSource
import com.dradatro.android.groupsui.util.GroupsTracker
import com.dradatro.android.network.groups.domain.AdidasGroup
import com.dradatro.android.network.groups.domain.Group
import com.dradatro.android.tracking.CommonTracker

class GroupInviteInteractorImpl(
    application: Application,
    private val commonTracker: CommonTracker,
    private val groupsTracker: GroupsTracker,
    featureSource: InviteFeatureSource
) :
    InviteContract.Interactor {

    private val context: Context = application.applicationContext
    /**
     * The when is an exhaustive expression, so a new InviteFeatureSource value stops compilation
     * until it gets a branch here and in init.
     */
    private val featureName: String = when (featureSource) {
        InviteFeatureSource.CHALLENGES -> "challenges"
        InviteFeatureSource.GROUPS -> "groups"
        InviteFeatureSource.RACES -> "races"
    }

    override fun trackInvite(group: Group?) {
        trackEvent(group, "click.invite")
        // The flag is true only for an AdidasGroup instance; a null group gives false.
        groupsTracker.trackGroupAction("invite members", group is AdidasGroup)
    }

    /**
     * ACTION_SEND with type text/plain lets any app that accepts plain text receive customMessage
     * as EXTRA_TEXT.
     */
    override fun createShareIntent(customMessage: String) = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, customMessage)
    }

    override fun trackShare(group: Group?) {
        trackEvent(group, "click.share")
        groupsTracker.trackGroupAction("share group", group is AdidasGroup)
    }

    /**
     * A null group still sends the event, with an empty ui_group_id.
     */
    fun trackEvent(group: Group?, eventName: String) {
        val properties = mapOf(
            "ui_group_id" to (group?.getId() ?: ""),
            "ui_source" to featureName
        )
        commonTracker.trackInteractionEvent(
            context,
            eventName,
            "social_share",
            properties
        )
    }

    override fun getScreenName(): String {
        // For example, the RACES source gives "invite_people_races".
        return "invite_people_" + featureName
    }

    /**
     * Property initializers and init blocks run in source order, so context is already set when
     * reportScreenView uses it.
     */
    init {
        val eventName = when (featureSource) {
            InviteFeatureSource.CHALLENGES -> "challenges_invite"
            InviteFeatureSource.RACES -> "races_invite"
            InviteFeatureSource.GROUPS -> "groups_invite"
        }
        commonTracker.reportScreenView(context, eventName)
    }
}
