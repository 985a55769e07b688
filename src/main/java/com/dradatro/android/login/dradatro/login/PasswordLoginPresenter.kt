/*
 * Checks the login input, then either starts authentication through the shared login view model
 * or, in forgot-password mode, asks for a password reset. Authentication failures come back
 * through the view model's error stream, which init subscribes to on the main thread. The tab bar
 * is hidden when a login starts and shown again on invalid input or on any error. Valid input on
 * either path casts this presenter to EmailLoginPresenter.
 */
package com.dradatro.android.login.dradatro.login

import com.dradatro.android.login.contract.LoginCoreViewModel
import com.dradatro.android.login.contract.LoginFlowEvent
import com.dradatro.android.login.errorhandling.CancelledException
import com.dradatro.android.login.errorhandling.LoginErrorHandler
import com.dradatro.android.login.errorhandling.NoNetworkLoginError
import com.dradatro.android.login.model.LoginException
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.registration.Password
import com.dradatro.android.login.dradatro.login.email.EmailLoginPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

abstract class PasswordLoginPresenter(
    val loginCoreViewModel: LoginCoreViewModel,
    val interactor: PasswordLoginContract.Interactor,
    val trackingInteractor: PasswordLoginContract.TrackingInteractor
) : PasswordLoginContract.Presenter() {
  /**
   * Holds the error subscription and any password-reset request; the fragment disposes it in
   * onDestroy.
   */
  val disposables = CompositeDisposable()
  /**
   * Set by the fragment's forgot-password click and cleared by onBackPressed; it decides which
   * branch performLogin takes.
   */
  var isForgotPasswordMode: Boolean = false

  init {
    disposables.add(loginCoreViewModel.errors()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(::handleErrors))
  }

  /**
   * Every error, including a cancellation, first restores the tab bar and hides progress.
   */
  private fun handleErrors(throwable: Throwable) {
    view().notifyPagerFragmentTabBarVisibilityChanged(true)
    view().hideProgress()

    // A LoginException with status 401 shows the invalid-credentials message. Any other error
    // except CancelledException gets a message built for the account type's provider. A
    // cancellation shows nothing.
    when {
      (throwable as? LoginException)?.statusCode == 401 -> {
        view().showInvalidCredentialsError()
        trackingInteractor.trackLoginWrongCredentialsInteraction()
      }
      throwable !is CancelledException -> view().showError(
          LoginErrorHandler.createLoginError(false, throwable,
              interactor.getAccountType().providerName)
      )
    }
  }


  /**
   * Returns true only when leaving forgot-password mode used up the back press.
   */
  override fun onBackPressed(): Boolean =
      if (isForgotPasswordMode) {
        view().leaveForgotPasswordMode()
        isForgotPasswordMode = false
        true
      } else false

  override fun performLogin(loginId: String, password: Password) {
    val isValidUsername =
        interactor.isValidLoginId(loginId)
    val isValidPassword = interactor.isValidPassword(password)

    if (isForgotPasswordMode) {
      trackingInteractor.trackForgotPasswordAttemptInteraction()
      // In forgot-password mode the password is ignored; an invalid login id goes to updateLoginId
      // with its validation error shown.
      if (isValidUsername) (this as EmailLoginPresenter).run {
        view().hideKeyboard()
        // Without internet an error is shown and no reset request is made.
        if (!interactor.isInternetAvailable()) {
          view().showError(NoNetworkLoginError())
        } else {
          view().showProgress()
          disposables.add(interactor.startPasswordReset(loginId)
              .b(Schedulers.b())
              .a(AndroidSchedulers.mainThread())
              .c { throwable ->
                view().hideProgress()
                trackingInteractor.reportPasswordResetFailed()
                view().showError(LoginErrorHandler.createLoginError(false, throwable,
                    interactor.getAccountType().providerName))
              }
              .d()
              .subscribeBy(onComplete = {
                view().hideProgress()
                trackingInteractor.reportPasswordResetSuccess()
                view().updateEmail(loginId)
                view().notifyPagerFragmentTabBarVisibilityChanged(true)
                view().showEmailSent()
              }))
        }
      } else updateLoginId(loginId, showValidationError = true)
    } else {
      view().notifyPagerFragmentTabBarVisibilityChanged(false)
      if (isValidUsername && isValidPassword) (this as EmailLoginPresenter).run {
        view().hideKeyboard()
        view().showProgress()

        loginCoreViewModel.perform(LoginFlowEvent.Authenticate(interactor.getAccountType(),
            LoginRegistrationData(false, loginId, password, loginId)))
      } else {
        view().notifyPagerFragmentTabBarVisibilityChanged(true)

        // Only the first failed check is reported, so an invalid id hides the password message,
        // and here the id's validation error is not shown.
        when {
          !isValidUsername ->
            updateLoginId(loginId, showValidationError = false)
          !isValidPassword -> view().showInvalidCredentialsError()
        }
        // An empty password is tracked whether or not the id was valid.
        if (password.isEmpty()) {
          trackingInteractor.trackLoginPasswordEmptyInteraction()
        }
      }
    }
  }

  override fun destroy() {
    disposables.a()
  }

}
