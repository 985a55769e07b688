/*
 * Shows an alert whose positive button opens this app's details page in system settings, where the
 * user can change its permissions by hand.
 */
package com.dradatro.android.followers.discovery.usecases

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.dialog.RtDialog

object ShowPermissionSettingsDialogUseCase {
    fun showSettingsDialog(activity: AppCompatActivity) {
        RtDialog(activity)
            .apply {
                showAlert(
                    R.string.followers_connect_to_contacts_settings_alert_title,
                    R.string.followers_connect_to_contacts_settings_alert_subtitle
                )
                setPositiveButton(R.string.followers_connect_to_contacts_settings_alert_cta, null, callback = {
                    Intent().run {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        // The package scheme URI points the settings action at this app's own
                        // page.
                        data = Uri.parse("package:${activity.packageName}")
                        activity.startActivity(this)
                    }
                })
            }
            .show()
    }
}
