/*
 * Turns a ProfileError into the SocialProfileViewState.Error shown on the social profile screen.
 * The error's type chooses the icon, title, message and optional call-to-action text. Strings come
 * from the application context taken at construction. Every branch passes the original error
 * through, so the view state keeps it alongside the display text.
 */
package com.dradatro.android.userprofile.features.socialprofile.items.basic.mapper

import android.app.Application
import android.content.Context

import com.dradatro.android.results.lite.R
import com.dradatro.android.userprofile.features.socialprofile.viewmodel.SocialProfileViewState
import com.dradatro.android.userprofile.repo.ErrorType
import com.dradatro.android.userprofile.repo.ProfileError

class DataToUiMapper(application: Application) {

    /**
     * The application context is used for string lookups, so the mapper holds no reference to an
     * activity.
     */
    internal val context: Context = application.applicationContext



    /**
     * Exhaustive when expression, so a new ErrorType must get a branch here before this
     * compiles.
     */
    fun mapError(error: ProfileError): SocialProfileViewState.Error {
        return when (error.type) {
            // A missing connection gets the crossed-out cloud icon and the shared error CTA, the
            // same CTA string that OTHER_ERROR uses.
            ErrorType.NO_INTERNET -> {
                val title = context.getString(R.string.user_profile_basic_network_error_title)
                val message = context.getString(R.string.user_profile_basic_network_error_message)
                val cta = context.getString(R.string.user_profile_basic_error_cta)

                SocialProfileViewState.Error(
                    iconResId = R.drawable.cloud_crossed_out_64,
                    title = title,
                    message = message,
                    ctaText = cta,
                    error = error
                )
            }
            ErrorType.USER_NOT_FOUND -> {
                val title = context.getString(R.string.user_profile_basic_user_not_found_error_title)
                val message = context.getString(R.string.user_profile_basic_user_not_found_error_message)

                // ctaText is null here, so a user that is not found gets no action text, unlike
                // the other two cases.
                SocialProfileViewState.Error(
                    iconResId = R.drawable.face_sad_64,
                    title = title,
                    message = message,
                    ctaText = null,
                    error = error
                )
            }
            ErrorType.OTHER_ERROR -> {
                val title = context.getString(R.string.user_profile_basic_other_error_title)
                val message = context.getString(R.string.user_profile_basic_other_error_message)
                val cta = context.getString(R.string.user_profile_basic_error_cta)

                // Uses the same sad-face icon as USER_NOT_FOUND, but it keeps the CTA, so this
                // case has its own title, message and action text.
                SocialProfileViewState.Error(
                    iconResId = R.drawable.face_sad_64,
                    title = title,
                    message = message,
                    ctaText = cta,
                    error = error
                )
            }
        }
    }

}
