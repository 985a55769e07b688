/*
 * Action that ends the login flow: it resets the repository's login step to 0, then emits
 * PostAuthentication.
 */
package app.login.rx

import com.dradatro.android.login.model.LoginModel
import com.dradatro.android.login.model.LoginState
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Action

class LoginCompletionAction(
        val type: String,
        val model: LoginModel,
        val emitter: ObservableEmitter<LoginState>
) : Action {
    override fun run() {
        // Resetting first means observers that handle PostAuthentication synchronously already see
        // step 0.
        model.userRepo.loginStep.value = 0
        emitter.onNext(LoginState.PostAuthentication)
    }
}
