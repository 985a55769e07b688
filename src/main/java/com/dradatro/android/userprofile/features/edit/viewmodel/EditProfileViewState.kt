/*
 * The screen is in exactly one of three states, and only Success carries profile data.
 */
package com.dradatro.android.userprofile.features.edit.viewmodel

sealed class EditProfileViewState {
    object Loading : EditProfileViewState()
    object Saving : EditProfileViewState()
    data class Success(val editProfileData: EditProfileUiModel) : EditProfileViewState()
}
