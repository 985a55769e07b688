/*
 * Screen states the view model posts: loading, error, not a member, or profile details for a
 * member or for crew.
 */
package com.dradatro.android.adidascommunity.info.compact

sealed class State {
    data class ARMember(
        val distance: String,
        val totalEvents: String
    ) : State()

    /**
     * Text fields are never null here, and the show flags tell whether the role description and
     * Instagram button appear.
     */
    data class ARCrew(
        val roleTitle: String,
        val showRoleDescription: Boolean,
        val roleDescription: String,
        val distance: String,
        val totalEvents: String,
        val showInstagramButton: Boolean,
        val instagramProfileUrl: String
    ) : State()

    object Error: State()
    object NoARMember : State()
    object Loading : State()
}
