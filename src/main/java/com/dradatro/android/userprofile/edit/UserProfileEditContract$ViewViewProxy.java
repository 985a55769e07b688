/*
 * Stands in for the profile-edit screen's View. Every View method wraps its arguments in a small
 * ViewAction object and hands it to the inherited dispatch method, without touching any UI. Each
 * action class keeps the call's arguments in public final fields. When execute is later given a
 * view object, the action casts it to UserProfileEditContract.View and repeats the same call with
 * those stored values. Every action reports subject 0, and all but HideKeyboard report
 * isPersistent as false.
 */
package com.dradatro.android.userprofile.edit;

import android.content.DialogInterface;

import com.dradatro.android.constants.Gender;
import com.dradatro.android.mvp.view.proxy.ViewProxy;

import java.util.Calendar;

/**
 * The class has no fields of its own, so the only state is what each created action captures.
 */
public class UserProfileEditContract$ViewViewProxy extends ViewProxy implements UserProfileEditContract.View
{
  @Override
  public Object getView()
  {
    // Returns this proxy itself; the class holds no reference to any other view object.
    return this;
  }

  @Override
  public void updateAvatar(final String avatarUrl)
  {
    // The URL is captured at call time, and Strings are immutable, so the action replays exactly
    // this value.
    dispatch(new UpdateAvatar(avatarUrl,null));
  }

  @Override
  public void updateFirstName(final String firstName, final boolean isCreatorsClubCountry)
  {
    // The name and the flag are packed into one action, so the replayed updateFirstName gets the
    // same pair that was passed here.
    dispatch(new UpdateFirstName(firstName,isCreatorsClubCountry,null));
  }

  @Override
  public void updateLastName(final String lastName, final boolean isCreatorsClubCountry)
  {
    // Same pairing as updateFirstName: the last name and its flag stay together in one action.
    dispatch(new UpdateLastName(lastName,isCreatorsClubCountry,null));
  }

  @Override
  public void updateWeight(final String weight)
  {
    dispatch(new UpdateWeight(weight,null));
  }

  @Override
  public void updateHeight(final String height)
  {
    dispatch(new UpdateHeight(height,null));
  }

  @Override
  public void updateGender(final Gender gender)
  {
    dispatch(new UpdateGender(gender,null));
  }

  @Override
  public void updateCountry(final String country)
  {
    dispatch(new UpdateCountry(country,null));
  }

  @Override
  public void updateBirthDate(final java.lang.Long millis)
  {
    // millis is a boxed Long and is passed on as is, so a null birth date reaches the action
    // without unboxing and cannot throw here.
    dispatch(new UpdateBirthDate(millis,null));
  }

  @Override
  public void updateEmail(final String email)
  {
    dispatch(new UpdateEmail(email,null));
  }

  @Override
  public void updateEmailConfirmedState(final boolean isEmailConfirmed)
  {
    dispatch(new UpdateEmailConfirmedState(isEmailConfirmed,null));
  }

  @Override
  public void showDatePickerDialog(final int minYear, final int maxYear, final int currentYear, final Calendar calendar)
  {
    // The Calendar is stored by reference. Any change made to that same instance before the action
    // executes is what the view receives.
    dispatch(new ShowDatePickerDialog(minYear,maxYear,currentYear,calendar,null));
  }

  @Override
  public void showProgressBar()
  {
    dispatch(new ShowProgressBar(null));
  }

  @Override
  public void hideProgressBar()
  {
    dispatch(new HideProgressBar(null));
  }

  @Override
  public void showEmailValidationError(final int errorTextId)
  {
    dispatch(new ShowEmailValidationError(errorTextId,null));
  }

  @Override
  public void hideEmailValidationError()
  {
    dispatch(new HideEmailValidationError(null));
  }

  @Override
  public void showEmailAlreadyInUseError()
  {
    dispatch(new ShowEmailAlreadyInUseError(null));
  }

  @Override
  public void showBirthDateError(final String errorText)
  {
    dispatch(new ShowBirthDateError(errorText,null));
  }

  @Override
  public void hideKeyboard()
  {
    // Dispatched like every other call, but the action it creates is the only one whose
    // isPersistent returns true.
    dispatch(new HideKeyboard(null));
  }

