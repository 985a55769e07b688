/*
 * Describes toolbar content; every flag defaults to false, so a title alone gives a bare toolbar.
 */
package com.dradatro.android.leaderboard.feature

data class ToolbarState(
    val title: String,
    val isSearchOpen: Boolean = false,
    val showFollowing: Boolean = false,
    val showInvite: Boolean = false,
    val showSearch: Boolean = false,
    val showOpenFilters: Boolean = false,
)
