/*
 * Negative-button handler for the API deprecation dialog that only dismisses the dialog.
 */
package com.dradatro.android.results.config.network

import com.dradatro.android.ui.components.dialog.RtDialog

internal object ApiDeprecationNegativeAction : (RtDialog) -> Unit {

    override fun invoke(dialog: RtDialog) {
        dialog.dismiss()
    }
}