  @Override
  public void showEmailConfirmationFailedDialog(final Throwable throwable)
  {
    // The Throwable is stored unchanged and handed to the view's method when the action executes.
    dispatch(new ShowEmailConfirmationFailedDialog(throwable,null));
  }

  @Override
  public void showEmailConfirmationSentDialog()
  {
    dispatch(new ShowEmailConfirmationSentDialog(null));
  }

  @Override
  public void showCreatorsClubCountrySwitchDialog()
  {
    dispatch(new ShowCreatorsClubCountrySwitchDialog(null));
  }

  @Override
  public void showContinueEditingOrDismissDialog(final int messageResId)
  {
    dispatch(new ShowContinueEditingOrDismissDialog(messageResId,null));
  }

  @Override
  public void dismissDialog(final DialogInterface dialog)
  {
    // The action holds the DialogInterface reference from this call until it executes.
    dispatch(new DismissDialog(dialog,null));
  }

  @Override
  public void finish()
  {
    // finish also goes through dispatch, so the proxy itself ends nothing.
    dispatch(new Finish(null));
  }

  /**
   * Action for updateAvatar. execute casts its argument to UserProfileEditContract.View and calls
   * updateAvatar with the stored URL. An argument of any other type makes the cast throw
   * ClassCastException, and the same holds for every action below.
   */
  public static class UpdateAvatar implements ViewAction
  {
    public final String avatarUrl;

    public UpdateAvatar(final String avatarUrl, UserProfileEditContract$ViewViewProxy$1 unused)
    {
      this.avatarUrl=avatarUrl;
    }

    @Override
    public void execute(Object view)
    {
      ((UserProfileEditContract.View)view).updateAvatar(avatarUrl);
    }

    /**
     * Every action in this class returns 0 here, so subject alone never tells two actions apart.
     */
    @Override
    public int getSubject()
    {
      return 0;
    }

    /**
     * False for this action. Among all actions here, only HideKeyboard answers true.
     */
    @Override
    public boolean isPersistent()
    {
      return false;
    }
  }

  /**
   * Carries the first name together with the country flag. Both fields are final, so one instance
   * always replays the pair it was built with.
   */
  public static class UpdateFirstName implements ViewAction
  {
    public final String firstName;

    public final boolean isCreatorsClubCountry;

    public UpdateFirstName(final String firstName, final boolean isCreatorsClubCountry, UserProfileEditContract$ViewViewProxy$1 unused)
    {
      this.firstName=firstName;
      this.isCreatorsClubCountry=isCreatorsClubCountry;
    }

    @Override
    public void execute(Object view)
    {
      ((UserProfileEditContract.View)view).updateFirstName(firstName,isCreatorsClubCountry);
    }

    @Override
    public int getSubject()
    {
      return 0;
    }

    /**
     * Not persistent, like all the update actions.
     */
    @Override
    public boolean isPersistent()
    {
      return false;
    }
  }

  /**
   * Mirror of UpdateFirstName for the last name, with the same flag carried alongside.
   */
  public static class UpdateLastName implements ViewAction
  {
    public final String lastName;

    public final boolean isCreatorsClubCountry;

    public UpdateLastName(final String lastName, final boolean isCreatorsClubCountry, UserProfileEditContract$ViewViewProxy$1 unused)
    {
      this.lastName=lastName;
      this.isCreatorsClubCountry=isCreatorsClubCountry;
    }

    @Override
    public void execute(Object view)
    {
      ((UserProfileEditContract.View)view).updateLastName(lastName,isCreatorsClubCountry);
    }

    @Override
    public int getSubject()
    {
      return 0;
    }

    @Override
    public boolean isPersistent()
    {
      return false;
    }
  }

  /**
   * Weight travels as a String, not a number. Nothing here parses or range-checks it, so any text,
   * including null, reaches the view unchanged.
   */
  public static class UpdateWeight implements ViewAction
  {
    public final String weight;

    public UpdateWeight(final String weight, UserProfileEditContract$ViewViewProxy$1 unused)
    {
      this.weight=weight;
    }

