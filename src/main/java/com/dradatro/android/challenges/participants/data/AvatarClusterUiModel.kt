/*
 * Pairs a list of avatars with a label; positions at or beyond the list size yield null.
 */
package com.dradatro.android.challenges.participants.data

data class AvatarClusterUiModel(val avatars: List<Avatar>, val label: String) {
    fun getAvatar(position: Int) = if (avatars.size > position) avatars[position] else null
}
