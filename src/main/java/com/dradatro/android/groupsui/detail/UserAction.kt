package com.dradatro.android.groupsui.detail

import com.dradatro.android.groupsdata.domain.entities.Group

/**
 * What the user did on the group details screen; the view model processes each one.
 */
sealed interface UserAction {
    object ClickRetryLoading : UserAction
    object PullToRefresh : UserAction
    object ClickJoin : UserAction
    object ClickAcceptInvitation : UserAction
    object ClickDeclineInvitation : UserAction
    object ClickConfirmToNavigateToExternalLink : UserAction
    object ClickCancelNavigateToExternalLink : UserAction
    object ClickAcceptTermsOfService : UserAction
    object ClickDeclineTermsOfService : UserAction
    object ClickGroupLocation : UserAction
    data class ClickMenuItem(val menuEntry: MenuEntry) : UserAction
    object ClickInviteMoreMembers : UserAction
    object ClickSeeMoreLink : UserAction
    data class ClickOnMember(val userGuid: String) : UserAction
    object ClickFacebookLink : UserAction
    object ClickLeaderboard : UserAction
    object ClickSeeFullCrew : UserAction
    object ClickSeeFullMemberList : UserAction
    data class GroupEdited(val group: Group, val avatarUrl: String?) : UserAction
    object MembersUpdated : UserAction
    object ClickGroupAvatar : UserAction
    object ClickUpcomingEvents : UserAction
    object NavigateBackFromUpcomingEvents : UserAction
}