    @Override
    public void execute(Object view)
    {
      ((UserProfileEditContract.View)view).updateWeight(weight);
    }

    @Override
    public int getSubject()
    {
      return 0;
    }

    @Override
    public boolean isPersistent()
    {
      return false;
    }
  }

  /**
   * Height, like weight, is a String passed through without parsing or bounds checks.
   */
  public static class UpdateHeight implements ViewAction
  {
    public final String height;

    public UpdateHeight(final String height, UserProfileEditContract$ViewViewProxy$1 unused)
    {
      this.height=height;
    }

    @Override
    public void execute(Object view)
    {
      ((UserProfileEditContract.View)view).updateHeight(height);
    }

    @Override
    public int getSubject()
    {
      return 0;
    }

    @Override
    public boolean isPersistent()
    {
      return false;
    }
  }

  /**
   * Holds a Gender value; a null is stored and replayed as null.
   */
  public static class UpdateGender implements ViewAction
  {
    public final Gender gender;

    public UpdateGender(final Gender gender, UserProfileEditContract$ViewViewProxy$1 unused)
    {
      this.gender=gender;
    }

    @Override
    public void execute(Object view)
    {
      ((UserProfileEditContract.View)view).updateGender(gender);
    }

    @Override
    public int getSubject()
    {
      return 0;
    }

    @Override
    public boolean isPersistent()
    {
      return false;
    }
  }

  /**
   * Country is kept as a plain String and replayed as given.
   */
  public static class UpdateCountry implements ViewAction
  {
    public final String country;

    public UpdateCountry(final String country, UserProfileEditContract$ViewViewProxy$1 unused)
    {
      this.country=country;
    }

    @Override
    public void execute(Object view)
    {
      ((UserProfileEditContract.View)view).updateCountry(country);
    }

    @Override
    public int getSubject()
    {
      return 0;
    }

    @Override
    public boolean isPersistent()
    {
      return false;
    }
  }

  /**
   * Keeps the boxed Long, so a missing birth date can be null. execute passes it through without
   * unboxing, so null causes no exception in this class.
   */
  public static class UpdateBirthDate implements ViewAction
  {
    public final Long millis;

    public UpdateBirthDate(final Long millis, UserProfileEditContract$ViewViewProxy$1 unused)
    {
      this.millis=millis;
    }

    @Override
    public void execute(Object view)
    {
      ((UserProfileEditContract.View)view).updateBirthDate(millis);
    }

    @Override
    public int getSubject()
    {
      return 0;
    }

    @Override
    public boolean isPersistent()
    {
      return false;
    }
  }

  /**
   * Email text is replayed as given; checking it is not part of this action.
   */
  public static class UpdateEmail implements ViewAction
  {
    public final String email;

    public UpdateEmail(final String email, UserProfileEditContract$ViewViewProxy$1 unused)
    {
      this.email=email;
    }

    @Override
    public void execute(Object view)
    {
      ((UserProfileEditContract.View)view).updateEmail(email);
    }

    @Override
    public int getSubject()
    {
      return 0;
    }

    @Override
    public boolean isPersistent()
    {
      return false;
    }
  }

  /**
   * A primitive boolean, so this action can never carry null.
   */
  public static class UpdateEmailConfirmedState implements ViewAction
  {
    public final boolean isEmailConfirmed;

    public UpdateEmailConfirmedState(final boolean isEmailConfirmed, UserProfileEditContract$ViewViewProxy$1 unused)
    {
      this.isEmailConfirmed=isEmailConfirmed;
    }

    @Override
    public void execute(Object view)
    {
      ((UserProfileEditContract.View)view).updateEmailConfirmedState(isEmailConfirmed);
    }

    @Override
    public int getSubject()
    {
      return 0;
    }

    @Override
    public boolean isPersistent()
    {
      return false;
    }
  }

  /**
   * Bundles the three year bounds and the Calendar so they reach showDatePickerDialog together. No
   * ordering check happens here: minYear 1900, maxYear 2010 and currentYear 1990 are replayed
   * exactly, and so would be bounds given in the wrong order.
   */
  public static class ShowDatePickerDialog implements ViewAction
  {
    public final int minYear;

