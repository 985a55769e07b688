/*
 * Pairs avatars with a label; avatarAt returns null for indexes past the end.
 */
package com.dradatro.android.challenges.features.participants.data

data class AvatarClusterUiModel(val avatars: List<Avatar>, val label: String) {
    fun avatarAt(index: Int): Avatar? = if (avatars.size > index) avatars[index] else null
}
