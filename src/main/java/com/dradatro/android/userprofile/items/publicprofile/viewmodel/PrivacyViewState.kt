/*
 * Privacy section UI state: Init before data is available, or Success carrying three string
 * resource ids for display.
 */
package com.dradatro.android.userprofile.items.publicprofile.viewmodel

import androidx.annotation.StringRes

sealed class PrivacyViewState {

    object Init: PrivacyViewState()

    data class Success(
        @StringRes val icon: Int,
        @StringRes val title: Int,
        @StringRes val message: Int
    ): PrivacyViewState()
}
