/*
 * Holds, in one snapshot, what the login screen shows: logo and tint, background from a resource,
 * a URL flow or a video path, the providers, a progress flag, the layout variant and the title
 * texts.
 */
package com.dradatro.android.login

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dradatro.android.login.contract.LoginProvider
import kotlinx.coroutines.flow.Flow

/**
 * As a data class it is changed through copy(), which replaces single fields and keeps the rest,
 * as TryBlockStoreStateHandler does with showProgress.
 */
data class LoginViewState(@DrawableRes val logoResId: Int,
                          @ColorInt val logoTintColor: Int,
                          val logoTopMarginPercent: Float,
                          @DrawableRes val backgroundImageRes: Int,
                          val backgroundUrlFlow: Flow<String>,
                          val backgroundImageCropType: Int,
                          val videoPath: String,
                          val providers: List<LoginProvider>,
                          val showProgress: Boolean,
                          val loginViewType: LoginViewType,
                          @StringRes val titleResId: Int,
                          @StringRes val subtitleResId: Int) {

    var hasVideo = videoPath.isBlank()
}
