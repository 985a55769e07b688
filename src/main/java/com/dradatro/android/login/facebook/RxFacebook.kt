package com.dradatro.android.login.facebook

import android.app.Activity
import com.dradatro.android.common.sharing.provider.Facebook
import com.dradatro.android.interfaces.FacebookMeResponse
import io.reactivex.Single

/**
 * The Facebook login and "me" calls of the app's Facebook helper, as Singles for the given
 * activity.
 */
internal class RxFacebook(private val activity: Activity) {

    fun login(): Single<FacebookLoginPair> =
        Single.create { emitter -> Facebook.getFacebookApp(activity).authorize(activity, RxFacebookLoginListener(emitter)) }

    fun getMe(): Single<FacebookMeResponse> =
        Single.create { emitter -> Facebook.getFacebookApp(activity).requestMe(RxFacebookMeResponseListener(emitter)) }
}
