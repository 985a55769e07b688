/*
 * Adapts the shared password-login presenter to phone numbers: a password reset first checks that
 * the number belongs to a user and only then starts the reset. Failures along that chain become
 * specific view errors. authenticate sends an Authenticate event to the shared LoginCoreViewModel
 * instead of calling the network itself. Progress is shown when a request starts and hidden on
 * each outcome.
 */
package com.dradatro.android.login.dradatro.login.phone

import com.dradatro.android.login.contract.LoginCoreViewModel
import com.dradatro.android.login.contract.LoginFlowEvent
import com.dradatro.android.login.errorhandling.GenericServerLoginError
import com.dradatro.android.login.errorhandling.NoNetworkLoginError
import com.dradatro.android.login.errorhandling.UnknownLoginError
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.registration.Password
import com.dradatro.android.login.dradatro.login.PasswordLoginContract
import com.dradatro.android.login.dradatro.login.PasswordLoginPresenter
import com.dradatro.android.login.dradatro.login.UserExistsState
import com.dradatro.android.login.dradatro.login.phone.CheckUserExistException.Error
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class PhoneLoginPresenter(
    model: LoginCoreViewModel,
    interactor: PasswordLoginContract.Interactor,
    trackingInteractor: PasswordLoginContract.TrackingInteractor
) : PasswordLoginPresenter(model, interactor, trackingInteractor) {

    /**
     * The existence check and the reset request run on the IO scheduler, and results are handled
     * on the main thread. The subscription goes into disposables, so it ends with the presenter.
     * On completion progress is hidden and the view opens the reset screen for loginId.
     */
    override fun requestPasswordReset(loginId: String) {
        view().showProgress()
        disposables.add(interactor.checkUserExists(loginId).flatMapCompletable {
            // if the user with a particular phone number exists, request the sms verification
            when (it) {
                UserExistsState.ALREADY_EXISTING -> interactor.startPasswordReset(loginId)
                UserExistsState.NOT_EXISTING -> Completable.error(
                        CheckUserExistException(Error.USER_NOT_EXISTING)
                )
                else -> Completable.error(CheckUserExistException(Error.GENERIC_ISSUE))
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    view().hideProgress()
                    when (it) {
                        is CheckUserExistException -> {
                            // This method raises only USER_NOT_EXISTING and GENERIC_ISSUE;
                            // NO_INTERNET and SERVER_ISSUE can only reach here from the interactor
                            // calls in the chain.
                            when (it.error) {
                                Error.NO_INTERNET -> {
                                    view.showError(NoNetworkLoginError())
                                }
                                Error.SERVER_ISSUE -> {
                                    view.showError(GenericServerLoginError(false))
                                }
                                Error.GENERIC_ISSUE -> {
                                    view.showError(UnknownLoginError(false))
                                }
                                Error.USER_NOT_EXISTING -> {
                                    view.showUserDoesNotExistError()
                                }
                            }
                        }
                        is HttpException -> {
                            // 400 means the verification SMS could not be requested, 500 gives the
                            // server error, and any other code (for example 404) gives the unknown
                            // error.
                            when (it.code()
                            ) {
                                400 -> view.showRequestVerificationSmsError()
                                500 -> view.showError(GenericServerLoginError(false))
                                else -> view.showError(UnknownLoginError(false))
                            }
                        }
                        else -> {
                            view.showError(UnknownLoginError(false))
                        }
                    }
                }, onComplete = {
                    view().hideProgress()
                    view().showResetPassword(loginId)
                })
        )
    }

    override fun handleInvalidLoginId(loginId: String, isNotQualified: Boolean) {
        // isNotQualified is ignored; every invalid number produces the same field error.
        view().showInvalidLoginIdError()
    }

    override fun handleError(throwable: Throwable) {
        // Only clears progress; no message is shown for the error here.
        view().hideProgress()
    }

    /**
     * Progress is driven directly through the view's showProgress and hideProgress, so the base
     * class's progress signal is not used.
     */
    override fun onProgressChanged(inProgress: Boolean) {
        //no op
    }

    /**
     * The login result is not handled here; it comes back through the model. The account type is
     * taken from the interactor.
     */
    override fun authenticate(loginId: String, password: Password) {
        view().hideKeyboard()
        view().showProgress()

        val loginRegistrationData = LoginRegistrationData(
            false,
            phoneNumber = loginId,
            password = password,
            socialTokenKey = loginId // the phone number is passed as social token key as well
        )
        model.perform(LoginFlowEvent.Authenticate(interactor.getAccountType(), loginRegistrationData))
    }

}
