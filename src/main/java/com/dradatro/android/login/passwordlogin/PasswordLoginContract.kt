/*
 * Defines the pieces of the password login screen: a View that the presenter drives, a proxy that
 * stands in for that View, an abstract Presenter, and interactors for login logic and for
 * tracking. The proxy implements every View method by building a small ViewAction object that
 * records the call and its arguments, then hands it to the inherited dispatch; when that action is
 * executed it casts its receiver to View and repeats the call. Each action also reports a grouping
 * flag and a group number, which set the progress, forgot-password-mode and error actions apart
 * from the ungrouped one-off commands.
 */
package com.dradatro.android.login.passwordlogin

import com.dradatro.android.mvp.presenter.BasePresenter
import com.dradatro.android.mvp.view.BaseView
import com.dradatro.android.mvp.view.proxy.ViewProxy
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Has no abstract members of its own; it only groups the nested contract types.
 */
interface PasswordLoginContract {

    /**
     * Commands the presenter issues to the screen; each returns nothing, so data flows one way,
     * from presenter to view.
     */
    interface View : BaseView {
        fun clearFocus()
        fun showProgress()
        fun showNoInternetError()
        fun showInvalidLoginIdError()
        /**
         * Unlike most members it carries data, and the proxy action built for it keeps both
         * strings in private fields until it is executed.
         */
        fun onSmartLockCredentialsReceived(loginId: String, password: String)
        /**
         * PasswordLoginPresenter calls this with false when a login attempt starts and with true
         * when validation fails or a failure status arrives.
         */
        fun notifyPagerFragmentTabBarVisibilityChanged(visible: Boolean)
        fun leaveForgotPasswordMode()
        fun showResetPassword(loginId: String)
        fun enterForgotPasswordMode()
        fun hideProgress()
        fun closeAndContinueLogin()
        fun showInvalidCredentialsError()
        fun saveSmartLockCredentials()
        fun focusInputField()
        fun hideKeyboard()
        fun showInternalServerError()
        fun showInvalidPasswordError()

        companion object
    }

    /**
     * Implements View by turning each call into a ViewAction passed to the inherited dispatch
     * instead of touching a screen directly; the real View only sees the call when an action's
     * execute runs with it as the receiver.
     */
    class ViewViewProxy : com.dradatro.android.mvp.view.proxy.ViewProxy(), View {
        /**
         * Returns the proxy itself, not a wrapped screen.
         */
        override fun getView(): Any {
            return this
        }

        override fun clearFocus() {
            dispatch(ClearFocus())
        }

        override fun showProgress() {
            dispatch(ShowProgress())
        }

        override fun showNoInternetError() {
            dispatch(ShowNoInternetError())
        }

        override fun showInvalidLoginIdError() {
            dispatch(ShowInvalidLoginIdError())
        }

        override fun onSmartLockCredentialsReceived(loginId: String, password: String) {
            dispatch(OnSmartLockCredentialsReceived(loginId, password))
        }

        override fun notifyPagerFragmentTabBarVisibilityChanged(visible: Boolean) {
            dispatch(NotifyPagerFragmentTabBarVisibilityChanged(visible))
        }

        override fun leaveForgotPasswordMode() {
            dispatch(LeaveForgotPasswordMode())
        }

        override fun showResetPassword(loginId: String) {
            dispatch(ShowResetPassword(loginId))
        }

        override fun enterForgotPasswordMode() {
            dispatch(EnterForgotPasswordMode())
        }

        override fun hideProgress() {
            dispatch(HideProgress())
        }

        override fun closeAndContinueLogin() {
            dispatch(CloseAndContinueLogin())
        }

        override fun showInvalidCredentialsError() {
            dispatch(ShowInvalidCredentialsError())
        }

        override fun saveSmartLockCredentials() {
            dispatch(SaveSmartLockCredentials())
        }

        override fun focusInputField() {
            dispatch(FocusInputField())
        }

