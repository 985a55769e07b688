/*
 * Email view states. Each of the two validation errors holds a show flag, so the same type can
 * both display and hide that error.
 */
package com.dradatro.android.userprofile.features.edit.viewmodel

sealed class EmailViewState {
    object Loading : EmailViewState()

    object SendEmailConfirmation : EmailViewState()

    data class EmailUnconfirmedError(val show: Boolean) : EmailViewState()

    data class EmailValidationError(val show: Boolean) : EmailViewState()

    object Error : EmailViewState()
}
