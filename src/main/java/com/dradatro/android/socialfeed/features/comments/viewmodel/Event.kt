/*
 * One-off comments-screen event asking to open a user's profile; both fields may be null.
 */
package com.dradatro.android.socialfeed.features.comments.viewmodel

sealed class Event {
    data class OpenUserProfile(val userGuid: String?, val uiSource : String?) : Event()
}
