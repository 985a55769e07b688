/*
 * Implements the email login view contract by turning each view call into a small action object
 * and passing it to dispatch, inherited from ViewProxy, so the presenter can call the proxy
 * without holding the real screen. Each action keeps the call's arguments, if there are any. When
 * execute is called, the action casts its target to EmailLoginContract.View and makes the same
 * call on it. Every action here reports type 0 and is not sticky. ViewProxy decides how dispatch
 * uses those two values.
 */
package com.dradatro.android.login.email;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class EmailLoginContract$ViewViewProxy extends ViewProxy implements EmailLoginContract.View {
	/**
	 * Action for leaveForgotPasswordMode. It carries no data and only replays the call on the
	 * target.
	 */
	static class LeaveForgotPasswordMode implements ViewProxy.ViewAction {
		private LeaveForgotPasswordMode() {
		}

		/**
		 * This package-visible constructor ignores its byte argument. The proxy methods call it
		 * with 0, and the no-argument constructor stays private. Every action class below follows
		 * the same pattern.
		 */
		LeaveForgotPasswordMode(byte ignored) {
			this();
		}

		@Override
		public final int getType() {
			// Every action in this proxy returns type 0, so the type does not tell actions apart.
			return 0;
		}

		/**
		 * execute assumes obj implements EmailLoginContract.View. Any other object makes the cast
		 * throw ClassCastException.
		 */
		@Override
		public final void execute(final Object obj) {
			((EmailLoginContract.View) obj).leaveForgotPasswordMode();
		}

		@Override
		public final boolean isSticky() {
			// Not sticky, like every action in this proxy.
			return false;
		}
	}
    @Override
public Object getView() {
return this;
}
    @Override
    public final void showProgress() {
        // Each interface method below builds one new action and dispatches it straight away. None
        // of them touches a real view directly.
        dispatch(new EmailLoginContract$ViewViewProxy.ShowProgress((byte)(0)));
    }

	@Override
	public final void saveSmartLockCredential() {
		dispatch(new SaveSmartLockCredential((byte) 0));
	}

    @Override
    public final void hideProgress() {
        dispatch(new EmailLoginContract$ViewViewProxy.HideProgress((byte)(0)));
    }
	@Override
	public final void hideKeyboard() {
		dispatch(new HideKeyboard((byte) 0));
	}

	@Override
	public final void showMessage(final int messageRes) {
		// The message resource id is stored in the action so that it is still available when the
		// action later runs.
		dispatch(new ShowMessage_1(messageRes, (byte) 0));
	}

	@Override
	public final void leaveForgotPasswordMode() {
		dispatch(new LeaveForgotPasswordMode((byte) 0));
	}

	@Override
	public final void showTitledMessage(final int titleRes, final int messageRes) {
		// showTitledMessage maps to the ShowMessage action, while plain showMessage maps to
		// ShowMessage_1. Keep this pairing if either class is renamed.
		dispatch(new ShowMessage(titleRes, messageRes, (byte) 0));
	}

	@Override
	public final void startTransition() {
		dispatch(new StartTransition((byte) 0));
	}

	@Override
	public final void closeAndContinueLogin() {
		dispatch(new CloseAndContinueLogin((byte) 0));
	}

	@Override
	public final void enterForgotPasswordMode() {
		dispatch(new EnterForgotPasswordMode((byte) 0));
	}
    @Override
public final void focusPassword() {
        dispatch(new EmailLoginContract$ViewViewProxy.FocusPassword((byte)(0)));
    }

    @Override
public final void showEmailError() {
        dispatch(new EmailLoginContract$ViewViewProxy.ShowEmailError((byte)(0)));
    }

    /**
     * Action for hideProgress. It is stateless, so a new instance per call is enough.
     */
    static class HideProgress implements ViewAction {

		private HideProgress() {
		}

		HideProgress(byte ignored) {
			this();
		}

        @Override
        public final int getType() {
            return 0;
        }

        @Override
        public final void execute(final Object obj) {
            ((EmailLoginContract.View)obj).hideProgress();
        }

        @Override
        public final boolean isSticky() {
            return false;
        }
	}
    static class HideKeyboard implements ViewProxy.ViewAction {
		private HideKeyboard() {
		}

		HideKeyboard(byte ignored) {
			this();
		}

		@Override
		public final int getType() {
			return 0;
		}

		@Override
		public final void execute(final Object obj) {
			((EmailLoginContract.View) obj).hideKeyboard();
		}

		@Override
		public final boolean isSticky() {
			return false;
		}

	}
	static class SaveSmartLockCredential implements ViewProxy.ViewAction {

		private SaveSmartLockCredential() {
		}

		SaveSmartLockCredential(byte ignored) {
			this();
		}

		@Override
		public final int getType() {
			return 0;
		}

		@Override
		public final void execute(final Object obj) {
			((EmailLoginContract.View) obj).saveSmartLockCredential();
		}

		@Override
		public final boolean isSticky() {
			return false;
		}
    }
    /**
     * Action for showEmailError. It carries no text; the target chooses how to display the error.
     */
    static class ShowEmailError implements ViewAction {

		private ShowEmailError() {
		}

		ShowEmailError(byte ignored) {
			this();
		}

        @Override
        public final int getType() {
            return 0;
        }

        @Override
        public final void execute(final Object obj) {
			((EmailLoginContract.View) obj).showEmailError();
        }

        @Override
        public final boolean isSticky() {
            return false;
        }

    }

    static class FocusPassword implements ViewAction {
		private FocusPassword() {
		}

		FocusPassword(byte ignored) {
			this();
		}

        @Override
        public final int getType() {
            return 0;
        }

        @Override
        public final void execute(final Object obj) {
			((EmailLoginContract.View) obj).focusPassword();
        }

        @Override
        public final boolean isSticky() {
            return false;
        }

    }
    /**
     * Action for closeAndContinueLogin, which the presenter dispatches on a successful login.
     */
    static class CloseAndContinueLogin implements ViewProxy.ViewAction {
		private CloseAndContinueLogin() {
		}

		CloseAndContinueLogin(byte ignored) {
			this();
		}

		@Override
		public final int getType() {
			return 0;
		}

		@Override
		public final void execute(final Object obj) {
			((EmailLoginContract.View) obj).closeAndContinueLogin();
		}

		@Override
		public final boolean isSticky() {
			return false;
		}
	}
    static class ShowProgress implements ViewAction {

		private ShowProgress() {
		}

		ShowProgress(byte ignored) {
			this();
		}

        @Override
        public final int getType() {
            return 0;
        }

        @Override
        public final void execute(final Object obj) {
            ((EmailLoginContract.View)obj).showProgress();
        }

        @Override
        public final boolean isSticky() {
            return false;
        }

    }

    static class StartTransition implements ViewProxy.ViewAction {

		private StartTransition() {
		}

		StartTransition(byte ignored) {
			this();
		}

		@Override
		public final int getType() {
			return 0;
		}

		@Override
		public final void execute(final Object obj) {
			((EmailLoginContract.View) obj).startTransition();
		}

		@Override
		public final boolean isSticky() {
            return false;
        }
    }

    static class ShowMessage_1 implements ViewProxy.ViewAction {
        /**
         * String resource id, passed unchanged to showMessage when the action runs.
         */
        private final int messageRes;

        private ShowMessage_1(final int messageRes) {
            this.messageRes = messageRes;
        }

        ShowMessage_1(final int messageRes, byte ignored) {
            this(messageRes);
        }

        @Override
public final int getType() {
            return 0;
        }

        @Override
		public final void execute(final Object obj) {
			((EmailLoginContract.View) obj).showMessage(this.messageRes);
        }

        @Override
		public final boolean isSticky() {
            return false;
        }
    }


    /**
     * Action for showTitledMessage. Its constructor takes the title first and then the message,
     * matching the interface order.
     */
    static class ShowMessage implements ViewProxy.ViewAction {
        private final int messageRes;
        private final int titleRes;

        /**
         * The arguments are stored under their own names. Swapping them here would show the title
         * text as the body.
         */
        private ShowMessage(int titleRes, int messageRes) {
            this.titleRes = titleRes;
            this.messageRes = messageRes;
        }

        ShowMessage(int titleRes, int messageRes, byte ignored) {
            this(titleRes, messageRes);
        }

        @Override
        public final int getType() {
            return 0;
        }

        /**
         * Replays showTitledMessage with the stored title and message ids, title first.
         */
        @Override
        public final void execute(final Object obj) {
            ((EmailLoginContract.View) obj).showTitledMessage(this.titleRes, this.messageRes);
        }

        @Override
        public final boolean isSticky() {
            return false;
        }

    }
    /**
     * Action for enterForgotPasswordMode, which the presenter dispatches from startForgotPassword.
     */
    static class EnterForgotPasswordMode implements ViewProxy.ViewAction {
		private EnterForgotPasswordMode() {
		}

		EnterForgotPasswordMode(byte ignored) {
			this();
		}

		@Override
		public final int getType() {
			return 0;
		}

		@Override
		public final void execute(final Object obj) {
			((EmailLoginContract.View) obj).enterForgotPasswordMode();
		}

		@Override
		public final boolean isSticky() {
			return false;
		}
    }
}
