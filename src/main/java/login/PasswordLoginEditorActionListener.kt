/*
 * Lets the keyboard submit the password form, calling the login listener on the Done action or on
 * an Enter key event.
 */
package login

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.dradatro.android.login.dradatro.login.ui.PasswordLoginView

class PasswordLoginEditorActionListener(private val view: PasswordLoginView) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {

        if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
            view.pwLoginViewListener?.onLoginClicked()
        }
        // Returning false leaves the event unconsumed, so the editor's default handling still runs
        // after the login call.
        return false
    }
}
