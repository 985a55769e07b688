package app.ui.clicks

import android.view.View

class ViewClickDispatcher(
    val kind: Int,
    val callback: (() -> Unit)?
) : View.OnClickListener {

  override fun onClick(view: View?) {
    when (kind) {
      // Kinds 0 to 13 throw NullPointerException when the callback is null.
      0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13 -> callback!!.invoke()
      // Only the default branch tolerates a missing callback.
      else -> callback?.invoke()
    }
  }
}
