package app.ui.dismiss

import android.content.DialogInterface

class DismissDispatcher(
    val kind: Int,
    val callback: (() -> Unit)?
) : DialogInterface.OnDismissListener {

  /**
   * Runs the callback on any dismiss; the dialog argument is not used.
   */
  override fun onDismiss(dialog: DialogInterface?) {
    when (kind) {
      0 -> callback!!.invoke()
      // Only the default branch tolerates a missing callback.
      else -> callback?.invoke()
    }
  }
}
