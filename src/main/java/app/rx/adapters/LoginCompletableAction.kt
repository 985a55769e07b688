package app.rx.adapters

import com.dradatro.android.login.LoginViewModel
import io.reactivex.functions.Action

/**
 * Finishes the login flow when the completable completes.
 */
class LoginCompletableAction(val viewModel: LoginViewModel ): Action {
    override fun run() {
        // No value arrives here, so this call is the whole reaction to success.
        viewModel.finishWithSuccess()
    }
}
