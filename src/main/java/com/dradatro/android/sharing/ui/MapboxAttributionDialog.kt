package com.dradatro.android.sharing.ui

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes

/**
 * The map attribution dialog of the background selection step: each of its buttons opens the
 * link of its attribution (MapboxAttributionListener) and closes the dialog.
 */
object MapboxAttributionDialog {

    @JvmStatic
    fun openLink(@StringRes linkRes: Int, dialog: AlertDialog) {
        val context = dialog.context
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(linkRes))))
        } catch (e: ActivityNotFoundException) {
            // No browser: the dialog just closes.
        }
        dialog.dismiss()
    }
}
