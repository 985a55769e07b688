/*
 * Email variant of PasswordLoginPresenter: it chooses error-tracking keys from the field state and
 * the forgot-password mode, and runs the password-reset request while showing progress on the
 * view.
 */
package com.dradatro.android.login.passwordlogin.email

import com.dradatro.android.login.passwordlogin.PasswordLoginContract
import com.dradatro.android.login.passwordlogin.PasswordLoginPresenter
import com.dradatro.android.util.StringUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class EmailLoginPresenter(
    loginInteractor: PasswordLoginContract.Interactor,
    trackingInteractor: PasswordLoginContract.TrackingInteractor
) : PasswordLoginPresenter(
    loginInteractor,
    trackingInteractor
) {
    /**
     * The error is always shown; only the tracking key differs. For example, an empty id in
     * forgot-password mode tracks forgot_password_email_empty, and "abc" at login tracks
     * login_email_invalid.
     */
    override fun validateLoginId(loginId: String, forgotPassword: Boolean) {
        view().showInvalidLoginIdError()
        if (StringUtil.isEmpty(loginId)) {
            trackingInteractor.trackError(
                if (forgotPassword) "forgot_password_email_empty" else "login_email_empty"
            )
        } else {
            trackingInteractor.trackError(
                if (forgotPassword) "forgot_password_email_invalid" else "login_email_invalid"
            )
        }
    }

    override fun requestPasswordResetFor(loginId: String) {
        view().hideKeyboard()
        // When offline, the view gets the no-internet error and no progress is shown.
        if (!loginInteractor.isForgotPasswordEnabled()) {
            view().showNoInternetError()
            return
        }
        view().showProgress()
        // onErrorComplete turns a failed request into completion, so on success and failure alike
        // the progress is hidden, and the view shows the reset notice and leaves forgot-password
        // mode. The subscription is kept in disposables.
        disposables.add(
            loginInteractor.requestPasswordReset(loginId)
                .subscribeOn(Schedulers.ˎ())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete()
                .subscribeBy {
                    view().hideProgress()
                    view().showResetPassword(loginId)
                    forgotPasswordMode = false
                    view().leaveForgotPasswordMode()
                }
        )
    }

}
