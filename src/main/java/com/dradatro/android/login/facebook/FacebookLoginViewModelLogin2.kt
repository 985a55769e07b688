package com.dradatro.android.login.facebook

import com.dradatro.android.interfaces.FacebookMeResponse
import com.dradatro.android.login.model.LoginRegistrationData
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Asks whether an account already exists for the email, id or business token, then maps the answer
 * to registration data.
 */
internal class FacebookLoginViewModelLogin2(val viewModel: FacebookLoginViewModel) : Function1<FacebookMeResponse, Single<LoginRegistrationData>> {

    override fun invoke(meResponse: FacebookMeResponse): Single<LoginRegistrationData> {
        val doesExistRequest = viewModel.userInteractor.userExists(
            userName = meResponse.email,
            login = meResponse.id,
            token = meResponse.tokenForBusiness
        )

        return doesExistRequest
            .map { doesUserExist -> FacebookLoginViewModelLogin21(viewModel, meResponse).invoke(doesUserExist) }
            .k(Schedulers.b)
    }
}
