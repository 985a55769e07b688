/*
 * Holds references to the registration form's views: avatar, text fields, value picker, chips,
 * gender picker, dividers, password strength indicator, scroll view, touch layout and progress
 * bar. No lookups happen here; the public constructor stores whatever views it receives. getRoot
 * returns the ConstraintLayout root as a View. Ten fields have no @NonNull and take @Nullable
 * arguments, so callers must null-check those before use.
 */
package com.dradatro.android.login.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.login.registration.view.PasswordStrengthIndicator;
import com.dradatro.android.ui.components.chip.RtExtendedValueChip;
import com.dradatro.android.ui.components.inputfield.RtInputField;
import com.dradatro.android.ui.components.valuepicker.RtValuePicker;
import com.dradatro.android.ui.layout.NoTouchFrameLayout;
import com.dradatro.android.ui.picker.GenderPickerView;

public final class FragmentRegistrationBinding implements ViewBinding {

    /**
     * Public as well as returned by getRoot, so callers can use the ConstraintLayout type
     * directly.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout avatarContainer;

    @NonNull
    public final ImageView avatarImage;

    public final TextView titleText;

    public final RtValuePicker valuePicker;

    /**
     * firstChip and secondChip share a type, so their order in the constructor call decides which
     * view each field refers to.
     */
    public final RtExtendedValueChip firstChip;

    public final TextView countryError;

    public final RtExtendedValueChip secondChip;

    /**
     * Nullable input field; emailField, passwordField, nameField and confirmPasswordField are all
     * RtInputField, so they must be passed in declared order.
     */
    public final RtInputField emailField;

    public final RtInputField passwordField;

    @NonNull
    public final GenderPickerView genderPicker;

    /**
     * Both dividers are plain Views and are told apart only by argument position.
     */
    @NonNull
    public final View firstDivider;

    @NonNull
    public final View secondDivider;

    public final RtInputField nameField;

    @NonNull
    public final NoTouchFrameLayout touchLayout;

    @NonNull
    public final ProgressBar progressBar;

    public final RtInputField confirmPasswordField;

    @NonNull
    public final PasswordStrengthIndicator passwordStrengthIndicator;

    @NonNull
    public final TextView registrationSubtitle;

    @NonNull
    public final TextView registrationTitle;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Nullable; read it only after a null check.
     */
    public final TextView footerText;

    public FragmentRegistrationBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull FrameLayout avatarContainer, @NonNull ImageView avatarImage,
                                        @Nullable TextView titleText, @Nullable RtValuePicker valuePicker,
                                        @Nullable RtExtendedValueChip firstChip,
                                        @Nullable TextView countryError,
                                        @Nullable RtExtendedValueChip secondChip,
                                        @Nullable RtInputField emailField,
                                        @Nullable RtInputField passwordField,
                                        @NonNull GenderPickerView genderPicker,
                                        @NonNull View firstDivider, @NonNull View secondDivider,
                                        @Nullable RtInputField nameField,
                                        @NonNull NoTouchFrameLayout touchLayout,
                                        @NonNull ProgressBar progressBar,
                                        @Nullable RtInputField confirmPasswordField,
                                        @NonNull PasswordStrengthIndicator passwordStrengthIndicator,
                                        @NonNull TextView registrationSubtitle, @NonNull TextView registrationTitle,
                                        @NonNull ScrollView scrollView,
                                        @Nullable TextView footerText) {
        this.rootView = rootView;
        this.avatarContainer = avatarContainer;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.valuePicker = valuePicker;
        this.firstChip = firstChip;
        this.countryError = countryError;
        this.secondChip = secondChip;
        this.emailField = emailField;
        this.passwordField = passwordField;
        this.genderPicker = genderPicker;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.nameField = nameField;
        this.touchLayout = touchLayout;
        this.progressBar = progressBar;
        this.confirmPasswordField = confirmPasswordField;
        this.passwordStrengthIndicator = passwordStrengthIndicator;
        this.registrationSubtitle = registrationSubtitle;
        this.registrationTitle = registrationTitle;
        this.scrollView = scrollView;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the same object as the public rootView field, typed only as View.
        return rootView;
    }
}
