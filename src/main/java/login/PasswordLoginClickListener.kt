/*
 * Forwards password-login clicks to the view's listener: code 0 means login, any other code means
 * forgot-password, and nothing happens without a listener.
 */
package login

import android.view.View
import com.dradatro.android.login.dradatro.login.ui.PasswordLoginView

class PasswordLoginClickListener(private val view: PasswordLoginView, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(action) {
            0 -> view.pwLoginViewListener?.onLoginClicked()
            else -> view.pwLoginViewListener?.onForgotPasswordClicked()
        }
    }
}
