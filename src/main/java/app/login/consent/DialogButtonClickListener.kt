/*
 * Reacts to a dialog button press by branching on the buttonType fixed at construction, not on the
 * pressed button: each variant cancels, dismisses or ignores the press.
 */
package app.login.consent

import android.content.DialogInterface
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraActivity

class DialogButtonClickListener(val buttonType: Int): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when(buttonType) {
            // no action for these variants
            0 -> {}
            1 -> dialog.cancel()
            2 -> dialog.cancel()
            // The only variant that uses which, passing the pressed button along with the dialog.
            3 -> GarriVikCameraActivity.onDialogButtonClick(dialog, which)
            4 -> {}
            5 -> dialog.dismiss()
            6 -> dialog.dismiss()
            7 -> dialog.cancel()
            else -> dialog.dismiss()
        }
    }
}
