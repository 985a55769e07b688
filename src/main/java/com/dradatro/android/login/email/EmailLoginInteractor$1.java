/*
 * Network callback for the password reset request. It publishes exactly one status on the
 * interactor's subject: RESET_PASSWORD_FAILURE on error and RESET_PASSWORD_SUCCESS on success. The
 * request code, exception, message and payload are not passed on.
 */
package com.dradatro.android.login.email;

import com.dradatro.android.webservice.callbacks.NetworkListener;

class EmailLoginInteractor$1 implements NetworkListener {
    final EmailLoginInteractor interactor;

    EmailLoginInteractor$1(EmailLoginInteractor interactor) {
        this.interactor = interactor;
    }

    public void onError(int requestCode, Exception e, String message) {
        interactor.statusSubject.onNext(new EmailLoginStatus(EmailLoginStatus.EmailLoginCode.RESET_PASSWORD_FAILURE));
    }

    public void onSuccess(int requestCode, Object payload) {
        interactor.statusSubject.onNext(new EmailLoginStatus(EmailLoginStatus.EmailLoginCode.RESET_PASSWORD_SUCCESS));
    }
}
