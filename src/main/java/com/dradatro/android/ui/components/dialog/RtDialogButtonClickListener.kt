/*
 * Turns a click on one of the dialog's two buttons into dialog actions. Type 0 runs the content's
 * positive action and then the positive callback or listener, type 1 the negative callback or
 * listener, and either button then dismisses the dialog when it allows that.
 */
package com.dradatro.android.ui.components.dialog

import android.view.View

internal class RtDialogButtonClickListener(
        val dialog: RtDialog,
        val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any type other than 0 or 1 makes the click do nothing.
        when (type) {
            // positive button
            0 -> {
                dialog.applyToContent {
                    it.positiveContentAction()
                }
                dialog.positiveCallback?.invoke(dialog) ?: dialog.positiveListener?.onDialogClick(dialog)
                if (dialog.allowsDismiss) {
                    dialog.dismiss()
                }
            }
            // negative button
            1 -> {
                dialog.negativeCallback?.invoke(dialog) ?: dialog.negativeListener?.onDialogClick(dialog)
                if (dialog.allowsDismiss) {
                    dialog.dismiss()
                }
            }
        }

    }
}
