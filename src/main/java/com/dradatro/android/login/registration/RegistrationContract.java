/*
 * Declares the registration screen's contract: an abstract Presenter typed on View that takes the
 * screen's input events, a View of display commands, and an Interactor for validation,
 * connectivity checks and tracking. RegistrationContract$ViewViewProxy implements View by wrapping
 * each call in an action handed to dispatch. Whole-form and birth-date validation return
 * io.reactivex Single values, while the name, email and gender checks return booleans directly.
 */
package com.dradatro.android.login.registration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.dradatro.android.constants.Gender;
import com.dradatro.android.login.errorhandling.LoginError;
import com.dradatro.android.login.model.LoginRegistrationData;
import com.dradatro.android.login.model.validation.ValidationResult;
import com.dradatro.android.login.sso.adidas.additionalrequirements.CountryRequirements;
import com.dradatro.android.login.tracking.ActivityInteractionData;
import com.dradatro.android.login.tracking.ErrorInteractionData;
import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.user2.entity.BirthDateValidationResult;

import io.reactivex.Single;

public interface RegistrationContract {
    abstract class Presenter extends BasePresenter<View> {
        public Presenter() {
            // Passes the View interface's Class object up to BasePresenter; this constructor does
            // nothing else.
            super(View.class);
        }

        public abstract void onFirstNameChanged(final String firstName);

        public abstract void onLastNameChanged(final String lastName);

        public abstract void onEmailChanged(final String email);

        /**
         * Receives the focus flag together with the current Password value.
         */
        public abstract void onPasswordFocusChanged(final boolean hasFocus, final Password password);

        public abstract void onPasswordChanged(final Password password);

        /**
         * Gets the full LoginRegistrationData, the same type that the View's setUserData and
         * publishRegistrationData carry.
         */
        public abstract void onJoinClicked(final LoginRegistrationData userData);

        public abstract void onCountryChanged();

        public abstract void onAdditionalRequirementsConfirmed();

        public abstract void hideProgress();

        public abstract void onGenderPickerFocused();
    }

    interface View extends BaseView {
        void setUserData(@NonNull final LoginRegistrationData userData);

        void hideGenderPicker();

        void focusFirstName();

        void hideKeyboard();

        void setLoading(final boolean isLoading);

        /**
         * The proxy stores this flag in a field named error and passes it back unchanged.
         */
        void setFirstNameError(final boolean isValid);

        void setLastNameError(final boolean isValid);

        void setGenderError(final boolean isValid);

        void setEmailError(final boolean isValid);

        void highlightEmailError();

        void hideEmailField();

        /**
         * errorMessage is a boxed Integer string resource id, so it can carry null, which the
         * proxy forwards as is.
         */
        void setBirthDateError(final boolean isValid, @StringRes final Integer errorMessage);

        void showPasswordError(@StringRes final int resId);

        void clearPasswordError();

        void showPasswordError();

        void setPasswordHelperText(@StringRes final int message);

        void clearPasswordHelperText();

        void showLoadingIndicator();

        void hideLoadingIndicator();

        void showPasswordVisibilityToggle();

        void hidePasswordVisibilityToggle();

        void hidePasswordAndLoading();

        void hideToolbar();

        void hideBirthDateField();

        void hideAvatarSection();

        void disableAvatar();

        void setCtaText(@StringRes final int resId);

        void setTitle(@StringRes final int resId);

        void setSubtitle(@StringRes final int resId);

        void setDevPassword(final String password);

        void disableEmailField();

        void showAdditionalRequirements(final CountryRequirements requirements, @Nullable final String countryCode);

        void publishRegistrationData(final LoginRegistrationData userData);

        void showLoginError(final LoginError error);

        void showValidationErrors(final LoginRegistrationData userData, final ValidationResult validationResult);

        void showTitle();

        void showEmailHints();

        void showSocialHints();

        void enableJoinButton();

        void hideFooterViews();
    }

    interface Interactor {
        Single<ValidationResult> validate(@NonNull final LoginRegistrationData userData);

        Single<BirthDateValidationResult> isValidBirthdate(@Nullable final Long timestamp, @Nullable final String timezone);

        boolean isValidFirstName(final String firstName);

        boolean isValidLastName(final String lastName);

        boolean isValidEmail(final String email);

        boolean isValidGender(@NonNull final Gender gender);

        /**
         * Returns a plain boolean, unlike the Single-based validate and isValidBirthdate.
         */
        boolean isConnected();

        void trackScreenView();

        void trackError(final ErrorInteractionData errorInteractionData);

        void trackUsageInteractionActivity(final ActivityInteractionData activityInteractionData);
    }
}
