package com.dradatro.android.login.registration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.dradatro.android.constants.Gender;
import com.dradatro.android.login.errorhandling.LoginError;
import com.dradatro.android.login.model.LoginRegistrationData;
import com.dradatro.android.login.model.validation.ValidationResult;
import com.dradatro.android.login.tracking.ActivityInteractionData;
import com.dradatro.android.login.tracking.ErrorInteractionData;
import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.mvp.view.BaseView;
import com.dradatro.android.user2.entity.BirthDateValidationResult;

import io.reactivex.Single;

/**
 * Registration screen contract: the Presenter drives View calls, and the Interactor answers
 * validation questions and records tracking.
 */
public interface RegistrationContract {
    abstract class Presenter extends BasePresenter<View> {
        public Presenter() {
            // BasePresenter receives the contract's own View interface, which
            // RegistrationContract$ViewViewProxy also implements.
            super(View.class);
        }

        public abstract void onFirstNameChanged(final String firstName);

        public abstract void onLastNameChanged(final String lastName);

        public abstract void onEmailChanged(final String email);

        /**
         * The focus flag arrives together with the password, so the presenter learns about focus
         * state on every change.
         */
        public abstract void onPasswordChanged(final boolean hasFocus, final Password password);

        public abstract void validatePassword(final Password password);

        public abstract void onRegistrationDataChanged(final LoginRegistrationData userData);

        public abstract void onRegisterClicked();

        public abstract void onBackPressed();
    }

    interface View extends BaseView {
        void showUserData(@NonNull final LoginRegistrationData userData);

        void hideGender();

        void showKeyboard();

        void hideKeyboard();

        void showLoadingState(final boolean isLoading);

        /**
         * The proxy stores this flag in a field named error and forwards the value unchanged.
         */
        void showFirstNameError(final boolean isValid);

        void showLastNameError(final boolean isValid);

        void showCountryError(final boolean isValid);

        void showEmailError(final boolean isValid);

        void highlightEmailField();

        void hideEmailField();

        /**
         * Integer rather than int, so a null message id can reach the view; implementations must
         * handle null.
         */
        void showBirthDateError(final boolean isValid, @StringRes final Integer errorMessage);

        void showPasswordError(@StringRes final int resId);

        void hidePasswordError();

        void highlightPasswordField();

        void showPasswordHelperText(@StringRes final int message);

        void hidePasswordHelperText();

        void showPasswordStrengthIndicator();

        void hidePasswordStrengthIndicator();

        void showPasswordVisibilityToggle();

        void hidePasswordVisibilityToggle();

        void hidePasswordField();

        void hideToolbar();

        void hideBirthDate();

        void hideAvatar();

        void lockAvatarView();

        void setCtaText(@StringRes final int resId);

        void returnData(final LoginRegistrationData userData);

        void showMessage(final LoginError error);

        void showValidationErrors(final LoginRegistrationData userData, final ValidationResult validationResult);

        void showMissingDataInfo();
    }

    interface Interactor {
        /**
         * Validation of the whole data set is asynchronous, unlike the synchronous per-field
         * checks below.
         */
        Single<ValidationResult> isValidData(@NonNull final LoginRegistrationData userData);

        /**
         * Timestamp and timezone may each be null, and the answer arrives as a Single rather than
         * a boolean.
         */
        Single<BirthDateValidationResult> isValidBirthdate(@Nullable final Long timestamp, @Nullable final String timezone);

        boolean isValidFirstName(final String firstName);

        boolean isValidLastName(final String lastName);

        boolean isValidEmail(final String email);

        boolean isValidGender(@NonNull final Gender gender);

        boolean isInternetConnectionAvailable();

        void trackScreenView();

        void trackUsageInteractionError(final ErrorInteractionData errorInteractionData);

        void trackUsageInteractionActivity(final ActivityInteractionData activityInteractionData);
    }
}
