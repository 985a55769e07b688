/*
 * Runs on the Facebook "me" response before the user lookup. It tracks why an email is unusable,
 * rejects a response with no identifier at all, and stores the rest on the view model.
 */
package com.dradatro.android.login.facebook

import com.dradatro.android.interfaces.FacebookMeResponse
import com.dradatro.android.login.contract.LoginFlowEvent
import com.dradatro.android.login.facebook.tracking.FacebookConnectSuccessMetricApmData
import com.dradatro.android.user2.util.UserDataValidators

internal class FacebookLoginViewModelLogin1(val viewModel: FacebookLoginViewModel) : Function1<FacebookMeResponse, Unit> {

    override fun invoke(meResponse: FacebookMeResponse) {
        val trackingInteractor = viewModel.trackingInteractor
        val email = meResponse.email

        // Only the first matching reason is tracked; a blank email such as "  " is neither null
        // nor empty, so it falls to the validator.
        when {
            email == null -> trackingInteractor.trackInvalidEmail("null")
            email == "" -> trackingInteractor.trackInvalidEmail("empty")
            !UserDataValidators.isValidEmail(email) -> trackingInteractor.trackInvalidEmail("invalid")
        }

        // Throwing here fails the chain, so FacebookLoginViewModelLogin3 gets a non-aborted
        // FacebookLoginException. An invalid email alone still passes if id or token is set.
        if (meResponse.email.isNullOrBlank() && meResponse.id == null && meResponse.tokenForBusiness.isNullOrBlank()) {
            throw FacebookLoginException(false, IllegalArgumentException("Email, id and token_for_business were null!"))
        }

        viewModel.meResponse = meResponse

        viewModel.trackingInteractor.coreViewModel.handleEvent(LoginFlowEvent.ApmTracking(FacebookConnectSuccessMetricApmData()))
    }
}
