/*
 * Sealed set of failures thrown by reportUser. Each case is a singleton without a message or a
 * cause.
 */
package com.dradatro.android.network.communitymanagement.data

sealed class CommunityManagementError : Exception() {
    object NoConnection : CommunityManagementError()

    object NotAllowedToSeeThisInfo : CommunityManagementError()

    object OtherError : CommunityManagementError()
}
