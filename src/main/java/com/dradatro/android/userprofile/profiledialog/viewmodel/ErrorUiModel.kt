/*
 * Error content (an icon resource and optional texts) that sets its UiModel state to ERROR.
 */
package com.dradatro.android.userprofile.profiledialog.viewmodel

import androidx.annotation.DrawableRes

internal data class ErrorUiModel(
    @DrawableRes val iconResId: Int,
    val title: String?,
    val message: String?,
    val cta: String?
) : UiModel(State.ERROR)