    public final int maxYear;

    public final int currentYear;

    public final Calendar calendar;

    public ShowDatePickerDialog(final int minYear, final int maxYear, final int currentYear, final Calendar calendar, UserProfileEditContract$ViewViewProxy$1 unused)
    {
      this.minYear=minYear;
      this.maxYear=maxYear;
      this.currentYear=currentYear;
      this.calendar=calendar;
    }

    @Override
    public void execute(Object view)
    {
      ((UserProfileEditContract.View)view).showDatePickerDialog(minYear,maxYear,currentYear,calendar);
    }

    @Override
    public int getSubject()
    {
      return 0;
    }

    @Override
    public boolean isPersistent()
    {
      return false;
    }
  }

  /**
   * Carries no data; each showProgressBar call builds a new, empty instance.
   */
  public static class ShowProgressBar implements ViewAction
  {
    public ShowProgressBar(UserProfileEditContract$ViewViewProxy$1 unused)
    {
    }

    @Override
    public void execute(Object view)
    {
      ((UserProfileEditContract.View)view).showProgressBar();
    }

    @Override
    public int getSubject()
    {
      return 0;
    }

    @Override
    public boolean isPersistent()
    {
      return false;
    }
  }

  /**
   * Empty counterpart of ShowProgressBar, also not persistent.
   */
  public static class HideProgressBar implements ViewAction
  {
    public HideProgressBar(UserProfileEditContract$ViewViewProxy$1 unused)
    {
    }

    @Override
    public void execute(Object view)
    {
      ((UserProfileEditContract.View)view).hideProgressBar();
    }

    @Override
    public int getSubject()
    {
      return 0;
    }

    @Override
    public boolean isPersistent()
    {
      return false;
    }
  }

  /**
   * errorTextId is an int passed straight through; the action looks up no text.
   */
  public static class ShowEmailValidationError implements ViewAction
  {
    public final int errorTextId;

    public ShowEmailValidationError(final int errorTextId, UserProfileEditContract$ViewViewProxy$1 unused)
    {
      this.errorTextId=errorTextId;
    }

    @Override
    public void execute(Object view)
    {
      ((UserProfileEditContract.View)view).showEmailValidationError(errorTextId);
    }

    @Override
    public int getSubject()
    {
      return 0;
    }

    @Override
    public boolean isPersistent()
    {
      return false;
    }
  }

  /**
   * Carries no data; it only replays hideEmailValidationError.
   */
  public static class HideEmailValidationError implements ViewAction
  {
    public HideEmailValidationError(UserProfileEditContract$ViewViewProxy$1 unused)
    {
    }

    @Override
    public void execute(Object view)
    {
      ((UserProfileEditContract.View)view).hideEmailValidationError();
    }

    @Override
    public int getSubject()
    {
      return 0;
    }

    @Override
    public boolean isPersistent()
    {
      return false;
    }
  }

  /**
   * Carries no data. The error has no argument, unlike the validation error with its id.
   */
  public static class ShowEmailAlreadyInUseError implements ViewAction
  {
    public ShowEmailAlreadyInUseError(UserProfileEditContract$ViewViewProxy$1 unused)
    {
    }

    @Override
    public void execute(Object view)
    {
      ((UserProfileEditContract.View)view).showEmailAlreadyInUseError();
    }

    @Override
    public int getSubject()
    {
      return 0;
    }

    @Override
    public boolean isPersistent()
    {
      return false;
    }
  }

  /**
   * Unlike the email validation error, this action carries a ready message String rather than an
   * int id.
   */
  public static class ShowBirthDateError implements ViewAction
  {
    public final String errorText;

    public ShowBirthDateError(final String errorText, UserProfileEditContract$ViewViewProxy$1 unused)
    {
      this.errorText=errorText;
    }

    @Override
    public void execute(Object view)
    {
      ((UserProfileEditContract.View)view).showBirthDateError(errorText);
    }

    @Override
    public int getSubject()
    {
      return 0;
    }

    @Override
    public boolean isPersistent()
    {
      return false;
    }
  }

