/*
 * Turns clicks on the basic profile header into tracking calls and one-shot BasicUserUiEvent
 * emissions. The screen must set profileData, isOwnProfile and source first: the image handlers do
 * nothing while profileData is null, and source drives tracking and the biography edit source.
 * uiState starts at UiModel.Init and this class never changes it.
 */
package com.dradatro.android.userprofile.features.socialprofile.items.basic.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.userprofile.RtUserProfile
import com.dradatro.android.userprofile.data.SocialProfileData
import com.dradatro.android.userprofile.features.socialprofile.items.basic.mapper.DataToUiMapper
import com.dradatro.android.userprofile.tracking.ProfileTracker
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class BasicViewModel(
    val tracker: ProfileTracker,
    val mapper: DataToUiMapper
) : ViewModel() {
    internal var profileData: SocialProfileData? = null
    internal var isOwnProfile: Boolean = false
    val uiState: MutableStateFlow<UiModel> = MutableStateFlow(UiModel.Init)
    /**
     * With a collector attached, one event can wait in the buffer, and while it waits a further
     * tryEmit returns false and that event is lost. With no collector, emitted events are not
     * kept.
     */
    val events = MutableSharedFlow<BasicUserUiEvent>(extraBufferCapacity = 1)
    internal var source = ""

    fun onBackgroundImageClick() {
        viewModelScope.launch {
            val data = profileData ?: return@launch
            val backgroundUrl = data.backgroundImageUrl
            // An empty background URL gives neither tracking nor a preview.
            if (backgroundUrl.isNotEmpty()) {
                tracker.trackClickBackgroundProfile(source, isOwnProfile)
                events.tryEmit(BasicUserUiEvent.OpenBackgroundPreview(backgroundUrl, data.firstName))
            }
        }
    }

    fun onAvatarClicked() {
        viewModelScope.launch {
            // Clicks before profile data is set, or on an empty avatar, open no preview.
            val data = profileData ?: return@launch
            if (data.avatarUrl.isNotEmpty()) {
                events.tryEmit(BasicUserUiEvent.OpenAvatarPreview(data.avatarUrl, data.firstName))
            }
        }
    }

    fun onBiographyClicked() {
        viewModelScope.launch {
            tracker.trackClickBiography(source)
            events.tryEmit(
                BasicUserUiEvent.OpenBiographyEdit(
                    when (source) {
                        "profile_me" -> RtUserProfile.EditProfileUiSource.PROFILE_ME
                        else -> RtUserProfile.EditProfileUiSource.SOCIAL_PROFILE
                    }
                )
            )
        }
    }
}
