/*
 * Turns a validated "me" response into registration data. It asks the user interactor whether the
 * user exists by email, id or business token, then maps the answer with
 * FacebookLoginViewModelLogin21.
 */
package com.dradatro.android.login.facebook

import com.dradatro.android.interfaces.FacebookMeResponse
import com.dradatro.android.login.model.LoginRegistrationData
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

internal class FacebookLoginViewModelLogin2(val viewModel: FacebookLoginViewModel) : Function1<FacebookMeResponse, Single<LoginRegistrationData>> {

    override fun invoke(meResponse: FacebookMeResponse): Single<LoginRegistrationData> {
        val doesExistRequest = viewModel.userInteractor.checkUserExists(
            meResponse.email,
            null,
            meResponse.id?.toString(),
            meResponse.tokenForBusiness
        )

        // The lookup is subscribed on the io scheduler; with no observeOn, the map and the view
        // model's handlers run on whichever thread emits.
        return doesExistRequest
            .map { doesUserExist -> FacebookLoginViewModelLogin21(viewModel, meResponse).invoke(doesUserExist) }
            .subscribeOn(Schedulers.io())
    }
}
