/*
 * Groups the three roles of the phone verification screen. The Interactor handles connectivity,
 * the SMS token check and two network requests returned as RxJava Singles. The View holds UI
 * commands with no return values, and the abstract Presenter is bound to that View.
 */
package com.dradatro.android.login.dradatro.registration.phone.verification;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.network.users.data.verification.PhoneVerificationStructure;

import io.reactivex.Single;

public interface PhoneVerificationContract {
	interface Interactor {
		boolean isInternetConnectionAvailable();

		boolean isSmsTokenValid(String smsToken);

		Single<PhoneVerificationStructure> requestPhoneVerificationSmsToken(String phoneNumber);

		Single<PhoneVerificationStructure> sendPhoneNumberConfirmationRequest(String phoneVerificationId,
				String phoneNumber, String smsToken);
	}

	interface View extends BaseView {
		void clearSmsTokenText();

		void finishWithVerificationSuccess();

		void setVerifyButtonEnabled(boolean enabled);

		void showInternalServerError();

		void showInvalidPhoneNumberError();

		void showInvalidSmsTokenError();

		void showNetworkUnavailable();

		void showNoPhoneVerificationFoundError();

		void showPhoneNumber(String phoneNumber);

		void showRateLimitException();
	}

	abstract class Presenter extends BasePresenter<View> {
		public Presenter() {
			// Hands View.class to the BasePresenter constructor, which fixes the view type that
			// every subclass works with.
			super(View.class);
		}
	}
}
