/*
 * Base fragment for password-login screens that passes view callbacks to an abstract presenter and
 * carries out the presenter's UI requests: errors, toasts, keyboard, progress and tab bar.
 * Progress and tab-bar requests reach the parent only when it implements
 * EmailPhoneLoginPagerListener and are dropped otherwise. The presenter must be a
 * PasswordLoginPresenter, because the forgot-password click and onDestroy cast to it. During
 * teardown the view is detached in onDestroyView, then the presenter's subscriptions are disposed
 * in onDestroy.
 */
package com.dradatro.android.login.dradatro.login

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.login.LoginScope
import com.dradatro.android.login.contract.LoginCoreViewModel
import com.dradatro.android.login.contract.LoginEventProducer
import com.dradatro.android.login.errorhandling.LoginError
import com.dradatro.android.login.dradatro.R
import com.dradatro.android.login.dradatro.login.ui.EmailPhoneLoginPagerListener
import com.dradatro.android.login.passwordlogin.ui.PasswordLoginViewListener
import com.dradatro.android.login.view.BackPressHandler

@Instrumented
abstract class PasswordLoginBaseFragment : Fragment(), PasswordLoginContract.View,
    PasswordLoginViewListener, BackPressHandler, LoginEventProducer {
  override fun getLoginCoreViewModel(fragmentOwner: Fragment): LoginCoreViewModel =
      LoginScope.getViewModel()

  /**
   * Resolved on first use and then cached, including a null result when the fragment had no
   * activity at that moment, in which case hideKeyboard passes a null window token.
   */
  private val contentView: View? by lazy {
    activity?.findViewById<View>(android.R.id.content)
  }

  override fun showError(error: LoginError) {
    activity?.let { error.show(it) }
  }

  override fun showUserDoesNotExistError() {
    showError(LoginError(
        messageRes = R.string.reset_password_mobilenumber_not_found))
  }

  /**
   * Does nothing when the fragment has no activity or the activity is finishing.
   */
  override fun hideKeyboard() {
    activity?.apply {
      if (!isFinishing) {
        clearFocus()
        (getSystemService(
            Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            contentView?.windowToken, 0)
      }
    }
  }

  override fun onBackPressed(): Boolean = presenter.onBackPressed()

  @CallSuper
  override fun onDestroyView() {
    super.onDestroyView()
    presenter.onViewDetached()
  }

  fun showKeyboard(editText: View?) {
    editText?.requestFocus()
    // Shows the keyboard 200 ms after focus is requested, and only if the activity still exists
    // and is not finishing by then; a null view does nothing.
    editText?.postDelayed({
      activity?.apply {
        if (!isFinishing) {
          (getSystemService(
              Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(editText, 0)
        }
      }
    }, 200)
  }

  fun changeProgressVisibility(show: Boolean) {
    (parentFragment as? EmailPhoneLoginPagerListener)?.onChangeProgressVisibility(show)
  }

  fun showToast(@StringRes stringResId: Int) {
    Toast.makeText(activity, stringResId, Toast.LENGTH_LONG).show()
  }

  override fun notifyPagerFragmentTabBarVisibilityChanged(show: Boolean) {
    (parentFragment as? EmailPhoneLoginPagerListener)?.onChangeTabBarVisibility(show)
  }

  abstract val presenter: PasswordLoginContract.Presenter;

  /**
   * Puts the presenter into forgot-password mode before the view changes, so the next back press
   * leaves that mode instead of closing the screen.
   */
  override fun onForgotPasswordClicked() {
    (presenter as PasswordLoginPresenter).apply {
      isForgotPasswordMode = true
      trackingInteractor.reportForgotPasswordScreen()
      view().enterForgotPasswordMode()
    }
  }

  @CallSuper
  override fun onDestroy() {
    // Once the presenter's CompositeDisposable is disposed, anything added to it later is disposed
    // at once.
    super.onDestroy()
    (presenter as PasswordLoginPresenter).disposables.dispose()
  }
}
