/*
 * Drives a two-option profile privacy screen: it loads the current privacy setting, maps it to
 * either two option rows or an error, and writes a new setting when the user picks an option.
 * Lasting screen content lives in uiState, while one-shot actions such as the confirmation dialog,
 * navigation and temporary errors go out through uiEvents. fetchContent starts the first load, and
 * input arrives as a flow passed to setInputEventFlow, collected in viewModelScope. An update
 * reads the settings version from the current Success state, so a selection can only be handled
 * after a successful load. Tracking calls follow a successful fetch, a successful update and
 * opening all settings.
 */
package com.dradatro.android.userprofile.features.privacy.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.lite.R
import com.dradatro.android.userprofile.features.privacy.domain.ErrorType
import com.dradatro.android.userprofile.features.privacy.domain.ProfileAccess
import com.dradatro.android.userprofile.features.privacy.domain.ProfilePrivacy
import com.dradatro.android.userprofile.features.privacy.tracking.PrivacyTracker
import com.dradatro.android.userprofile.features.privacy.tracking.PrivacyTrackerImpl
import com.dradatro.android.userprofile.features.privacy.usecase.FetchProfilePrivacyUseCase
import com.dradatro.android.userprofile.features.privacy.usecase.Result
import com.dradatro.android.userprofile.features.privacy.usecase.UpdateProfilePrivacyUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class UserProfilePrivacySelectionViewModel(
    private val fetchPrivacyUseCase: FetchProfilePrivacyUseCase,
    private val updatePrivacyUseCase: UpdateProfilePrivacyUseCase,
    privacyTracker: PrivacyTrackerImpl,
) : ViewModel() {

    /**
     * Kept under the PrivacyTracker interface type, so the rest of the class only calls its
     * tracking methods.
     */
    private val privacyTracker: PrivacyTracker = privacyTracker

    /**
     * Starts in Loading, and every method below replaces the whole value rather than editing part
     * of it.
     */
    val uiState = MutableStateFlow<UserProfilePrivacyScreenState>(UserProfilePrivacyScreenState.Loading)

    /**
     * With no replay, an event emitted while nothing collects is dropped rather than kept for a
     * later collector.
     */
    val uiEvents = MutableSharedFlow<UiEvent?>()

    /**
     * Loading is set first so that a retry from the Error state visibly resets the screen.
     * Tracking only follows Success, so a failed load is not counted as a view.
     */
    private suspend fun fetchPrivacySettings() {
        uiState.value = UserProfilePrivacyScreenState.Loading
        val result = fetchPrivacyUseCase.fetchProfilePrivacy()
        uiState.value = result.toScreenState()
        if (result is Result.Success) {
            privacyTracker.trackViewPrivacySettings()
        }
    }

    private suspend fun openAllPrivacySettings() {
        privacyTracker.trackCustomisePrivacySettings()
        uiEvents.emit(UiEvent.OpenAllPrivacySettings)
    }

    /**
     * Throws IllegalStateException when no loaded Success state exists. The version it returns is
     * the value carried from the fetch into the update request.
     */
    private fun getPrivacyValue(success: UserProfilePrivacyScreenState.Success?): Int {
        if (success == null) {
            error("Expected ${UserProfilePrivacyScreenState.Success::class.simpleName} as state but got null")
        }
        return success.privacySettingsVersion
    }

    /**
     * Returns null only for UNSUPPORTED, so PUBLIC and PRIVATE always produce a row.
     */
    private fun createOptionViewState(
        access: ProfileAccess,
        isSelectionIconVisible: Boolean,
        isLoaderVisible: Boolean,
        isEnabled: Boolean,
    ): PrivacyOptionViewState? {
        return when (access) {
            ProfileAccess.PUBLIC -> PrivacyOptionViewState(
                id = PrivacyOptionSelectionId.PUBLIC,
                titleResourceId = R.string.social_profile_privacy_settings_public_profile_public_header,
                descriptionResourceId = R.string.social_profile_privacy_settings_public_profile_public_description,
                iconResourceId = R.drawable.ic_world,
                isSelectionIconVisible = isSelectionIconVisible,
                isLoaderVisible = isLoaderVisible,
                isEnabled = isEnabled,
            )

            ProfileAccess.PRIVATE -> PrivacyOptionViewState(
                id = PrivacyOptionSelectionId.PRIVATE,
                titleResourceId = R.string.social_profile_privacy_settings_public_profile_private_header,
                descriptionResourceId = R.string.social_profile_privacy_settings_public_profile_private_description,
                iconResourceId = R.drawable.ic_full_version,
                isSelectionIconVisible = isSelectionIconVisible,
                isLoaderVisible = isLoaderVisible,
                isEnabled = isEnabled,
            )

            // UNSUPPORTED has no option row of its own, so no view state is built for it.
            ProfileAccess.UNSUPPORTED -> null
        }
    }

    /**
     * The selected option shows the check icon and is disabled so it cannot be picked again, while
     * the other stays enabled. For example, PUBLIC with version 3 gives a selected, disabled
     * public row, an enabled private row, version 3 and activityResultIsProfilePublic true.
     */
    private fun Result<ProfilePrivacy>.toScreenState(): UserProfilePrivacyScreenState {
        return when (this) {
            is Result.Success<ProfilePrivacy> -> when (content.access) {
                ProfileAccess.PUBLIC -> UserProfilePrivacyScreenState.Success(
                    optionPublic = createOptionViewState(
                        access = content.access,
                        isSelectionIconVisible = true,
                        isLoaderVisible = false,
                        isEnabled = false,
                    ),
                    optionPrivate = createOptionViewState(
                        access = ProfileAccess.PRIVATE,
                        isSelectionIconVisible = false,
                        isLoaderVisible = false,
                        isEnabled = true,
                    ),
                    privacySettingsVersion = content.version,
                    activityResultIsProfilePublic = true,
                )

                ProfileAccess.PRIVATE -> UserProfilePrivacyScreenState.Success(
                    optionPublic = createOptionViewState(
                        access = ProfileAccess.PUBLIC,
                        isSelectionIconVisible = false,
                        isLoaderVisible = false,
                        isEnabled = true,
                    ),
                    optionPrivate = createOptionViewState(
                        access = content.access,
                        isSelectionIconVisible = true,
                        isLoaderVisible = false,
                        isEnabled = false,
                    ),
                    privacySettingsVersion = content.version,
                    activityResultIsProfilePublic = false,
                )

                // UNSUPPORTED marks neither option as selected and keeps both enabled, so either can
                // be picked.
                ProfileAccess.UNSUPPORTED -> UserProfilePrivacyScreenState.Success(
                    optionPublic = createOptionViewState(
                        access = ProfileAccess.PUBLIC,
                        isSelectionIconVisible = false,
                        isLoaderVisible = false,
                        isEnabled = true,
                    ),
                    optionPrivate = createOptionViewState(
                        access = ProfileAccess.PRIVATE,
                        isSelectionIconVisible = false,
                        isLoaderVisible = false,
                        isEnabled = true,
                    ),
                    privacySettingsVersion = content.version,
                    activityResultIsProfilePublic = false,
                )
            }

            is Result.Error -> when (this.errorType) {
                // A network error shows a single message, while any other error shows a title plus
                // a message.
                ErrorType.NO_INTERNET -> UserProfilePrivacyScreenState.Error(
                    messageResourceIds = listOf(R.string.user_profile_basic_network_error_message),
                    ctaIconResourceId = R.drawable.ic_no_wifi,
                )

                ErrorType.OTHER_ERROR -> UserProfilePrivacyScreenState.Error(
                    messageResourceIds = listOf(
                        R.string.user_profile_basic_other_error_title,
                        R.string.user_profile_basic_other_error_message,
                    ),
                    ctaIconResourceId = R.drawable.ic_ghost_neutral,
                )
            }
        }
    }

    /**
     * The previous state is captured before anything else, because the next assignment overwrites
     * uiState and the capture is what a failed update restores.
     */
    private suspend fun updatePrivacyOption(selection: InputEvent.PrivacyOptionSelection) {
        val successScreenState = uiState.value as? UserProfilePrivacyScreenState.Success

        // Both rows are disabled while the request runs, which blocks further picks. Only the
        // chosen row shows the loader.
        val publicState = createOptionViewState(
            access = ProfileAccess.PUBLIC,
            isSelectionIconVisible = false,
            isLoaderVisible = selection.id == PrivacyOptionSelectionId.PUBLIC,
            isEnabled = false,
        )
        val privateState = createOptionViewState(
            access = ProfileAccess.PRIVATE,
            isSelectionIconVisible = false,
            isLoaderVisible = selection.id == PrivacyOptionSelectionId.PRIVATE,
            isEnabled = false,
        )

        // activityResultIsProfilePublic reflects the chosen option before the request returns. On
        // failure the captured state brings back the old value.
        uiState.value = UserProfilePrivacyScreenState.Success(
            optionPublic = publicState,
            optionPrivate = privateState,
            privacySettingsVersion = getPrivacyValue(successScreenState),
            activityResultIsProfilePublic = selection.id == PrivacyOptionSelectionId.PUBLIC,
        )

        // Any selection id other than PRIVATE is sent as PUBLIC.
        val privacyOption = if (selection.id == PrivacyOptionSelectionId.PRIVATE) {
            ProfileAccess.PRIVATE
        } else {
            ProfileAccess.PUBLIC
        }

        // The new access is sent together with the version from the loaded state, not a newly
        // fetched one.
        val updatedPrivacySettings = ProfilePrivacy(
            access = privacyOption,
            version = getPrivacyValue(successScreenState),
        )

        val result = updatePrivacyUseCase.updateProfilePrivacy(updatedPrivacySettings)

        // On success, the content returned by the use case, not the requested value, drives both
        // the screen and the tracked access.
        if (result is Result.Success) {
            val privacySettings = result.content
            uiState.value = result.toScreenState()
            privacyTracker.trackClickOnPrivacySettingOption(privacySettings.access)
        } else {
            // Any result that is not Success is handled as Result.Error. These are the same
            // message ids as the full-screen error, but they go out as an event while the screen
            // keeps its option rows.
            val localErrorMessages = when ((result as Result.Error).errorType) {
                ErrorType.NO_INTERNET -> listOf(R.string.user_profile_basic_network_error_message)
                ErrorType.OTHER_ERROR -> listOf(
                    R.string.user_profile_basic_other_error_title,
                    R.string.user_profile_basic_other_error_message,
                )
            }

            uiEvents.emit(
                UiEvent.TemporaryLocalError(
                    messageResourceIds = localErrorMessages,
                ),
            )

            // Go back to the state shown before the update was attempted
            if (successScreenState != null) {
                uiState.value = successScreenState
            }
        }
    }

    /**
     * Each call launches a separate coroutine, so repeated calls can run loads side by side.
     */
    fun fetchContent() {
        viewModelScope.launch {
            fetchPrivacySettings()
        }
    }

    /**
     * Each call starts another collector in viewModelScope, and null events are dropped. Handlers
     * run one after another inside onEach, so a second selection waits until the running update or
     * fetch has finished.
     */
    fun setInputEventFlow(inputEvents: Flow<InputEvent?>) {
        inputEvents.filterNotNull().onEach {
            when (it) {
                is InputEvent.PrivacyOptionSelection -> {
                    when (it.id) {
                        // Making the profile public has to be confirmed first
                        PrivacyOptionSelectionId.PUBLIC -> {
                            uiEvents.emit(UiEvent.ConfirmationDialog())
                        }

                        PrivacyOptionSelectionId.PRIVATE -> {
                            updatePrivacyOption(it)
                        }
                    }
                }

                // Sent after the user accepts the dialog. It reuses the update path with a PUBLIC
                // selection built here.
                InputEvent.SetProfileToPublicConfirmation -> {
                    updatePrivacyOption(
                        selection = InputEvent.PrivacyOptionSelection(
                            id = PrivacyOptionSelectionId.PUBLIC,
                        ),
                    )
                }

                // Runs inside the input collector rather than in a new coroutine, so later input
                // waits until this fetch completes.
                InputEvent.Retry -> {
                    fetchPrivacySettings()
                }

                // The tracking call runs before the navigation event is emitted.
                InputEvent.OpenAllPrivacySettings -> {
                    openAllPrivacySettings()
                }
            }
        }.launchIn(viewModelScope)
    }
}
