/*
 * Display values for a group's header: avatar, texts and just-joined hint.
 */
package com.dradatro.android.groupsui.detail

data class BasicInfoUiModel(
    val avatarUrl: String,
    val title: String,
    val description: String,
    val memberCountText: String,
    val showJustJoinedHint: Boolean,
)
