/*
 * Turns a dialog's destructive button red once the dialog is shown, with kind choosing how host
 * and target are read. Kind 0 takes host as a CciConsentActivity that supplies resources and
 * theme, and target as the AlertDialog to change. Any other kind takes host as the RtDialog and
 * target as the fragment whose context resolves the color.
 */
package app.login.consent

import android.content.DialogInterface
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.dradatro.android.appstart.cci.CciConsentActivity
import com.dradatro.android.hdc.view.HDCBottomSheetFragment
import com.dradatro.android.results.features.editworkout.EditWorkoutFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.ui.components.dialog.RtDialog

class DialogShowListener(val kind: Int, val host: Any, val target: Any):
    DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        when(kind) {
            // CciConsentActivity
            0 -> {
                val res = (host as CciConsentActivity).resources
                // The cast on the previous line smart-casts host, so its theme is read without
                // another cast.
                val theme = host.theme
                val color = ResourcesCompat.getColor(res, R.color.red, theme)
                (target as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color)
            }

            // HDCBottomSheetFragment
            1 -> {
                // This cast lets target call requireContext below; a target of another type throws
                // ClassCastException.
                target as HDCBottomSheetFragment
                val dialog = host as RtDialog
                val deleteButton = dialog.findViewById<Button>(R.id.dialogButtonNegative)
                deleteButton?.let { it.setTextColor(ContextCompat.getColor(target.requireContext(), com.dradatro.android.zendesk.R.color.red)) }
            }

            // EditWorkoutFragment
            else -> {
                target as EditWorkoutFragment
                val dialog = host as RtDialog
                // Unlike kind 1, this looks up the positive button; if the lookup returns null,
                // the recolor is skipped.
                val deleteButton = dialog.findViewById<RtButton>(R.id.dialogButtonPositive)
                deleteButton?.let { it.setTextColor(ContextCompat.getColor(target.requireContext(), com.dradatro.android.zendesk.R.color.red)) }
            }
        }
    }
}
