/*
 * Runs the Facebook login for the login screen. It checks connectivity, hands a fresh result
 * subject to the activity companion, and chains the response through validation, a user-exists
 * lookup and mapping into registration data. Results leave by two paths: an Authenticate event to
 * the core view model, or a ShowError event on eventSubject. The last response is kept in saved
 * state, and subscriptions are disposed when the view model is cleared.
 */
package com.dradatro.android.login.facebook

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.common.facebook.FacebookApp
import com.dradatro.android.interfaces.FacebookMeResponse
import com.dradatro.android.kotlinfunctions.StatefulViewModel
import com.dradatro.android.login.contract.LoginCoreViewModel
import com.dradatro.android.login.contract.LoginDependencies
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import com.dradatro.android.login.errorhandling.NoNetworkLoginError
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.SingleSubject
import io.reactivex.subjects.PublishSubject

@SuppressLint("StaticFieldLeak")
internal class FacebookLoginViewModel(
    val loginCoreViewModel: LoginCoreViewModel,
    private val facebookConnectActivity: FacebookLoginActivity.Companion,
    val userInteractor: LoginDependencies.UserInteractor,
    val facebookApi: FacebookApp,
    handle: SavedStateHandle,
) : StatefulViewModel(handle) {

    val trackingInteractor = FacebookTrackingInteractor(loginCoreViewModel)
    /**
     * Application-wide context from RtApplication, used for the connectivity check and image
     * loading.
     */
    val context: Context = RtApplication.getInstance()
    private val connectivityReceiver = ConnectivityReceiver.create(context)
    private val disposables = CompositeDisposable()
    /**
     * A PublishSubject keeps no history, so an error emitted while the view is not subscribed is
     * lost.
     */
    val eventSubject = PublishSubject.create<FacebookLoginViewEvent>()

    var meResponse: FacebookMeResponse? by nullableSavedState()

    /**
     * Opens the Facebook login screen and waits for its "me" response; the response is checked
     * and stored, the user lookup maps it to registration data, which goes to the core view model.
     */
    fun login(context: Context) {
        // Without a network the call returns before any subscription is made.
        if (!connectivityReceiver.isConnected()) {
            eventSubject.onNext(FacebookLoginViewEvent.ShowError(NoNetworkLoginError()))
            return
        }
        // Each call makes a new subject, and assigning it to the companion replaces any earlier
        // one, so only the latest login can be reached from there.
        val resultSubject = SingleSubject.create<FacebookMeResponse>()
        facebookConnectActivity.resultSubject = resultSubject
        disposables += resultSubject
            .doOnSubscribe(FacebookLoginStarter(context))
            .doOnSuccess(FacebookLoginViewModelLogin1(this))
            .flatMap(FacebookLoginViewModelLogin2(this))
            .subscribeBy(onError = FacebookLoginViewModelLogin3(this), onSuccess = FacebookLoginViewModelLogin4(this))
    }

    /**
     * Disposing stops an in-flight login from delivering its result after the view model is
     * cleared.
     */
    override fun onCleared() {
        disposables.dispose()
    }
}
