package com.dradatro.android.login.registration;

import com.dradatro.android.login.errorhandling.LoginError;
import com.dradatro.android.login.model.LoginRegistrationData;
import com.dradatro.android.login.model.validation.ValidationResult;
import com.dradatro.android.mvp.view.proxy.ViewProxy;

/**
 * Every View call becomes an action object that captures its arguments and is handed to dispatch.
 * execute later replays the call on the object it is given.
 */
public class RegistrationContract$ViewViewProxy extends ViewProxy implements RegistrationContract.View
{
	/**
	 * This action reports isPersistent false, while HideKeyboard reports true; keep that
	 * difference in mind when changing either flag.
	 */
	public static class ShowKeyboard
		implements ViewProxy.ViewAction
	{
		public boolean isPersistent()
		{
			return false;
		}

		public int getSubject()
		{
			return 0;
		}

		/**
		 * The cast throws ClassCastException if the object is not a RegistrationContract.View.
		 * Every action's execute follows the same rule.
		 */
		public void execute(Object view)
		{
			((RegistrationContract.View)view).showKeyboard();
		}

	}

	public static class ShowMissingDataInfo
		implements ViewProxy.ViewAction
	{
		public boolean isPersistent()
		{
			return true;
		}

		public int getSubject()
		{
			return 0;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).showMissingDataInfo();
		}

	}

	public static class HideToolbar
		implements ViewProxy.ViewAction
	{
		public boolean isPersistent()
		{
			return true;
		}

		public int getSubject()
		{
			return 0;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).hideToolbar();
		}

	}

	/**
	 * The string resource id is captured at call time and passed to setCtaText unchanged.
	 */
	public static class SetCtaText
		implements ViewProxy.ViewAction
	{
		public final int ctaText;

		public SetCtaText(int ctaText)
		{
			this.ctaText = ctaText;
		}

		public boolean isPersistent()
		{
			return true;
		}

		public int getSubject()
		{
			return 0;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).setCtaText(ctaText);
		}

	}

	/**
	 * Stores references, not copies. The view therefore receives whatever state data and
	 * validationResult hold when execute runs.
	 */
	public static class ShowValidationErrors
		implements ViewProxy.ViewAction
	{
		public final LoginRegistrationData data;
		public final ValidationResult validationResult;

		public ShowValidationErrors(LoginRegistrationData data, ValidationResult validationResult)
		{
			this.data = data;
			this.validationResult = validationResult;
		}

		public boolean isPersistent()
		{
			return true;
		}

		public int getSubject()
		{
			return 0;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).showValidationErrors(data, validationResult);
		}

	}

	public static class HideAvatar
		implements ViewProxy.ViewAction
	{
		public boolean isPersistent()
		{
			return true;
		}

		/**
		 * HideAvatar and LockAvatarView are the only actions that return subject 4.
		 */
		public int getSubject()
		{
			return 4;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).hideAvatar();
		}

	}

	public static class LockAvatarView
		implements ViewProxy.ViewAction
	{
		public boolean isPersistent()
		{
			return true;
		}

		public int getSubject()
		{
			return 4;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).lockAvatarView();
		}

	}

	public static class HideKeyboard
		implements ViewProxy.ViewAction
	{
		public boolean isPersistent()
		{
			return true;
		}

		public int getSubject()
		{
			return 0;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).hideKeyboard();
		}

	}

	public static class ShowLoadingState
		implements ViewProxy.ViewAction
	{
		public final boolean loading;

		public ShowLoadingState(boolean loading)
		{
			this.loading = loading;
		}

		public boolean isPersistent()
		{
			return true;
		}

		public int getSubject()
		{
			return 0;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).showLoadingState(loading);
		}

	}

	/**
	 * Not persistent, like every action that reports a one-off message or highlight.
	 */
	public static class ShowMessage
		implements ViewProxy.ViewAction
	{
		public final LoginError error;

		public ShowMessage(LoginError error)
		{
			this.error = error;
		}

		public boolean isPersistent()
		{
			return false;
		}

		public int getSubject()
		{
			return 0;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).showMessage(error);
		}

	}

	public static class HideBirthDate
		implements ViewProxy.ViewAction
	{
		public boolean isPersistent()
		{
			return true;
		}

		public int getSubject()
		{
			return 0;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).hideBirthDate();
		}

	}

	/**
	 * Not persistent, like the other field error actions. messageId is boxed and may be null.
	 */
	public static class ShowBirthDateError
		implements ViewProxy.ViewAction
	{
		public final boolean error;
		public final Integer messageId;

		public ShowBirthDateError(boolean error, Integer messageId)
		{
			this.error = error;
			this.messageId = messageId;
		}

		public boolean isPersistent()
		{
			return false;
		}

		public int getSubject()
		{
			return 0;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).showBirthDateError(error, messageId);
		}

	}

	public static class HideGender
		implements ViewProxy.ViewAction
	{
		public boolean isPersistent()
		{
			return true;
		}

		public int getSubject()
		{
			return 0;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).hideGender();
		}

	}

	/**
	 * The show and hide strength indicator actions both return subject 3; keep them on the same
	 * value.
	 */
	public static class HidePasswordStrengthIndicator
		implements ViewProxy.ViewAction
	{
		public boolean isPersistent()
		{
			return true;
		}

		public int getSubject()
		{
			return 3;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).hidePasswordStrengthIndicator();
		}

	}

	public static class ShowPasswordStrengthIndicator
		implements ViewProxy.ViewAction
	{
		public boolean isPersistent()
		{
			return true;
		}

		public int getSubject()
		{
			return 3;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).showPasswordStrengthIndicator();
		}

	}

	public static class HidePasswordField
		implements ViewProxy.ViewAction
	{
		public boolean isPersistent()
		{
			return true;
		}

		public int getSubject()
		{
			return 0;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).hidePasswordField();
		}

	}

	/**
	 * The show and hide visibility toggle actions both return subject 2; keep them on the same
	 * value.
	 */
	public static class HidePasswordVisibilityToggle
		implements ViewProxy.ViewAction
	{
		public boolean isPersistent()
		{
			return true;
		}

		public int getSubject()
		{
			return 2;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).hidePasswordVisibilityToggle();
		}

	}

	public static class ShowPasswordVisibilityToggle
		implements ViewProxy.ViewAction
	{
		public boolean isPersistent()
		{
			return true;
		}

		public int getSubject()
		{
			return 2;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).showPasswordVisibilityToggle();
		}

	}

	/**
	 * The password error and helper text actions all return subject 1, whether they show or hide.
	 * All other actions in this class return 0 unless noted.
	 */
	public static class HidePasswordHelperText
		implements ViewProxy.ViewAction
	{
		public boolean isPersistent()
		{
			return true;
		}

		public int getSubject()
		{
			return 1;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).hidePasswordHelperText();
		}

	}

	public static class ShowPasswordHelperText
		implements ViewProxy.ViewAction
	{
		public final int helperTextId;

		public ShowPasswordHelperText(int helperTextId)
		{
			this.helperTextId = helperTextId;
		}

		public boolean isPersistent()
		{
			return true;
		}

		public int getSubject()
		{
			return 1;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).showPasswordHelperText(helperTextId);
		}

	}

	/**
	 * HidePasswordError shares subject 1 with ShowPasswordHelperText, so error and helper text are
	 * treated as one group.
	 */
	public static class HidePasswordError
		implements ViewProxy.ViewAction
	{
		public boolean isPersistent()
		{
			return true;
		}

		public int getSubject()
		{
			return 1;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).hidePasswordError();
		}

	}

	public static class ShowPasswordError
		implements ViewProxy.ViewAction
	{
		public final int errorId;

		public ShowPasswordError(int errorId)
		{
			this.errorId = errorId;
		}

		public boolean isPersistent()
		{
			return true;
		}

		public int getSubject()
		{
			return 1;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).showPasswordError(errorId);
		}

	}

	public static class ShowCountryError
		implements ViewProxy.ViewAction
	{
		public final boolean error;

		public ShowCountryError(boolean error)
		{
			this.error = error;
		}

		public boolean isPersistent()
		{
			return false;
		}

		public int getSubject()
		{
			return 0;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).showCountryError(error);
		}

	}

	public static class ShowLastNameError
		implements ViewProxy.ViewAction
	{
		public final boolean error;

		public ShowLastNameError(boolean error)
		{
			this.error = error;
		}

		public boolean isPersistent()
		{
			return false;
		}

		public int getSubject()
		{
			return 0;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).showLastNameError(error);
		}

	}

	public static class ShowFirstNameError
		implements ViewProxy.ViewAction
	{
		public final boolean error;

		public ShowFirstNameError(boolean error)
		{
			this.error = error;
		}

		public boolean isPersistent()
		{
			return false;
		}

		public int getSubject()
		{
			return 0;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).showFirstNameError(error);
		}

	}

	public static class HighlightPasswordField
		implements ViewProxy.ViewAction
	{
		public boolean isPersistent()
		{
			return false;
		}

		public int getSubject()
		{
			return 0;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).highlightPasswordField();
		}

	}

	public static class HighlightEmailField
		implements ViewProxy.ViewAction
	{
		public boolean isPersistent()
		{
			return false;
		}

		public int getSubject()
		{
			return 0;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).highlightEmailField();
		}

	}

	public static class HideEmailField
		implements ViewProxy.ViewAction
	{
		public boolean isPersistent()
		{
			return true;
		}

		public int getSubject()
		{
			return 0;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).hideEmailField();
		}

	}

	public static class ShowEmailError
		implements ViewProxy.ViewAction
	{
		public final boolean error;

		public ShowEmailError(boolean error)
		{
			this.error = error;
		}

		public boolean isPersistent()
		{
			return false;
		}

		public int getSubject()
		{
			return 0;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).showEmailError(error);
		}

	}

	/**
	 * Persistent. The captured userData reference is what execute passes on, not a snapshot.
	 */
	public static class ShowUserData
		implements ViewProxy.ViewAction
	{
		public final LoginRegistrationData userData;

		public ShowUserData(LoginRegistrationData userData)
		{
			this.userData = userData;
		}

		public boolean isPersistent()
		{
			return true;
		}

		public int getSubject()
		{
			return 0;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).showUserData(userData);
		}

	}

	/**
	 * Not persistent. execute hands the captured data reference to returnData.
	 */
	public static class ReturnData
		implements ViewProxy.ViewAction
	{
		public final LoginRegistrationData data;

		public ReturnData(LoginRegistrationData data)
		{
			this.data = data;
		}

		public boolean isPersistent()
		{
			return false;
		}

		public int getSubject()
		{
			return 0;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).returnData(data);
		}

	}

	/**
	 * Returns this proxy itself, not any attached view.
	 */
	public Object getView()
	{
		return this;
	}

	/**
	 * Each method below builds a new action on every call; no action instance is reused between
	 * calls.
	 */
	public void showKeyboard()
	{
		dispatch (new ShowKeyboard());
	}

	public void showMissingDataInfo()
	{
		dispatch (new ShowMissingDataInfo());
	}

	public void hideToolbar()
	{
		dispatch (new HideToolbar());
	}

	public void setCtaText(int ctaText)
	{
		dispatch (new SetCtaText(ctaText));
	}

	public void showValidationErrors(LoginRegistrationData data, ValidationResult validationResult)
	{
		dispatch (new ShowValidationErrors(data, validationResult));
	}

	public void hideAvatar()
	{
		dispatch (new HideAvatar());
	}

	public void lockAvatarView()
	{
		dispatch (new LockAvatarView());
	}

	public void hideKeyboard()
	{
		dispatch (new HideKeyboard());
	}

	public void showLoadingState(boolean loading)
	{
		dispatch (new ShowLoadingState(loading));
	}

	public void showMessage(LoginError error)
	{
		dispatch (new ShowMessage(error));
	}

	public void hideBirthDate()
	{
		dispatch (new HideBirthDate());
	}

	public void showBirthDateError(boolean error, Integer messageId)
	{
		dispatch (new ShowBirthDateError(error, messageId));
	}

	public void hideGender()
	{
		dispatch (new HideGender());
	}

	public void hidePasswordStrengthIndicator()
	{
		dispatch (new HidePasswordStrengthIndicator());
	}

	public void showPasswordStrengthIndicator()
	{
		dispatch (new ShowPasswordStrengthIndicator());
	}

	public void hidePasswordField()
	{
		dispatch (new HidePasswordField());
	}

	public void hidePasswordVisibilityToggle()
	{
		dispatch (new HidePasswordVisibilityToggle());
	}

	public void showPasswordVisibilityToggle()
	{
		dispatch (new ShowPasswordVisibilityToggle());
	}

	public void hidePasswordHelperText()
	{
		dispatch (new HidePasswordHelperText());
	}

	public void showPasswordHelperText(int helperTextId)
	{
		dispatch (new ShowPasswordHelperText(helperTextId));
	}

	public void hidePasswordError()
	{
		dispatch (new HidePasswordError());
	}

	public void showPasswordError(int errorId)
	{
		dispatch (new ShowPasswordError(errorId));
	}

	public void showCountryError(boolean error)
	{
		dispatch (new ShowCountryError(error));
	}

	public void showLastNameError(boolean error)
	{
		dispatch (new ShowLastNameError(error));
	}

	public void showFirstNameError(boolean error)
	{
		dispatch (new ShowFirstNameError(error));
	}

	public void highlightPasswordField()
	{
		dispatch (new HighlightPasswordField());
	}

	public void highlightEmailField()
	{
		dispatch (new HighlightEmailField());
	}

	public void hideEmailField()
	{
		dispatch (new HideEmailField());
	}

	public void showEmailError(boolean error)
	{
		dispatch (new ShowEmailError(error));
	}

	public void showUserData(LoginRegistrationData userData)
	{
		dispatch (new ShowUserData(userData));
	}

	public void returnData(LoginRegistrationData data)
	{
		dispatch (new ReturnData(data));
	}
}
