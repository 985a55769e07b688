/*
 * Base type for login errors: it holds a message string resource, an optional title resource and
 * format arguments, and shows them in an alert dialog.
 */
package com.dradatro.android.login.errorhandling

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.dradatro.android.results.lite.R

open class LoginError(@StringRes val messageRes: Int, @StringRes val titleRes: Int? = null, val args: List<String?> = emptyList()) {
    fun show(context: Context, onDismiss: () -> Unit = {}) {
        AlertDialog.Builder(context).apply {
            titleRes?.let { setTitle(titleRes) }
            // The formatting overload is used only when args exist; a null arg is formatted as the
            // text "null".
            setMessage(if (args.isEmpty()) context.getString(messageRes) else context.getString(messageRes, *args.toTypedArray()))
            setOnDismissListener { onDismiss() }
            // The OK button has no listener, so tapping it just dismisses the dialog, which still
            // calls onDismiss.
            setPositiveButton(R.string.simple_dialog_button_ok, null)
            show()
        }
    }
}
