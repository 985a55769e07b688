/*
 * Drives the profile screen: it loads the social profile for the user's guid, copies server values
 * back into UserRepo, and publishes success or error states on a StateFlow. A load runs once at
 * start and again for each RequestProfileDataUpdate on actionStream, which first passes through
 * throttleFirst with a one-second window. Each sync-state change in UserRepo rebuilds the success
 * state from current repo values and the last loaded socialProfileData.
 */
package com.dradatro.android.userprofile.features.infoview.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.userprofile.data.SocialProfileData
import com.dradatro.android.userprofile.repo.ProfileError
import com.dradatro.android.userprofile.repo.ErrorType.OTHER_ERROR
import com.dradatro.android.userprofile.repo.ErrorType.USER_NOT_FOUND
import com.dradatro.android.userprofile.repo.ErrorType.NO_INTERNET
import com.dradatro.android.userprofile.repo.ProfileRepo
import com.dradatro.android.userprofile.repo.remote.RemoteProfileRepo
import com.dradatro.android.userprofile.util.throttleFirst
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

internal class UserProfileInfoViewModel(
    application: Application,
    private val userRepo: UserRepo,
    remoteProfileRepo: RemoteProfileRepo,
    val profileUiMapper: ProfileUiMapper,
) : AndroidViewModel(application) {
    private val profileRepo: ProfileRepo = remoteProfileRepo
    private val _uiState = MutableStateFlow<UserProfileViewState>(UserProfileViewState.Init)
    val ui = _uiState

    /**
     * With no replay or buffer, emit waits for the collector started in init, and actions emitted
     * while nothing collects are dropped.
     */
    val actionStream by lazy { MutableSharedFlow<ViewAction>() }
    /**
     * A failed load throws before this is assigned, so the previous result stays; a null result
     * clears it.
     */
    var socialProfileData: SocialProfileData? = null

    init {
        viewModelScope.launch {
            // Runs in its own child coroutine because collect never returns and would otherwise
            // block the first load below.
            viewModelScope.launch {
                actionStream.throttleFirst(1.seconds).collect { action ->
                    when (action) {
                        is ViewAction.RequestProfileDataUpdate -> loadSocialProfile()
                    }
                }
            }

            loadSocialProfile()
            // Starts only after the first load finishes, so rebuilds use that load's server data.
            userRepo.syncStateFlow.onEach {
                // Replaces any SocialProfileError state with a success built from current repo
                // values.
                _uiState.value =
                    UserProfileViewState.UserSuccess(profileUiMapper.buildSocialProfile(userRepo, socialProfileData))
            }.launchIn(viewModelScope)
        }
    }

    suspend fun loadSocialProfile() {

            try {
                socialProfileData = profileRepo.loadSocialProfile(userRepo.guid())
                // A null result leaves the repo and the UI state untouched.
                socialProfileData?.let {
                    syncUserProperties(it)
                    _uiState.value = UserProfileViewState.UserSuccess(profileUiMapper.buildSocialProfile(userRepo, it))
                }
            } catch (ex: ProfileError) {
                // The error state still carries a profile with no server data, so counts are -1.
                _uiState.value =
                    UserProfileViewState.SocialProfileError(
                        profileUiMapper.buildSocialProfile(userRepo, null),
                        when (ex.type) {
                            NO_INTERNET -> R.string.error_no_internet
                            OTHER_ERROR, USER_NOT_FOUND -> R.string.error_generic_error
                        }
                    )
            }
    }

    /**
     * Synchronize the user repo values with server data
     */
    private fun syncUserProperties(profileData: SocialProfileData) {
        // Only changed values are written to the repo fields.
        if (userRepo.backgroundImageUrl() != profileData.backgroundImageUrl) {
            userRepo.backgroundImageUrl.set(profileData.backgroundImageUrl)
        }
        if (userRepo.biography() != profileData.biographyText) {
            userRepo.biography.set(profileData.biographyText)
        }
    }
}
