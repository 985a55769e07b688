/*
 * A profile snapshot ready for display. Height, weight and birthday are already strings, only
 * avatarUrl may be null, and the validity and age-restriction flags travel with their values.
 */
package com.dradatro.android.userprofile.features.edit.viewmodel

import com.dradatro.android.constants.Gender

data class EditProfileUiModel(
    val firstName: String,
    val lastName: String,
    val email: String,
    val biography: String,
    val avatarUrl: String?,
    val backgroundImageUrl: String,
    val gender: Gender,
    val country: String,
    val height: String,
    val weight: String,
    val birthday: String,
    val isValidFirstName: Boolean,
    val isValidLastName: Boolean,
    val isAgeRestricted: Boolean,
    val ageRestrictionMessage: String
)
