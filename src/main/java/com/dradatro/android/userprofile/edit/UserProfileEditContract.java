/*
 * Defines the profile-edit screen's contract. View lists the calls the screen must accept,
 * Interactor lists the checks and data operations, and Presenter is the abstract base bound to
 * View. Several Interactor operations return RxJava Single or Completable, so their outcome
 * arrives through subscription rather than as a direct return value.
 */
package com.dradatro.android.userprofile.edit;

import android.content.DialogInterface;
import android.os.Parcelable;

import at.dradatro.server.comm.resources.data.user.UserData;

import com.dradatro.android.constants.Gender;
import com.dradatro.android.mvp.presenter.StatefulPresenter;
import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.user2.entity.BirthDateValidationResult;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Calendar;

public interface UserProfileEditContract {

    /**
     * Every method returns void, which is what lets the proxy record each call as an action and
     * replay it later.
     */
    interface View extends BaseView {
        void updateAvatar(String avatarUrl);

        void updateFirstName(String firstName, boolean isCreatorsClubCountry);

        void updateLastName(String lastName, boolean isCreatorsClubCountry);

        void updateWeight(String weight);

        void updateHeight(String height);

        void updateGender(Gender gender);

        void updateCountry(String country);

        void updateBirthDate(Long millis);

        void updateEmail(String email);

        void updateEmailConfirmedState(boolean isEmailConfirmed);

        void showDatePickerDialog(int minYear, int maxYear, int currentYear, Calendar calendar);

        void showProgressBar();

        void hideProgressBar();

        void showEmailValidationError(int errorTextId);

        void hideEmailValidationError();

        void showEmailAlreadyInUseError();

        void showBirthDateError(String errorText);

        void hideKeyboard();

        void showEmailConfirmationFailedDialog(Throwable throwable);

        void showEmailConfirmationSentDialog();

        void showCreatorsClubCountrySwitchDialog();

        void showContinueEditingOrDismissDialog(int messageResId);

        void dismissDialog(DialogInterface dialog);

        void finish();
    }

    /**
     * Local checks return plain boolean, float or String values. Server work and birth-date
     * validation return Single or Completable, which deliver a result or an error.
     */
    interface Interactor {
        boolean hasUserChangedEmailAddress(String email);

        boolean hasEmailToBeValidated(String emailAddress);

        boolean isEditDataIdenticalToUser(UserData editUserData);

        boolean isCountryChanged(String country);

        boolean isValidFirstname(String firstname);

        boolean isValidLastname(String lastname);

        boolean isCreatorsClubEnabledForCountry(String country);

        float getDefaultUserWeight();

        float getDefaultUserHeight();

        float getUserWeight(Float weight);

        float getUserHeight(Float height);

        String getBirthDateErrorString(int birthDateValidateResult);

        boolean isEmailConfirmed();

        boolean isValidEmail(String email);

        /**
         * Validation depends on both the date and the country, and yields one
         * BirthDateValidationResult or an error. getBirthDateErrorString separately turns an int
         * result code into text.
         */
        Single<BirthDateValidationResult> isValidBirthDate(final Long newBirthDate, final String selectedCountry);

        void uploadAvatarPhoto(String photoPath);

        Completable updateUserDataOnServer(UserData userData);

        Completable requestUsersMe();

        Completable sendConfirmationEmail();
    }

    abstract class Presenter extends StatefulPresenter<View> {

        /**
         * Passes View.class and the given Parcelable state on to StatefulPresenter.
         */
        public Presenter(Parcelable state) {
            super(View.class, state);
        }
    }
}
