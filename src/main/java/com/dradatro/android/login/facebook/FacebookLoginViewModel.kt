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
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * The context is taken from the application instance, not from an Activity.
 */
@SuppressLint("StaticFieldLeak")
internal class FacebookLoginViewModel(
    val loginCoreViewModel: LoginCoreViewModel,
    private val facebookConnectActivity: FacebookLoginActivity.Companion,
    val userInteractor: LoginDependencies.UserInteractor,
    val facebookApi: FacebookApp,
    handle: SavedStateHandle,
) : StatefulViewModel(handle) {

    val trackingInteractor = FacebookTrackingInteractor(loginCoreViewModel)
    val context: Context = RtApplication.getInstance()
    private val connectivityReceiver = ConnectivityReceiver.create(context)
    private val disposables = CompositeDisposable()
    /**
     * A PublishSubject does not replay, so events sent while nothing subscribes are lost.
     */
    val eventSubject = PublishSubject.create<FacebookLoginViewEvent>()

    /**
     * Backed by the SavedStateHandle, so the response survives process recreation.
     */
    var meResponse: FacebookMeResponse? by nullableSavedState()

    override fun onCleared() {
        disposables.dispose()
    }
}
