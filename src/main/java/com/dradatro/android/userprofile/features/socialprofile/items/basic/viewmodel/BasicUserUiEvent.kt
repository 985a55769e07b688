/*
 * One-shot requests from BasicViewModel to the screen: edit the biography or pick a background
 * image, each tagged with an edit UI source, or preview the avatar or background by image URL and
 * name.
 */
package com.dradatro.android.userprofile.features.socialprofile.items.basic.viewmodel

import com.dradatro.android.userprofile.RtUserProfile.EditProfileUiSource

internal sealed class BasicUserUiEvent {
    data class OpenBiographyEdit(
        val uiSource: EditProfileUiSource
    ) : BasicUserUiEvent()

    data class OpenBackgroundImagePicker(
        val uiSource: EditProfileUiSource
    ) : BasicUserUiEvent()

    data class OpenAvatarPreview(
        val imageURL: String,
        val name: String
    ) : BasicUserUiEvent()

    data class OpenBackgroundPreview(
        val imageURL: String,
        val name: String
    ) : BasicUserUiEvent()
}