        override fun hideKeyboard() {
            dispatch(HideKeyboard())
        }

        override fun showInternalServerError() {
            dispatch(ShowInternalServerError())
        }

        override fun showInvalidPasswordError() {
            dispatch(ShowInvalidPasswordError())
        }

        /**
         * Group 1 is shared only with HideProgress, so showing and hiding progress fall in one
         * group.
         */
        private class ShowProgress : ViewProxy.ViewAction {
            override fun isGrouped(): Boolean {
                return true
            }

            override fun getGroup(): Int {
                return 1
            }

            /**
             * The cast throws ClassCastException if the receiver does not implement View; every
             * action here relies on the same cast.
             */
            override fun execute(receiver: Any) {
                (receiver as View).showProgress()
            }
        }

        private class HideProgress : ViewProxy.ViewAction {
            override fun isGrouped(): Boolean {
                return true
            }

            override fun getGroup(): Int {
                return 1
            }

            override fun execute(receiver: Any) {
                (receiver as View).hideProgress()
            }
        }

        /**
         * Group 3 is shared by all five error actions: no internet, internal server, invalid
         * credentials, invalid login id and invalid password.
         */
        private class ShowNoInternetError : ViewProxy.ViewAction {
            override fun isGrouped(): Boolean {
                return true
            }

            override fun getGroup(): Int {
                return 3
            }

            override fun execute(receiver: Any) {
                (receiver as View).showNoInternetError()
            }
        }

        private class ShowInternalServerError : ViewProxy.ViewAction {
            override fun isGrouped(): Boolean {
                return true
            }

            override fun getGroup(): Int {
                return 3
            }

            override fun execute(receiver: Any) {
                (receiver as View).showInternalServerError()
            }
        }

        private class ShowInvalidCredentialsError : ViewProxy.ViewAction {
            override fun isGrouped(): Boolean {
                return true
            }

            override fun getGroup(): Int {
                return 3
            }

            override fun execute(receiver: Any) {
                (receiver as View).showInvalidCredentialsError()
            }
        }

        private class ShowInvalidLoginIdError : ViewProxy.ViewAction {
            override fun isGrouped(): Boolean {
                return true
            }

            override fun getGroup(): Int {
                return 3
            }

            override fun execute(receiver: Any) {
                (receiver as View).showInvalidLoginIdError()
            }
        }

        private class ShowInvalidPasswordError : ViewProxy.ViewAction {
            override fun isGrouped(): Boolean {
                return true
            }

            override fun getGroup(): Int {
                return 3
            }

            override fun execute(receiver: Any) {
                (receiver as View).showInvalidPasswordError()
            }
        }

        /**
         * Ungrouped with group 0, like every action that carries arguments; the login id and
         * password stay in this object until execute passes them on.
         */
        private class OnSmartLockCredentialsReceived constructor(private val loginId: String, private val password: String) : ViewProxy.ViewAction {
            override fun isGrouped(): Boolean {
                return false
            }

            override fun getGroup(): Int {
                return 0
            }

            override fun execute(receiver: Any) {
                (receiver as View).onSmartLockCredentialsReceived(loginId, password)
            }
        }

        private class ShowResetPassword constructor(private val loginId: String) : ViewProxy.ViewAction {
            override fun isGrouped(): Boolean {
                return false
            }

            override fun getGroup(): Int {
                return 0
            }

            override fun execute(receiver: Any) {
                (receiver as View).showResetPassword(loginId)
            }
        }

        /**
         * The flag is captured when the action is built, so a later execute passes the value the
         * presenter gave then.
         */
        private class NotifyPagerFragmentTabBarVisibilityChanged constructor(private val visible: Boolean) : ViewProxy.ViewAction {
            override fun isGrouped(): Boolean {
                return false
            }

            override fun getGroup(): Int {
                return 0
            }

            override fun execute(receiver: Any) {
                (receiver as View).notifyPagerFragmentTabBarVisibilityChanged(visible)
            }
        }

