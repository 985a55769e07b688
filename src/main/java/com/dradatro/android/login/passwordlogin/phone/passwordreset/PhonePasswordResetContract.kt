/*
 * Defines the phone password-reset presenter, view and interactor, plus a ViewViewProxy that
 * implements the view by wrapping each call and its arguments in a ViewAction handed to
 * ViewProxy.dispatch. Every action reports a dispatch mode and whether it is removed after
 * execution. The error and description actions are removed after running, while clearing the token
 * text, enabling the button and finishing are not. Interactor checks return plain booleans, and
 * the two request methods return Completable, so success or failure arrives as completion or
 * error.
 */
package com.dradatro.android.login.passwordlogin.phone.passwordreset

import com.dradatro.android.mvp.presenter.BasePresenter
import com.dradatro.android.mvp.view.BaseView
import com.dradatro.android.mvp.view.proxy.ViewProxy
import io.reactivex.Completable

interface PhonePasswordResetContract {

	/**
	 * Binds the presenter to View::class.java through BasePresenter. Subclasses provide the user
	 * steps from phone entry to a new password.
	 */
	abstract class Presenter : BasePresenter<View>(View::class.java) {
		abstract fun onPhoneNumberEntered(phoneNumber: String)

		abstract fun submitSmsToken(smsToken: String)

		abstract fun requestSmsToken()

		/**
		 * Takes the token together with the new password, matching resetPassword2, which needs
		 * phone number, token and password in one call.
		 */
		abstract fun submitNewPassword(smsToken: String, newPassword: String)
	}

	interface View : BaseView {

		fun showInvalidPasswordError(passwordForced: Boolean)

		fun showSmsTokenDescription(phoneNumber: String)

		fun clearSmsTokenText()

		fun enableSetPasswordButton(enable: Boolean)

		fun showInvalidSmsTokenError()

		fun showRequestPhoneVerificationSmsError()

		fun showRateLimitError()

		fun showResetPasswordFailedError()

		fun showInternalServerError()

		fun showNetworkUnavailable()

		/**
		 * Carries the email address and password along with the success flag to what the view does
		 * on finishing.
		 */
		fun finish(success: Boolean, emailAddress: String, password: String)

		companion object
	}

	interface Interactor {
		fun isPasswordValid(password: String): Boolean

		fun isSmsTokenValid(smsToken: String): Boolean

		fun requestPhoneVerificationSms(phoneNumber: String): Completable

		fun resetPassword2(phoneNumber: String, smsToken: String, password: String): Completable

		fun isNetworkAvailable(): Boolean

	}

	// Queues view calls as actions so they reach the view once one is attached
	open class ViewViewProxy : ViewProxy(), View {
		override fun getView() = this

		override fun showInvalidPasswordError(passwordForced: Boolean) {
			dispatch(ShowInvalidPasswordError(passwordForced))
		}

		/**
		 * Each action keeps the arguments given at call time, so it later runs the view method
		 * with those values.
		 */
		private class ShowInvalidPasswordError(private val passwordForced: Boolean) : ViewAction {
			/**
			 * Mode 1 with removal after execution is shared by every error action in this proxy.
			 */
			override fun getDispatchMode() = 1

			override fun removeAfterExecution() = true

			override fun execute(view: Any) {
				(view as View).showInvalidPasswordError(passwordForced)
			}
		}

		override fun showSmsTokenDescription(phoneNumber: String) {
			dispatch(ShowSmsTokenDescription(phoneNumber))
		}

		private class ShowSmsTokenDescription(private val phoneNumber: String) : ViewAction {
			/**
			 * The only action with mode 2; like the errors, it is removed after execution.
			 */
			override fun getDispatchMode() = 2

			override fun removeAfterExecution() = true

			override fun execute(view: Any) {
				(view as View).showSmsTokenDescription(phoneNumber)
			}
		}

		override fun clearSmsTokenText() {
			dispatch(ClearSmsTokenText())
		}

		private class ClearSmsTokenText : ViewAction {
			/**
			 * Mode 0 and kept after execution, the same pair used by EnableSetPasswordButton and
			 * Finish.
			 */
			override fun getDispatchMode() = 0

			override fun removeAfterExecution() = false

			override fun execute(view: Any) {
				(view as View).clearSmsTokenText()
			}
		}

		override fun enableSetPasswordButton(enable: Boolean) {
			dispatch(EnableSetPasswordButton(enable))
		}

		private class EnableSetPasswordButton(private val enable: Boolean) : ViewAction {
			override fun getDispatchMode() = 0

			override fun removeAfterExecution() = false

			override fun execute(view: Any) {
				(view as View).enableSetPasswordButton(enable)
			}
		}

		override fun showInvalidSmsTokenError() {
			dispatch(ShowInvalidSmsTokenError())
		}

		private class ShowInvalidSmsTokenError : ViewAction {
			override fun getDispatchMode() = 1

			override fun removeAfterExecution() = true

			override fun execute(view: Any) {
				(view as View).showInvalidSmsTokenError()
			}
		}

		override fun showRequestPhoneVerificationSmsError() {
			dispatch(ShowRequestPhoneVerificationSmsError())
		}

		private class ShowRequestPhoneVerificationSmsError : ViewAction {
			override fun getDispatchMode() = 1

			override fun removeAfterExecution() = true

			override fun execute(view: Any) {
				(view as View).showRequestPhoneVerificationSmsError()
			}
		}

		override fun showRateLimitError() {
			dispatch(ShowRateLimitError())
		}

		private class ShowRateLimitError : ViewAction {
			override fun getDispatchMode() = 1

			override fun removeAfterExecution() = true

			override fun execute(view: Any) {
				(view as View).showRateLimitError()
			}
		}

		override fun showResetPasswordFailedError() {
			dispatch(ShowResetPasswordFailedError())
		}

		private class ShowResetPasswordFailedError : ViewAction {
			override fun getDispatchMode() = 1

			override fun removeAfterExecution() = true

			override fun execute(view: Any) {
				(view as View).showResetPasswordFailedError()
			}
		}

		override fun showInternalServerError() {
			dispatch(ShowInternalServerError())
		}

		private class ShowInternalServerError : ViewAction {
			override fun getDispatchMode() = 1

			override fun removeAfterExecution() = true

			override fun execute(view: Any) {
				(view as View).showInternalServerError()
			}
		}

		override fun showNetworkUnavailable() {
			dispatch(ShowNetworkUnavailable())
		}

		private class ShowNetworkUnavailable : ViewAction {
			override fun getDispatchMode() = 1

			override fun removeAfterExecution() = true

			override fun execute(view: Any) {
				(view as View).showNetworkUnavailable()
			}
		}

		override fun finish(success: Boolean, emailAddress: String, password: String) {
			dispatch(Finish(success, emailAddress, password))
		}

		/**
		 * Holds the email address and password in fields for as long as the action object exists.
		 */
		private class Finish(
			private val success: Boolean,
			private val emailAddress: String,
			private val password: String
		) : ViewAction {
			override fun getDispatchMode() = 0

			override fun removeAfterExecution() = false

			override fun execute(view: Any) {
				(view as View).finish(success, emailAddress, password)
			}
		}
	}
}