  /**
   * The only action in this class whose isPersistent returns true; every other action returns
   * false.
   */
  public static class HideKeyboard implements ViewAction
  {
    public HideKeyboard(UserProfileEditContract$ViewViewProxy$1 unused)
    {
    }

    @Override
    public void execute(Object view)
    {
      ((UserProfileEditContract.View)view).hideKeyboard();
    }

    @Override
    public int getSubject()
    {
      return 0;
    }

    /**
     * True only here.
     */
    @Override
    public boolean isPersistent()
    {
      return true;
    }
  }

  /**
   * Keeps the Throwable by reference and hands it over unchanged on execute.
   */
  public static class ShowEmailConfirmationFailedDialog implements ViewAction
  {
    public final Throwable throwable;

    public ShowEmailConfirmationFailedDialog(final Throwable throwable, UserProfileEditContract$ViewViewProxy$1 unused)
    {
      this.throwable=throwable;
    }

    @Override
    public void execute(Object view)
    {
      ((UserProfileEditContract.View)view).showEmailConfirmationFailedDialog(throwable);
    }

    @Override
    public int getSubject()
    {
      return 0;
    }

    @Override
    public boolean isPersistent()
    {
      return false;
    }
  }

  /**
   * Carries no data; it only replays showEmailConfirmationSentDialog.
   */
  public static class ShowEmailConfirmationSentDialog implements ViewAction
  {
    public ShowEmailConfirmationSentDialog(UserProfileEditContract$ViewViewProxy$1 unused)
    {
    }

    @Override
    public void execute(Object view)
    {
      ((UserProfileEditContract.View)view).showEmailConfirmationSentDialog();
    }

    @Override
    public int getSubject()
    {
      return 0;
    }

    @Override
    public boolean isPersistent()
    {
      return false;
    }
  }

  /**
   * Carries no data; it only replays showCreatorsClubCountrySwitchDialog.
   */
  public static class ShowCreatorsClubCountrySwitchDialog implements ViewAction
  {
    public ShowCreatorsClubCountrySwitchDialog(UserProfileEditContract$ViewViewProxy$1 unused)
    {
    }

    @Override
    public void execute(Object view)
    {
      ((UserProfileEditContract.View)view).showCreatorsClubCountrySwitchDialog();
    }

    @Override
    public int getSubject()
    {
      return 0;
    }

    @Override
    public boolean isPersistent()
    {
      return false;
    }
  }

  /**
   * messageResId is an int passed through untouched; the action resolves no text.
   */
  public static class ShowContinueEditingOrDismissDialog implements ViewAction
  {
    public final int messageResId;

    public ShowContinueEditingOrDismissDialog(final int messageResId, UserProfileEditContract$ViewViewProxy$1 unused)
    {
      this.messageResId=messageResId;
    }

    @Override
    public void execute(Object view)
    {
      ((UserProfileEditContract.View)view).showContinueEditingOrDismissDialog(messageResId);
    }

    @Override
    public int getSubject()
    {
      return 0;
    }

    @Override
    public boolean isPersistent()
    {
      return false;
    }
  }

  /**
   * Holds the dialog reference given to dismissDialog and passes that same object back to the
   * view's dismissDialog.
   */
  public static class DismissDialog implements ViewAction
  {
    public final DialogInterface dialog;

    public DismissDialog(final DialogInterface dialog, UserProfileEditContract$ViewViewProxy$1 unused)
    {
      this.dialog=dialog;
    }

    @Override
    public void execute(Object view)
    {
      ((UserProfileEditContract.View)view).dismissDialog(dialog);
    }

    @Override
    public int getSubject()
    {
      return 0;
    }

    @Override
    public boolean isPersistent()
    {
      return false;
    }
  }

  /**
   * Empty action that only replays finish on the view it executes against.
   */
  public static class Finish implements ViewAction
  {
    public Finish(UserProfileEditContract$ViewViewProxy$1 unused)
    {
    }

    @Override
    public void execute(Object view)
    {
      ((UserProfileEditContract.View)view).finish();
    }

    @Override
    public int getSubject()
    {
      return 0;
    }

    @Override
    public boolean isPersistent()
    {
      // Not persistent, like all actions here except HideKeyboard.
      return false;
    }
  }
}
