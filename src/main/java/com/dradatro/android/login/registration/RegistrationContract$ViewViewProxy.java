/*
 * Turns each RegistrationContract.View call into a command object and hands it to dispatch,
 * inherited from ViewProxy, rather than touching a view itself. Every View method has a matching
 * nested ViewAction that captures the call's arguments in final fields at construction. That
 * action's execute later casts its target to RegistrationContract.View and repeats the same call
 * with those values. Each action also reports a persistence flag and a subject number: subjects 1
 * to 4 group the password texts, the visibility toggle, the loading indicator and the avatar, and
 * every other action uses 0.
 */
package com.dradatro.android.login.registration;

import com.dradatro.android.login.errorhandling.LoginError;
import com.dradatro.android.login.model.LoginRegistrationData;
import com.dradatro.android.login.model.validation.ValidationResult;
import com.dradatro.android.login.sso.adidas.additionalrequirements.CountryRequirements;
import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class RegistrationContract$ViewViewProxy extends ViewProxy implements RegistrationContract.View
{
	/**
	 * Non-persistent with subject 0; it carries no arguments, so execute only calls focusFirstName
	 * on the target.
	 */
	public static class FocusFirstName
		implements ViewProxy.ViewAction
	{
		public boolean isPersistent()
		{
			return false;
		}

		/**
		 * Subject 0 is the value returned by every action here except the password, toggle,
		 * loading-indicator and avatar groups.
		 */
		public int getSubject()
		{
			return 0;
		}

		/**
		 * The cast throws ClassCastException if the target does not implement
		 * RegistrationContract.View; every execute in this class has the same requirement.
		 */
		public void execute(Object view)
		{
			((RegistrationContract.View)view).focusFirstName();
		}

	}

	/**
	 * Persistent, unlike FocusFirstName, although both use subject 0 and take no arguments.
	 */
	public static class ShowTitle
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
			((RegistrationContract.View)view).showTitle();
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
	 * Persistent, subject 0; it stores both references rather than copies, so the view receives
	 * the objects in whatever state they are in when execute runs.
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

	public static class HideAvatarSection
		implements ViewProxy.ViewAction
	{
		public boolean isPersistent()
		{
			return true;
		}

		/**
		 * HideAvatarSection and DisableAvatar are the only actions that return subject 4.
		 */
		public int getSubject()
		{
			return 4;
		}

		public void execute(Object view)
		{
			((RegistrationContract.View)view).hideAvatarSection();
		}

	}

	public static class DisableAvatar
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
			((RegistrationContract.View)view).disableAvatar();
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

	/**
	 * Carries the loading flag as given; it uses subject 0, not the subject 3 of
	 * ShowLoadingIndicator and HideLoadingIndicator, so it does not share their subject number.
	 */
	public static class SetLoading
		implements ViewProxy.ViewAction
	{
		public final boolean loading;

		public SetLoading(boolean loading)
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
			((RegistrationContract.View)view).setLoading(loading);
		}

	}

	/**
	 * Non-persistent; the LoginError reference is stored as passed, null included, and forwarded
	 * to showLoginError.
	 */
	public static class ShowLoginError
		implements ViewProxy.ViewAction
	{
		public final LoginError error;

		public ShowLoginError(LoginError error)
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
			((RegistrationContract.View)view).showLoginError(error);
		}

	}

	public static class HideBirthDateField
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
			((RegistrationContract.View)view).hideBirthDateField();
		}

	}

	/**
	 * Non-persistent; messageId is a boxed Integer, so a null id is stored and forwarded as null
	 * instead of being unboxed.
	 */
	public static class SetBirthDateError
		implements ViewProxy.ViewAction
	{
		public final boolean error;
		public final Integer messageId;

		public SetBirthDateError(boolean error, Integer messageId)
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
			((RegistrationContract.View)view).setBirthDateError(error, messageId);
		}

	}

	public static class HideGenderPicker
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
			((RegistrationContract.View)view).hideGenderPicker();
		}

	}

	/**
	 * Subject 3 is shared only with ShowLoadingIndicator in this class.
	 */
	public static class HideLoadingIndicator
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
			((RegistrationContract.View)view).hideLoadingIndicator();
		}

	}

	public static class ShowLoadingIndicator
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
			((RegistrationContract.View)view).showLoadingIndicator();
		}

	}

	/**
	 * Despite its name it uses subject 0, sharing no subject number with the password texts (1),
	 * the toggle (2) or the loading indicator (3).
	 */
	public static class HidePasswordAndLoading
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
			((RegistrationContract.View)view).hidePasswordAndLoading();
		}

	}

	/**
	 * Subject 2 belongs only to this action and ShowPasswordVisibilityToggle.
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
	 * Subject 1 is shared with SetPasswordHelperText, ClearPasswordError and ShowPasswordError1,
	 * and all four are persistent.
	 */
	public static class ClearPasswordHelperText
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
			((RegistrationContract.View)view).clearPasswordHelperText();
		}

	}

	/**
	 * helperTextId is a string resource id stored as given and passed through unchanged.
	 */
	public static class SetPasswordHelperText
		implements ViewProxy.ViewAction
	{
		public final int helperTextId;

		public SetPasswordHelperText(int helperTextId)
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
			((RegistrationContract.View)view).setPasswordHelperText(helperTextId);
		}

	}

	/**
	 * ClearPasswordError shares subject 1 with SetPasswordHelperText, so error and helper text are
	 * treated as one group.
	 */
	public static class ClearPasswordError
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
			((RegistrationContract.View)view).clearPasswordError();
		}

	}

	/**
	 * Action for the showPasswordError(int) overload; the suffix exists because two nested classes
	 * cannot both be named ShowPasswordError. It is persistent with subject 1, whereas the
	 * no-argument ShowPasswordError is non-persistent with subject 0.
	 */
	public static class ShowPasswordError1
		implements ViewProxy.ViewAction
	{
		public final int errorId;

		public ShowPasswordError1(int errorId)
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

	/**
	 * SetLastNameError, SetFirstNameError and SetEmailError have this same shape: one boolean,
	 * non-persistent, subject 0, forwarded unchanged to the matching View setter.
	 */
	public static class SetGenderError
		implements ViewProxy.ViewAction
	{
		public final boolean error;

		public SetGenderError(boolean error)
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
			((RegistrationContract.View)view).setGenderError(error);
		}

	}

	public static class SetLastNameError
		implements ViewProxy.ViewAction
	{
		public final boolean error;

		public SetLastNameError(boolean error)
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
			((RegistrationContract.View)view).setLastNameError(error);
		}

	}

	public static class SetFirstNameError
		implements ViewProxy.ViewAction
	{
		public final boolean error;

		public SetFirstNameError(boolean error)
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
			((RegistrationContract.View)view).setFirstNameError(error);
		}

	}

	/**
	 * Carries nothing; execute calls the no-argument showPasswordError overload, which Java
	 * selects by the empty argument list.
	 */
	public static class ShowPasswordError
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
			((RegistrationContract.View)view).showPasswordError();
		}

	}

	/**
	 * Non-persistent like the error-flag actions, while HideEmailField and DisableEmailField are
	 * persistent.
	 */
	public static class HighlightEmailError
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
			((RegistrationContract.View)view).highlightEmailError();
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

	public static class SetEmailError
		implements ViewProxy.ViewAction
	{
		public final boolean error;

		public SetEmailError(boolean error)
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
			((RegistrationContract.View)view).setEmailError(error);
		}

	}

	/**
	 * Persistent subject-0 action that stores only the LoginRegistrationData reference, so changes
	 * the caller makes to that object before execute runs are what the view sees.
	 */
	public static class SetUserData
		implements ViewProxy.ViewAction
	{
		public final LoginRegistrationData userData;

		public SetUserData(LoginRegistrationData userData)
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
			((RegistrationContract.View)view).setUserData(userData);
		}

	}

	/**
	 * Takes the same data type as SetUserData but is non-persistent; the two differ only in that
	 * flag and in the View method they call.
	 */
	public static class PublishRegistrationData
		implements ViewProxy.ViewAction
	{
		public final LoginRegistrationData data;

		public PublishRegistrationData(LoginRegistrationData data)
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
			((RegistrationContract.View)view).publishRegistrationData(data);
		}

	}

	/**
	 * Returns the proxy itself rather than a wrapped view; because this class implements
	 * RegistrationContract.View, calls on the returned object go through dispatch again.
	 */
	public Object getView()
	{
		return this;
	}

	/**
	 * title is a string resource id; SetSubtitle below has the same shape and flags.
	 */
	public static class SetTitle
		implements ViewProxy.ViewAction
	{
		public final int title;

		public SetTitle(int title)
		{
			this.title = title;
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
			((RegistrationContract.View)view).setTitle(title);
		}

	}

	public static class SetSubtitle
		implements ViewProxy.ViewAction
	{
		public final int subtitle;

		public SetSubtitle(int subtitle)
		{
			this.subtitle = subtitle;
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
			((RegistrationContract.View)view).setSubtitle(subtitle);
		}

	}

	/**
	 * Keeps the password String in a public final field until execute passes it to setDevPassword.
	 */
	public static class SetDevPassword
		implements ViewProxy.ViewAction
	{
		public final String password;

		public SetDevPassword(String password)
		{
			this.password = password;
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
			((RegistrationContract.View)view).setDevPassword(password);
		}

	}

	public static class DisableEmailField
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
			((RegistrationContract.View)view).disableEmailField();
		}

	}

	public static class ShowAdditionalRequirements
		implements ViewProxy.ViewAction
	{
		public final CountryRequirements requirements;
		public final String countryCode;

		public ShowAdditionalRequirements(CountryRequirements requirements, String countryCode)
		{
			this.requirements = requirements;
			this.countryCode = countryCode;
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
			((RegistrationContract.View)view).showAdditionalRequirements(requirements, countryCode);
		}

	}

	/**
	 * ShowEmailHints, ShowSocialHints, EnableJoinButton and HideFooterViews are argument-free,
	 * persistent, subject-0 actions.
	 */
	public static class ShowEmailHints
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
			((RegistrationContract.View)view).showEmailHints();
		}

	}

	public static class ShowSocialHints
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
			((RegistrationContract.View)view).showSocialHints();
		}

	}

	public static class EnableJoinButton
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
			((RegistrationContract.View)view).enableJoinButton();
		}

	}

	public static class HideFooterViews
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
			((RegistrationContract.View)view).hideFooterViews();
		}

	}

	/**
	 * Each View method builds a new action instance per call, so repeated calls give distinct
	 * objects, and hands it to the inherited dispatch without touching a view directly.
	 */
	public void focusFirstName()
	{
		dispatch (new FocusFirstName());
	}

	public void showTitle()
	{
		dispatch (new ShowTitle());
	}

	public void hideToolbar()
	{
		dispatch (new HideToolbar());
	}

	/**
	 * Primitive arguments such as this int are copied into the action at call time, so the action
	 * keeps the value from this call.
	 */
	public void setCtaText(int ctaText)
	{
		dispatch (new SetCtaText(ctaText));
	}

	public void showValidationErrors(LoginRegistrationData data, ValidationResult validationResult)
	{
		dispatch (new ShowValidationErrors(data, validationResult));
	}

	public void hideAvatarSection()
	{
		dispatch (new HideAvatarSection());
	}

	public void disableAvatar()
	{
		dispatch (new DisableAvatar());
	}

	public void hideKeyboard()
	{
		dispatch (new HideKeyboard());
	}

	/**
	 * Routes to subject 0, whereas showLoadingIndicator and hideLoadingIndicator route to subject
	 * 3.
	 */
	public void setLoading(boolean loading)
	{
		dispatch (new SetLoading(loading));
	}

	public void showLoginError(LoginError error)
	{
		dispatch (new ShowLoginError(error));
	}

	public void hideBirthDateField()
	{
		dispatch (new HideBirthDateField());
	}

	public void setBirthDateError(boolean error, Integer messageId)
	{
		dispatch (new SetBirthDateError(error, messageId));
	}

	public void hideGenderPicker()
	{
		dispatch (new HideGenderPicker());
	}

	public void hideLoadingIndicator()
	{
		dispatch (new HideLoadingIndicator());
	}

	public void showLoadingIndicator()
	{
		dispatch (new ShowLoadingIndicator());
	}

	public void hidePasswordAndLoading()
	{
		dispatch (new HidePasswordAndLoading());
	}

	public void hidePasswordVisibilityToggle()
	{
		dispatch (new HidePasswordVisibilityToggle());
	}

	public void showPasswordVisibilityToggle()
	{
		dispatch (new ShowPasswordVisibilityToggle());
	}

	public void clearPasswordHelperText()
	{
		dispatch (new ClearPasswordHelperText());
	}

	public void setPasswordHelperText(int helperTextId)
	{
		dispatch (new SetPasswordHelperText(helperTextId));
	}

	public void clearPasswordError()
	{
		dispatch (new ClearPasswordError());
	}

	/**
	 * The int overload maps to ShowPasswordError1, not ShowPasswordError; swapping them would
	 * change both the persistence flag and the subject of the dispatched action.
	 */
	public void showPasswordError(int errorId)
	{
		dispatch (new ShowPasswordError1(errorId));
	}

	public void setGenderError(boolean error)
	{
		dispatch (new SetGenderError(error));
	}

	public void setLastNameError(boolean error)
	{
		dispatch (new SetLastNameError(error));
	}

	public void setFirstNameError(boolean error)
	{
		dispatch (new SetFirstNameError(error));
	}

	/**
	 * The no-argument overload maps to ShowPasswordError, which is non-persistent with subject 0.
	 */
	public void showPasswordError()
	{
		dispatch (new ShowPasswordError());
	}

	public void highlightEmailError()
	{
		dispatch (new HighlightEmailError());
	}

	public void hideEmailField()
	{
		dispatch (new HideEmailField());
	}

	public void setEmailError(boolean error)
	{
		dispatch (new SetEmailError(error));
	}

	public void setUserData(LoginRegistrationData userData)
	{
		dispatch (new SetUserData(userData));
	}

	public void publishRegistrationData(LoginRegistrationData data)
	{
		dispatch (new PublishRegistrationData(data));
	}

	public void setTitle(int title)
	{
		dispatch (new SetTitle(title));
	}

	public void setSubtitle(int subtitle)
	{
		dispatch (new SetSubtitle(subtitle));
	}

	public void setDevPassword(String password)
	{
		dispatch (new SetDevPassword(password));
	}

	public void disableEmailField()
	{
		dispatch (new DisableEmailField());
	}

	public void showAdditionalRequirements(CountryRequirements requirements, String countryCode)
	{
		dispatch (new ShowAdditionalRequirements(requirements, countryCode));
	}

	public void showEmailHints()
	{
		dispatch (new ShowEmailHints());
	}

	public void showSocialHints()
	{
		dispatch (new ShowSocialHints());
	}

	public void enableJoinButton()
	{
		dispatch (new EnableJoinButton());
	}

	public void hideFooterViews()
	{
		// Because this class implements RegistrationContract.View, any method added to that
		// interface needs a dispatching method here, and by this class's pattern a matching action
		// class.
		dispatch (new HideFooterViews());
	}
}
