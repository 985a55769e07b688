/*
 * Decides where the start screen sends the user, using the interactor's first-start, login and
 * onboarding state and the results of activities it launched. Attaching the view does this only
 * when autoLoginEnabled is false. Activity results are routed through handleActivityResult. Every
 * path ends in startLoginFlow, navigateToNext or view.exit. Rx subscriptions are collected in
 * disposables and disposed in destroy, so their callbacks stop reaching the view after teardown.
 */
package com.dradatro.android.appstart

import android.app.Activity.RESULT_OK
import com.dradatro.android.login.PostLoginInteractor
import com.dradatro.android.login.sso.SsoLoginCode
import com.dradatro.android.user.User
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

class StartPresenter(
        private val interactor: StartContract.Interactor,
        private val postLoginInteractor: PostLoginInteractor,
        private val autoLoginEnabled: Boolean) : StartContract.Presenter() {

    private val disposables = CompositeDisposable()

    override fun destroy() {
        super.destroy()
        disposables.dispose()
    }

    /**
     * The two request-code checks are independent, and other codes are ignored. For app start, a
     * cancel exits, while OK goes to the login screen if already logged in, or to startLoginFlow
     * otherwise. For login, only OK continues.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode == StartActivity.APP_START_REQ_CODE) {
            if (resultCode == RESULT_OK) {
                if (interactor.isLoggedIn()) {
                    view.startLogin()
                } else {
                    startLoginFlow()
                }
            } else {
                view.exit()
            }
        }

        if (requestCode == StartActivity.LOGIN_REQ_CODE) {
            when (resultCode) {
                RESULT_OK -> startLoginFlow()
                else -> view.exit()
            }
        }
    }

    override fun onViewAttached(view: StartContract.View) {
        super.onViewAttached(view)

        // With auto-login enabled nothing is started here.
        if (!autoLoginEnabled) {
            if (interactor.isFirstStart()) {
                navigateToNext()
            } else {
                if (interactor.isLoggedIn()) {
                }
                if (interactor.isLoggedIn()) {
                    // Waits for the SSO outcome on the io scheduler and handles it on the main
                    // thread. LOGIN_SUCCESS runs the post-login actions, and any other code falls
                    // back to navigateToNext.
                    disposables += interactor.observeSsoLogin()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { ssoLoginCode ->
                                if (ssoLoginCode == SsoLoginCode.LOGIN_SUCCESS) {
                                    doSsoPostLoginActions()
                                } else {
                                    navigateToNext()
                                }
                            }
                } else {
                    // Not logged in: the service is started before startLoginFlow, which also
                    // exits the view.
                    this.view.startAppStartActionIntentService()
                    startLoginFlow()
                }
            }
        }
    }

    /**
     * Subscribes to the result before runPendingActions, so a result emitted while the actions run
     * is seen. Only a true result continues to startLoginFlow; false leaves the screen as it is.
     */
    private fun doSsoPostLoginActions() {
        User.getInstance().eventSubject.onNext(0)
        interactor.clearLoginData()
        disposables += postLoginInteractor.resultSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { success ->
                    if (success) {
                        startLoginFlow()
                    }
                }

        postLoginInteractor.runPendingActions()
    }

    private fun startLoginFlow() {
        // The name may be null. It is saved only when hasLoginMethod accepts it, and that same
        // flag tells launchIntents whether this is a returning user.
        var userName: String? = interactor.getLastUserName()

        val returningUser = interactor.hasLoginMethod(userName)
        if (returningUser) {
            interactor.saveUserName(userName)
        }

        view.launchIntents(returningUser, false, false, interactor.isAppStartEnabled())
        view.exit()
    }

    private fun navigateToNext() {
        if (interactor.isOnboardingDone()) {
            view.startLoginTourActivity()
        } else {
            view.startLogin()
        }
    }

}
