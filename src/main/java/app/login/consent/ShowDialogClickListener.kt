/*
 * Runs the ShowDialog event's deleteButtonAction on any button click, ignoring the dialog and
 * which button was pressed.
 */
package app.login.consent

import android.content.DialogInterface
import com.dradatro.android.appstart.cci.CciConsentViewModel

class ShowDialogClickListener(val event: CciConsentViewModel.Event.ShowDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        this.event.deleteButtonAction.invoke()
    }

}
