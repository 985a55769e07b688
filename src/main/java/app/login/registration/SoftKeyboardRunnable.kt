/*
 * Moves focus to the given field and asks the input method to show the keyboard, but only if the
 * focus request succeeds. If there is no input method service, the safe cast gives null and no
 * request is made.
 */
package app.login.registration

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class SoftKeyboardRunnable(editText: EditText) : Runnable {
  val view: View = editText

  override fun run() {
    val isFocused = view.requestFocus()
    if (isFocused) {
      val context = view.context
      val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
      imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
  }
}
