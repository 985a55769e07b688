/*
 * Entry points into the user profile features. It starts the privacy selection, social profile and
 * edit screens with intent extras, builds a plain-text share intent, and shows two non-cancelable
 * dialogs. The privacy and edit screens are started for a result with fixed request codes, so the
 * calling activity's onActivityResult has to check for those codes.
 */
package com.dradatro.android.userprofile

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.config.ConfigProvider
import com.dradatro.android.userprofile.features.edit.view.UserProfileEditActivity
import com.dradatro.android.userprofile.features.privacy.ui.UserProfilePrivacySelectionActivity
import com.dradatro.android.userprofile.features.socialprofile.view.SocialProfileActivity
import com.dradatro.android.userprofile.tracking.ProfileTracker
import com.dradatro.android.userprofile.usecases.GetProfileShareTextUseCase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object RtUserProfile {


    /**
     * Started for a result with request code 3251. The tracking source may be null, and then the
     * extra is stored as null.
     */
    fun openPrivacySelection(activity: Activity, uiSourceForTracking: String?) {
        activity.startActivityForResult(
            Intent(
                activity,
                UserProfilePrivacySelectionActivity::class.java
            ).putExtra(
                "extra_ui_source_tracking",
                uiSourceForTracking
            ),
            3251
        )
    }

    fun shareProfile(context: Context, uiSourceForTracking: String) {
        // Tracking runs on GlobalScope, so it is not tied to the caller's lifecycle and does not
        // hold up the share intent.
        GlobalScope.launch {
            ProfileTracker(context.applicationContext as Application).trackClickShareProfile(uiSourceForTracking)
        }
        Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // The share text is built at once on the calling thread, from the user repository and
            // the profile config that is required.
            val shareText = GetProfileShareTextUseCase(
                context,
                UserServiceLocator.getUserRepo3(),
                ConfigProvider.requireConfig(context.applicationContext as Application)
            ).invoke()
            putExtra(Intent.EXTRA_TEXT, shareText)
        }.also {
            context.startActivity(it)
        }
    }

    fun openSocialProfile(context: Context, userGuid: String, trackingEntryPoint: String) {
        context.startActivity(
            Intent(
                context,
                SocialProfileActivity::class.java
            ).putExtra(
                "userGuid",
                userGuid
            ).putExtra(
                "entryPoint",
                trackingEntryPoint
            )
        )
    }

    /**
     * Back press and taps outside cannot cancel it, so the close button is the only way to dismiss
     * it.
     */
    fun showResendConfirmationError(context: Context) {
        AlertDialog.Builder(context)
            .setCancelable(false)
            .setMessage(R.string.profile_error_resending_confirmation)
            .setPositiveButton(
                R.string.profile_check_your_inbox_closebutton
            ) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * The message is formatted with the user's email, read from the repository when the dialog is
     * built.
     */
    fun showCheckYourInboxDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setCancelable(false)
            .setMessage(
                activity.getString(
                    R.string.profile_check_your_inbox_description,
                    UserServiceLocator.getUserRepo3().email()
                )
            )
            .setPositiveButton(
                R.string.profile_check_your_inbox_closebutton
            ) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    @JvmOverloads
    fun openEditProfile(
        context: Context,
        focusEmailField: Boolean = false,
        openBackgroundImagePicker: Boolean = false,
        focusBiographyField: Boolean = false,
        uiSource: EditProfileUiSource
    ) {
        // When more than one flag is set, the first match in this order wins. For example,
        // focusEmailField and openBackgroundImagePicker both true give "edit_background_image",
        // and no flags give "edit_profile".
        val triggerAction = when {
            focusBiographyField -> "edit_bigraphy_text"
            openBackgroundImagePicker -> "edit_background_image"
            focusEmailField -> "edit_email"
            else -> "edit_profile"
        }
        (context as AppCompatActivity).startActivityForResult(
            Intent(context, UserProfileEditActivity::class.java)
                .putExtra("focus_email_field", focusEmailField)
                .putExtra("open_background_image_picker", openBackgroundImagePicker)
                .putExtra("ui_source", uiSource.value)
                .putExtra("trigger_action", triggerAction)
                .putExtra("focus_biography_field", focusBiographyField),
            2336541,
        )
    }

    /**
     * Each value's string is what goes into the "ui_source" extra of the edit screen intent.
     */
    enum class EditProfileUiSource(val value: String) {
        SOCIAL_PROFILE("social_profile"),
        PROFILE_ME("profile_me"),
        SETTINGS("settings"),
        MORE_TAB("more_tab")
    }
}