        /**
         * Group 2 pairs entering and leaving forgot-password mode.
         */
        private class EnterForgotPasswordMode : ViewProxy.ViewAction {
            override fun isGrouped(): Boolean {
                return true
            }

            override fun getGroup(): Int {
                return 2
            }

            override fun execute(receiver: Any) {
                (receiver as View).enterForgotPasswordMode()
            }
        }

        private class LeaveForgotPasswordMode : ViewProxy.ViewAction {
            override fun isGrouped(): Boolean {
                return true
            }

            override fun getGroup(): Int {
                return 2
            }

            override fun execute(receiver: Any) {
                (receiver as View).leaveForgotPasswordMode()
            }
        }

        /**
         * Like FocusInputField, the actions for closing, saving Smart Lock credentials, clearing
         * focus and hiding the keyboard are ungrouped with group 0.
         */
        private class FocusInputField : ViewProxy.ViewAction {
            override fun isGrouped(): Boolean {
                return false
            }

            override fun getGroup(): Int {
                return 0
            }

            override fun execute(receiver: Any) {
                (receiver as View).focusInputField()
            }
        }

        private class CloseAndContinueLogin : ViewProxy.ViewAction {
            override fun isGrouped(): Boolean {
                return false
            }

            override fun getGroup(): Int {
                return 0
            }

            override fun execute(receiver: Any) {
                (receiver as View).closeAndContinueLogin()
            }
        }

        private class SaveSmartLockCredentials : ViewProxy.ViewAction {
            override fun isGrouped(): Boolean {
                return false
            }

            override fun getGroup(): Int {
                return 0
            }

            override fun execute(receiver: Any) {
                (receiver as View).saveSmartLockCredentials()
            }
        }

        private class ClearFocus : ViewProxy.ViewAction {
            override fun isGrouped(): Boolean {
                return false
            }

            override fun getGroup(): Int {
                return 0
            }

            override fun execute(receiver: Any) {
                (receiver as View).clearFocus()
            }
        }

        private class HideKeyboard : ViewProxy.ViewAction {
            override fun isGrouped(): Boolean {
                return false
            }

            override fun getGroup(): Int {
                return 0
            }

            override fun execute(receiver: Any) {
                (receiver as View).hideKeyboard()
            }
        }
    }

    /**
     * Passes the View class token to BasePresenter; PasswordLoginPresenter fills in back press and
     * forgot-password entry and leaves validateLoginId and requestPasswordResetFor to its
     * subclasses.
     */
    abstract class Presenter : BasePresenter<View>(View::class.java) {
        /**
         * Returns true when the press was consumed; false leaves the press to the caller.
         */
        abstract fun handleBackPress(): Boolean
        abstract fun startForgotPassword()
        /**
         * PasswordLoginPresenter passes true when the id came from forgot-password mode and false
         * from a normal login attempt.
         */
        abstract fun validateLoginId(loginId: String, forgotPasswordMode: Boolean)
        abstract fun requestPasswordResetFor(loginId: String)
    }

    /**
     * Validity checks answer synchronously as booleans, while login outcomes arrive later through
     * observeLoginStatus.
     */
    interface Interactor {
        fun isForgotPasswordEnabled(): Boolean
        fun isLoginIdValid(loginId: String): Boolean
        fun isPasswordValid(password: String): Boolean
        fun requestPasswordReset(loginId: String): Completable
        fun observeLoginStatus(): Observable<PasswordLoginStatus>
        /**
         * Returns nothing; its result reaches the presenter only as a PasswordLoginStatus emitted
         * by observeLoginStatus.
         */
        fun login(loginId: String, password: String)
    }

    /**
     * Type and action are free strings, for example attempt/login or success/login, and error
     * labels such as login_wrong_credentials.
     */
    interface TrackingInteractor {
        fun trackInteraction(type: String, action: String)
        fun trackError(errorLabel: String)
        fun reportForgotPasswordScreenView()
    }
}
