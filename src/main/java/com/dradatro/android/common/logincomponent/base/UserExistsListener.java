/*
 * Network callback for a user-exists check that emits USER_EXISTS, USER_NOT_EXISTS or LOGIN_FAILED
 * on the interactor's status subject. Every status carries the interactor's loginSource.
 */
package com.dradatro.android.common.logincomponent.base;

import at.dradatro.server.comm.resources.data.auth.CheckUserExistResponse;

import com.dradatro.android.common.logincomponent.base.LoginStatus.LoginCode;
import com.dradatro.android.webservice.callbacks.NetworkListener;

public class UserExistsListener implements NetworkListener {

    /**
     * Reads the interactor's protected statusSubject and loginSource directly, which works because
     * both classes share a package.
     */
    final LoginProviderBaseInteractor interactor;

    public UserExistsListener(LoginProviderBaseInteractor providerInteractor) {
        this.interactor = providerInteractor;
    }

    @Override public void onError(int statusCode, Exception error, String response) {
        // Errors report the interactor's loginSource, like the results below.
        interactor.statusSubject.onNext(new LoginStatus(LoginCode.LOGIN_FAILED, interactor.loginSource));
    }

    @Override public void onSuccess(int requestId, Object response) {
        // Any response that is not a CheckUserExistResponse throws ClassCastException here.
        CheckUserExistResponse exist = ((CheckUserExistResponse) response);

        // A null response, a null flag or false all lead to USER_NOT_EXISTS.
        if (exist!= null && exist.getExists()!= null && exist.getExists()) {
            interactor.statusSubject.onNext(new LoginStatus(LoginCode.USER_EXISTS, interactor.loginSource));
        } else {
            interactor.statusSubject.onNext(new LoginStatus(LoginCode.USER_NOT_EXISTS, interactor.loginSource));
        }
    }
}
