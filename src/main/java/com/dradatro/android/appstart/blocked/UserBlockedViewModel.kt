/*
 * Drives the blocked-user screen: the saved view state picks which Groupie items are shown, and
 * the list is pushed through a replaying subject. Item callbacks start a logout or a password
 * reset on the login interactor, and each outcome becomes a one-off view event. A successful reset
 * switches to the back-to-login state and republishes a freshly built list. Pending calls share
 * one composite disposable, which is cleared with the ViewModel.
 */
package com.dradatro.android.appstart.blocked

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.dradatro.android.appstart.blocked.items.CtaItem
import com.dradatro.android.appstart.blocked.items.HeaderItem
import com.dradatro.android.appstart.blocked.items.PasswordResetItem
import com.dradatro.android.appstart.blocked.items.UserItem
import com.dradatro.android.kotlinfunctions.StatefulViewModel
import com.dradatro.android.login.LoginScope
import com.dradatro.android.login.contract.LoginDependencies
import com.dradatro.android.login.errorhandling.GenericServerError
import com.dradatro.android.login.errorhandling.NoNetworkLoginError
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.util.ViewEventSubject
import com.xwray.groupie.Item
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.IOException

internal class UserBlockedViewModel(
    handle: SavedStateHandle,
    initialState: UserBlockedViewState,
    private val email: String,
    private val userRepo: UserRepo,
    private val interactor: LoginDependencies.UserInteractor,
) : StatefulViewModel(handle) {

    val events = ViewEventSubject<UserBlockedViewEvent>()
    /**
     * Replays the latest list to any subscriber, so a view that subscribes after init still
     * receives it.
     */
    val items = BehaviorSubject.create<List<Item<*>>>()

    private val disposables = CompositeDisposable()
    private var state by savedState(initialState)
    /**
     * Must stay declared after state and email, since composeItems reads both during construction.
     */
    private var currentItems = composeItems(state)

    init {
        items.onNext(currentItems)
    }

    override fun onCleared() {
        // Clearing cancels in-flight logout and reset calls so their callbacks no longer emit
        // events.
        disposables.clear()
    }

    /**
     * Both states show header and user rows; only the action row differs, and both action rows
     * call the same two handlers.
     */
    private fun composeItems(state: UserBlockedViewState): List<Item<*>> = when (state) {
        UserBlockedViewState.GENERAL_BLOCKED -> listOf(
            HeaderItem(),
            UserItem(email, interactor, userRepo),
            PasswordResetItem(onLoginWithOtherAccount = { loginWithOtherAccount() }, onResetPassword = { resetPassword() })
        )
        UserBlockedViewState.GENERAL_BLOCKED_BACK_TO_LOGIN -> listOf(
            HeaderItem(),
            UserItem(email, interactor, userRepo),
            CtaItem(onGotoLoginClick = { loginWithOtherAccount() }, onResendEmailClick = { resetPassword() })
        )
    }

    private fun loginWithOtherAccount() {
        // No observeOn here, so result events are emitted on whichever thread the logout completes
        // on.
        interactor.logoutUser().subscribeOn(Schedulers.io()).subscribeBy(onError = {
            events.emit(UserBlockedViewEvent.ShowError(if (it is IOException) NoNetworkLoginError() else GenericServerError()))
        }, onComplete = {
            events.emit(UserBlockedViewEvent.ReturnResult(UserBlockedResult.LOGOUT))
        }).let(disposables::add)
    }

    private fun resetPassword() {
        interactor.resetPassword(email)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                events.emit(UserBlockedViewEvent.ShowError(if (it is IOException) NoNetworkLoginError() else GenericServerError()))
            }, onComplete = {
                events.emit(UserBlockedViewEvent.ShowSnackbar())
                // Once the reset mail is sent, offer the way back to login instead of the reset option
                if (state == UserBlockedViewState.GENERAL_BLOCKED) {
                    // One-way step: a reset sent from the back-to-login state leaves it unchanged
                    // but still rebuilds the list.
                    state = UserBlockedViewState.GENERAL_BLOCKED_BACK_TO_LOGIN
                }
                currentItems = composeItems(state)
                items.onNext(currentItems)
            })
            .let(disposables::add)
    }

    class Factory(
        owner: UserBlockedActivity,
        private val initialState: UserBlockedViewState,
        private val email: String,
        private val userRepo: UserRepo,
    ) : AbstractSavedStateViewModelFactory(owner, null) {
        /**
         * The interactor is looked up at creation; key and modelClass are ignored, so the cast
         * assumes only this ViewModel is requested.
         */
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T = UserBlockedViewModel(
            handle,
            initialState,
            email,
            userRepo,
            LoginScope.getUserInteractor(),
        ) as T
    }
}
