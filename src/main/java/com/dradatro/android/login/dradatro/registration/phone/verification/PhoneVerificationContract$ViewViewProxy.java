/*
 * Turns each PhoneVerificationContract.View call into a small action object and hands it to
 * dispatch from the ViewProxy base class, instead of calling a view directly. Each nested action
 * keeps its arguments in final fields. Its execute casts the object it is given to
 * PhoneVerificationContract.View and repeats the same call with those arguments. Each action also
 * reports an isPersistent flag and an integer subject to the base class. The error and phone
 * number actions report true, while clearing the token, finishing and toggling the verify button
 * report false.
 */
package com.dradatro.android.login.dradatro.registration.phone.verification;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class PhoneVerificationContract$ViewViewProxy extends ViewProxy<PhoneVerificationContract.View>
		implements PhoneVerificationContract.View {

	/**
	 * Every action constructor takes an extra parameter of the $1 type that it never reads, and
	 * all the proxy methods below pass null for it.
	 */
	public static class ClearSmsTokenText implements ViewProxy.ViewAction {
		public ClearSmsTokenText(PhoneVerificationContract$ViewViewProxy$1 unused) {
		}

		/**
		 * execute expects an object that implements PhoneVerificationContract.View; any other type
		 * fails the cast with a ClassCastException.
		 */
		@Override
		public void execute(Object view) {
			((PhoneVerificationContract.View) view).clearSmsTokenText();
		}

		@Override
		public boolean isPersistent() {
			return false;
		}

		/**
		 * Subject 0 is shared by the three non-persistent actions: this one,
		 * FinishWithVerificationSuccess and SetVerifyButtonEnabled.
		 */
		@Override
		public int getSubject() {
			return 0;
		}
	}

	public static class FinishWithVerificationSuccess implements ViewProxy.ViewAction {
		public FinishWithVerificationSuccess(PhoneVerificationContract$ViewViewProxy$1 unused) {
		}

		@Override
		public void execute(Object view) {
			((PhoneVerificationContract.View) view).finishWithVerificationSuccess();
		}

		@Override
		public boolean isPersistent() {
			return false;
		}

		@Override
		public int getSubject() {
			return 0;
		}
	}

	public static class SetVerifyButtonEnabled implements ViewProxy.ViewAction {
		/**
		 * The value is captured when the proxy method is called, so execute later applies that
		 * value, not a newer one.
		 */
		public final boolean enabled;

		public SetVerifyButtonEnabled(boolean enabled, PhoneVerificationContract$ViewViewProxy$1 unused) {
			this.enabled = enabled;
		}

		@Override
		public void execute(Object view) {
			((PhoneVerificationContract.View) view).setVerifyButtonEnabled(this.enabled);
		}

		@Override
		public boolean isPersistent() {
			return false;
		}

		@Override
		public int getSubject() {
			return 0;
		}
	}

	public static class ShowInternalServerError implements ViewProxy.ViewAction {
		public ShowInternalServerError(PhoneVerificationContract$ViewViewProxy$1 unused) {
		}

		@Override
		public void execute(Object view) {
			((PhoneVerificationContract.View) view).showInternalServerError();
		}

		@Override
		public boolean isPersistent() {
			return true;
		}

		/**
		 * Subject 1 is shared by all six error actions, from ShowInternalServerError to
		 * ShowRateLimitException.
		 */
		@Override
		public int getSubject() {
			return 1;
		}
	}

	public static class ShowInvalidPhoneNumberError implements ViewProxy.ViewAction {
		public ShowInvalidPhoneNumberError(PhoneVerificationContract$ViewViewProxy$1 unused) {
		}

		@Override
		public void execute(Object view) {
			((PhoneVerificationContract.View) view).showInvalidPhoneNumberError();
		}

		@Override
		public boolean isPersistent() {
			return true;
		}

		@Override
		public int getSubject() {
			return 1;
		}
	}

	public static class ShowInvalidSmsTokenError implements ViewProxy.ViewAction {
		public ShowInvalidSmsTokenError(PhoneVerificationContract$ViewViewProxy$1 unused) {
		}

		@Override
		public void execute(Object view) {
			((PhoneVerificationContract.View) view).showInvalidSmsTokenError();
		}

		@Override
		public boolean isPersistent() {
			return true;
		}

		@Override
		public int getSubject() {
			return 1;
		}
	}

	public static class ShowNetworkUnavailable implements ViewProxy.ViewAction {
		public ShowNetworkUnavailable(PhoneVerificationContract$ViewViewProxy$1 unused) {
		}

		@Override
		public void execute(Object view) {
			((PhoneVerificationContract.View) view).showNetworkUnavailable();
		}

		@Override
		public boolean isPersistent() {
			return true;
		}

		@Override
		public int getSubject() {
			return 1;
		}
	}

	public static class ShowNoPhoneVerificationFoundError implements ViewProxy.ViewAction {
		public ShowNoPhoneVerificationFoundError(PhoneVerificationContract$ViewViewProxy$1 unused) {
		}

		@Override
		public void execute(Object view) {
			((PhoneVerificationContract.View) view).showNoPhoneVerificationFoundError();
		}

		@Override
		public boolean isPersistent() {
			return true;
		}

		@Override
		public int getSubject() {
			return 1;
		}
	}

	public static class ShowPhoneNumber implements ViewProxy.ViewAction {
		/**
		 * The number is stored as given, including null, since the proxy does no check before
		 * dispatching it.
		 */
		public final String phoneNumber;

		public ShowPhoneNumber(String phoneNumber, PhoneVerificationContract$ViewViewProxy$1 unused) {
			this.phoneNumber = phoneNumber;
		}

		@Override
		public void execute(Object view) {
			((PhoneVerificationContract.View) view).showPhoneNumber(this.phoneNumber);
		}

		@Override
		public boolean isPersistent() {
			return true;
		}

		/**
		 * ShowPhoneNumber is the only action with subject 2, which sets it apart from the
		 * persistent error actions that use subject 1.
		 */
		@Override
		public int getSubject() {
			return 2;
		}
	}

	public static class ShowRateLimitException implements ViewProxy.ViewAction {
		public ShowRateLimitException(PhoneVerificationContract$ViewViewProxy$1 unused) {
		}

		@Override
		public void execute(Object view) {
			((PhoneVerificationContract.View) view).showRateLimitException();
		}

		@Override
		public boolean isPersistent() {
			return true;
		}

		@Override
		public int getSubject() {
			return 1;
		}
	}

	public PhoneVerificationContract$ViewViewProxy() {
	}

	@Override
	public void setVerifyButtonEnabled(boolean enabled) {
		// Each proxy method builds a fresh action on every call and passes null for the unused
		// constructor argument; no view is called directly here, because the action only goes to
		// dispatch.
		dispatch(new SetVerifyButtonEnabled(enabled, null));
	}

	@Override
	public void clearSmsTokenText() {
		dispatch(new ClearSmsTokenText(null));
	}

	@Override
	public void showInvalidSmsTokenError() {
		dispatch(new ShowInvalidSmsTokenError(null));
	}

	@Override
	public void showRateLimitException() {
		dispatch(new ShowRateLimitException(null));
	}

	@Override
	public void showInvalidPhoneNumberError() {
		dispatch(new ShowInvalidPhoneNumberError(null));
	}

	@Override
	public void showNoPhoneVerificationFoundError() {
		dispatch(new ShowNoPhoneVerificationFoundError(null));
	}

	@Override
	public void showInternalServerError() {
		dispatch(new ShowInternalServerError(null));
	}

	@Override
	public void finishWithVerificationSuccess() {
		dispatch(new FinishWithVerificationSuccess(null));
	}

	@Override
	public void showPhoneNumber(String phoneNumber) {
		dispatch(new ShowPhoneNumber(phoneNumber, null));
	}

	@Override
	public void showNetworkUnavailable() {
		dispatch(new ShowNetworkUnavailable(null));
	}

	/**
	 * getView returns the proxy itself, so a caller that asks for the view gets this dispatching
	 * wrapper.
	 */
	@Override
	public PhoneVerificationContract.View getView() {
		return this;
	}
}
