/*
 * Callback for the email login request, built on LoginV2NetworkListener. onSuccess stores the
 * typed email on the shared User. onPostSuccess reports the login to tracking and publishes
 * LOGIN_SUCCESS. onError tracks the error code and publishes a failure status. The presenter
 * reacts to each status through the interactor's subject.
 */
package com.dradatro.android.login.email;

import android.content.Context;

import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response;

import com.dradatro.android.login.base.LoginRegistrationTrackingHelper;
import com.dradatro.android.login.webservice.LoginV2NetworkListener;
import com.dradatro.android.tracking.TrackingProvider;
import com.dradatro.android.user.User;
import com.dradatro.android.webservice.Webservice;

class EmailLoginInteractor$2 extends LoginV2NetworkListener {
	final EmailLoginInteractor interactor;
	/**
	 * This is the email the user typed, kept so onSuccess can store it.
	 */
	final String email;
	EmailLoginInteractor$2(EmailLoginInteractor emailLoginInteractor, Webservice.LoginV2Provider loginV2Provider, Context context, String email) {
		super(loginV2Provider, context);
		this.interactor = emailLoginInteractor;
		this.email = email;
	}

	public void onPostSuccess(boolean newUser) {
		EmailLoginInteractor emailLoginInteractor = this.interactor;
		// The user id is read from the shared User, not from the response, so User must already
		// hold an id when this runs.
		int userId = User.getInstance().userId.get().intValue();
		// The login report is skipped when no tracker is set. The tracking helper and the status
		// below run either way.
		if (TrackingProvider.getInstance().tracker != null) {
			TrackingProvider.getInstance().tracker.reportLogin(emailLoginInteractor.application, userId, false, null, newUser);
		}
		LoginRegistrationTrackingHelper.trackAuthenticationResult(1, false);
		emailLoginInteractor.statusSubject.onNext(new EmailLoginStatus(EmailLoginStatus.EmailLoginCode.LOGIN_SUCCESS));
	}

	public void onError(int requestId, int statusCode, int errorCode, LoginV2Response response) {
		EmailLoginStatus status;
		LoginRegistrationTrackingHelper.trackLoginError(errorCode, 1);
		// Only error code 402 maps to invalid credentials. Any other code, for example 500, maps
		// to LOGIN_FAILED_SYSTEM_ERROR, and the presenter shows the generic server message for it.
		if (errorCode == 402) {
			status = new EmailLoginStatus(EmailLoginStatus.EmailLoginCode.LOGIN_FAILED_INVALID_CREDENTIALS);
		} else {
			status = new EmailLoginStatus(EmailLoginStatus.EmailLoginCode.LOGIN_FAILED_SYSTEM_ERROR);
		}
		this.interactor.statusSubject.onNext(status);
	}

	public void onSuccess(LoginV2Response response) {
		// Records the email the user entered, not a value taken from the response.
		User.getInstance().email.set(email);
	}
}
