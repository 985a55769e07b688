/*
 * Stands in for a ToSContract.View. Each View method packs its arguments into a small ViewAction
 * object and passes it to the inherited dispatch method instead of calling a view directly. When
 * an action's execute is later handed a real view, it casts that object and repeats the original
 * call with the stored arguments. Every action reports subject 0 and is not persistent, so the
 * five actions differ only in which View method they replay. getView returns the proxy itself.
 */
package com.dradatro.android.groupsui.tos;

import com.dradatro.android.mvp.view.proxy.ViewProxy;
import com.dradatro.android.network.groups.domain.Group;

public class ToSContract$ViewViewProxy extends ViewProxy<ToSContract.View> implements ToSContract.View {
	@Override
	public void setResultAndFinish(int resultCode) {
		this.dispatch(new SetResultAndFinish(resultCode));
	}

	/**
	 * Captures the result code at call time; the field is final, so a replay always uses the value
	 * passed to setResultAndFinish.
	 */
	public static class SetResultAndFinish implements ViewAction {
		public final int resultCode;

		public SetResultAndFinish(int resultCode) {
			this.resultCode = resultCode;
		}

		@Override
		public int getSubject() {
			// All five action classes return 0 here, so the subject cannot tell them apart.
			return 0x0;
		}

		@Override
		public boolean isPersistent() {
			return false;
		}

		/**
		 * Throws ClassCastException if given an object that does not implement ToSContract.View.
		 */
		@Override
		public void execute(Object view) {
			((ToSContract.View) view).setResultAndFinish(resultCode);
		}
	}
	@Override
	public void setupTosAccept(Integer tosId) {
		this.dispatch(new SetupTosAccept(tosId));
	}

	public static class SetupTosAccept implements ViewAction {
		public final Integer tosId;

		public SetupTosAccept(Integer tosId) {
			this.tosId = tosId;
		}

		@Override
		public int getSubject() {
			return 0x0;
		}

		@Override
		public boolean isPersistent() {
			return false;
		}

		@Override
		public void execute(Object view) {
			((ToSContract.View) view).setupTosAccept(tosId);
		}
	}
	@Override
	public void setupTosUpdate(Integer tosId) {
		this.dispatch(new SetupTosUpdate(tosId));
	}

	public static class SetupTosUpdate implements ViewAction {
		public final Integer tosId;

		public SetupTosUpdate(Integer tosId) {
			this.tosId = tosId;
		}

		@Override
		public int getSubject() {
			return 0x0;
		}

		@Override
		public boolean isPersistent() {
			return false;
		}

		@Override
		public void execute(Object view) {
			((ToSContract.View) view).setupTosUpdate(tosId);
		}
	}
	@Override
	public void reportUserLeftGroup(com.dradatro.android.network.groups.domain.Group group) {
		this.dispatch(new ReportUserLeftGroup(group));
	}

	public static class ReportUserLeftGroup implements ViewAction {
		public final com.dradatro.android.network.groups.domain.Group group;

		public ReportUserLeftGroup(com.dradatro.android.network.groups.domain.Group group) {
			this.group = group;
		}

		@Override
		public int getSubject() {
			return 0x0;
		}

		@Override
		public boolean isPersistent() {
			return false;
		}

		@Override
		public void execute(Object view) {
			((ToSContract.View) view).reportUserLeftGroup(group);
		}
	}
	@Override
	public void showCTAError(Throwable throwable) {
		this.dispatch(new ShowCTAError(throwable));
	}

	public static class ShowCTAError implements ViewAction {
		public final Throwable throwable;

		public ShowCTAError(Throwable throwable) {
			this.throwable = throwable;
		}

		@Override
		public int getSubject() {
			return 0x0;
		}

		@Override
		public boolean isPersistent() {
			return false;
		}

		@Override
		public void execute(Object view) {
			((ToSContract.View) view).showCTAError(throwable);
		}
	}

	/**
	 * Returns the proxy rather than a concrete view, so calls made on the result go through
	 * dispatch.
	 */
	@Override
	public ToSContract.View getView() {
		return this;
	}
}
