/*
 * Sealed set of social profile actions: share, report a user by first name and guid, and show or
 * hide the share and report menu entries.
 */
package com.dradatro.android.userprofile.features.socialprofile.viewmodel

sealed class SocialProfileActions {
    object OpenShareProfile : SocialProfileActions()
    data class OpenReportUser(val userFirstName: String, val userGuid: String) : SocialProfileActions()
    data class UpdateMenuItems(val showShare: Boolean, val showReport: Boolean) : SocialProfileActions()
}
