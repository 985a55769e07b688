/*
 * UiModel holding a show flag and an avatar cluster that may be null.
 */
package com.dradatro.android.challenges.detail.viewmodel

import com.dradatro.android.challenges.participants.data.AvatarClusterUiModel

data class ParticipantsUiModel(
    val show: Boolean,
    val avatarClusterUiModel: AvatarClusterUiModel?
) : UiModel()
