/*
 * Turns a public or private flag into a privacy view state and exposes it as a StateFlow.
 * privacyState holds Init until updatePrivacy is first called. Each call replaces it with a
 * Success whose icon, title and message resources depend on the flag.
 */
package com.dradatro.android.userprofile.features.socialprofile.items.publicprofile.viewmodel

import androidx.lifecycle.ViewModel
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Public profile view model.
 */
internal class PublicProfileViewModel : ViewModel() {

    val privacyState = MutableStateFlow<PrivacyViewState>(PrivacyViewState.Init)

    /**
     * Update privacy setting.
     * @param isPublic flag if public.
     */
    fun updatePrivacy(isPublic: Boolean) {
        // StateFlow emits only when the new value differs by equality. Success is a data class, so
        // setting the same flag twice emits nothing the second time.
        privacyState.value = if (isPublic) {
            PrivacyViewState.Success(
                icon = R.drawable.ic_world,
                title = R.string.social_profile_public_profile_public_title,
                message = R.string.social_profile_public_profile_public_message
            )
        } else {
            PrivacyViewState.Success(
                icon = R.drawable.ic_full_version,
                title = R.string.social_profile_public_profile_private_title,
                message = R.string.social_profile_public_profile_private_message
            )
        }
    }
}
