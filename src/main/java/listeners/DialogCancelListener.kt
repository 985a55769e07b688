package listeners

import android.content.DialogInterface
import com.dradatro.android.ui.components.dialog.RtDialog

/**
 * Hands a cancelled dialog (back press or outside tap) to the given block.
 */
class DialogCancelListener(
    private val dialog: RtDialog,
    private val onCancel: (RtDialog) -> Unit
) : DialogInterface.OnCancelListener {

    override fun onCancel(di: DialogInterface?) {
        onCancel(dialog)
    }
}
