/*
 * One-shot actions the group details screen asks its view to perform: opening other screens,
 * sharing, opening links or locations, and showing dialogs or errors. Because the interface is
 * sealed, a when over it can cover every case without an else branch. Object cases carry no data,
 * and data classes carry only what their action needs.
 */
package com.dradatro.android.groupsui.detail

import android.content.Intent
import android.net.Uri
import com.dradatro.android.groupsdata.domain.entities.Group
import com.dradatro.android.groupsdata.domain.entities.MemberRole

sealed interface GroupDetailsEvent {
    data class OpenUserProfile(val userGuid: String) : GroupDetailsEvent
    data class OpenLeaderboard(val group: Group) : GroupDetailsEvent
    data class NavigateToUpcomingEvents(val group: Group) : GroupDetailsEvent
    /**
     * Carries two URIs so the maps app URI can be tried first, with the second as a fallback.
     */
    data class OpenLocation(val mapsAppUri: Uri, val fallbackGoogleMapsUri: Uri) : GroupDetailsEvent

    /** Opens a share dialog for the given intent. */
    data class OpenShareDialog(val intent: Intent) : GroupDetailsEvent

    data class OpenInviteToGroups(val group: Group) : GroupDetailsEvent

    /**
     * Carries the roles to filter by, so the member list can open already filtered.
     */
    data class NavigateToMemberList(val group: Group, val memberRolesToFilter: List<MemberRole>) : GroupDetailsEvent
    data class NavigateToEditGroup(val group: Group) : GroupDetailsEvent
    data class NavigateToEditMembers(val group: Group) : GroupDetailsEvent
    data class ShowTermsOfService(val group: Group) : GroupDetailsEvent

    data class ShowFullscreenImage(val imageUrl: String) : GroupDetailsEvent
    object ShowExternalLinkWarning : GroupDetailsEvent
    /**
     * The url travels only in this case, since ShowExternalLinkWarning has no payload.
     */
    data class OpenExternalLink(val url: String) : GroupDetailsEvent

    data class ShowTermsOfServiceUpdate(val group: Group) : GroupDetailsEvent
    data class ShowError(val message: String, val offerRetry: Boolean) : GroupDetailsEvent
    object ShowUserTooYoungToJoinAdidasRunners : GroupDetailsEvent
    object LeaveScreen : GroupDetailsEvent
    object LeaveScreenAndShowGroupNotFound : GroupDetailsEvent
}
