/*
 * Turns the reply to a user-existence request into a LoginStatus. The status is pushed on the
 * interactor's statusProcessor and tagged with the interactor's providerId.
 */
package com.dradatro.android.login.base;

import at.dradatro.server.comm.resources.data.auth.CheckUserExistResponse;

import com.dradatro.android.webservice.callbacks.NetworkListener;

public class CheckUserExistListener implements NetworkListener {

    final LoginProviderBaseInteractor interactor;

    public CheckUserExistListener(LoginProviderBaseInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void onError(int statusCode, Exception e, String customException) {
        // Any error becomes LOGIN_FAILED with the interactor's providerId. The status code and
        // exception are not passed on.
        interactor.statusProcessor.onNext(new LoginStatus(LoginStatus.LoginCode.LOGIN_FAILED, interactor.providerId));
    }

    @Override
    public void onSuccess(int statusCode, Object httpResponseData) {
        // The cast throws ClassCastException if any other type is handed in. The status code is
        // not used.
        CheckUserExistResponse checkUserExistResponse = (CheckUserExistResponse) httpResponseData;

        // A null response, a null exists flag or false all give USER_NOT_EXISTS, and only an
        // explicit true gives USER_EXISTS. Checking for null first avoids unboxing a null Boolean.
        if (checkUserExistResponse != null && checkUserExistResponse.getExists() != null && checkUserExistResponse.getExists()) {
            interactor.statusProcessor.onNext(new LoginStatus(LoginStatus.LoginCode.USER_EXISTS, interactor.providerId));
        } else {
            interactor.statusProcessor.onNext(new LoginStatus(LoginStatus.LoginCode.USER_NOT_EXISTS, interactor.providerId));
        }
    }
}
