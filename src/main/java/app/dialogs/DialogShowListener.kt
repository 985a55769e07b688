/*
 * Styles or hands over a dialog when it is shown, chosen by kind, which is fixed at construction.
 * It ignores the DialogInterface passed to onShow and uses the RtDialog given to the constructor.
 */
package app.dialogs

import android.content.DialogInterface

import androidx.core.content.ContextCompat

import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.ui.components.dialog.RtDialog

class DialogShowListener(val dialog: RtDialog, val kind: Int) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        when (kind) {
            // Kind 0 tints the positive button red; every other kind hands over to RtDialog.
            0 -> {
                // Safe call: if the layout has no view with this id, no color is set and nothing
                // throws.
                val button = dialog.findViewById<RtButton>(R.id.dialogButtonPositive)
                button?.setTextColor(
                    ContextCompat.getColor(dialog.context, com.dradatro.android.zendesk.R.color.red)
                )
            }
            else -> {
                RtDialog.onDialogShown(dialog)
            }
        }
    }
}
