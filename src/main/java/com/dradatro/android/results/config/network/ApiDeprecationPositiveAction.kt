/*
 * Positive-button handler for the API deprecation dialog that sends the user to this app's store
 * listing. It tries a market link first and falls back to the web store page when no app handles
 * that link.
 */
package com.dradatro.android.results.config.network

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.ui.components.dialog.RtDialog

internal object ApiDeprecationPositiveAction : (RtDialog) -> Unit {

    override fun invoke(dialog: RtDialog) {
        val resultsApplication = ResultsApplication.getInstance()
        // The application's active activity supplies both the package name for the store link and
        // the context used to start it.
        val activeActivity: Activity? = resultsApplication.activeActivity.value
        if (activeActivity != null) {
            try {
                activeActivity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=${activeActivity.packageName}")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                // No store app to handle the market link, open the store web page instead
                activeActivity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=${activeActivity.packageName}")
                    )
                )
            }
        } else {
            // With no active activity nothing can be launched, so the dialog is closed instead; on
            // the launch path the dialog is not dismissed here.
            dialog.dismiss()
        }
    }
}
