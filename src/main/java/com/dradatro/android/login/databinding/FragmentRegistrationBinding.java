package com.dradatro.android.login.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.login.registration.view.PasswordStrengthIndicator;
import com.dradatro.android.ui.components.chip.RtExtendedValueChip;
import com.dradatro.android.ui.components.inputfield.RtInputField;
import com.dradatro.android.ui.components.valuepicker.RtValuePicker;
import com.dradatro.android.ui.layout.NoTouchFrameLayout;
import com.dradatro.android.ui.picker.GenderPickerView;

/**
 * Binding for the registration form. Every view reference is final and set once in the
 * constructor, so the binding cannot be rebound.
 */
public final class FragmentRegistrationBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RtValuePicker valuePicker;

    @NonNull
    public final RtExtendedValueChip firstChip;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final RtExtendedValueChip secondChip;

    @NonNull
    public final RtInputField emailField;

    @NonNull
    public final RtInputField passwordField;

    @NonNull
    public final GenderPickerView genderPicker;

    /**
     * firstDivider and secondDivider are typed as plain View, so any view can be passed for them.
     */
    @NonNull
    public final View firstDivider;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final RtInputField nameField;

    @NonNull
    public final NoTouchFrameLayout touchLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RtInputField confirmPasswordField;

    @NonNull
    public final PasswordStrengthIndicator passwordStrengthIndicator;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView footerText;

    /**
     * Arguments are assigned by position, and many share a type: four RtInputFields, five
     * TextViews, two RtExtendedValueChips and two plain Views. A swapped pair compiles and wires
     * the wrong view, for example passwordField passed as confirmPasswordField.
     */
    public FragmentRegistrationBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull FrameLayout frameLayout, @NonNull ImageView logoImage,
                                        @NonNull TextView titleText, @NonNull RtValuePicker valuePicker,
                                        @NonNull RtExtendedValueChip firstChip,
                                        @NonNull TextView labelText,
                                        @NonNull RtExtendedValueChip secondChip,
                                        @NonNull RtInputField emailField,
                                        @NonNull RtInputField passwordField,
                                        @NonNull GenderPickerView genderPicker,
                                        @NonNull View firstDivider, @NonNull View secondDivider,
                                        @NonNull RtInputField nameField,
                                        @NonNull NoTouchFrameLayout touchLayout,
                                        @NonNull ProgressBar progressBar,
                                        @NonNull RtInputField confirmPasswordField,
                                        @NonNull PasswordStrengthIndicator passwordStrengthIndicator,
                                        @NonNull TextView errorText, @NonNull TextView hintText,
                                        @NonNull ScrollView scrollView,
                                        @NonNull TextView footerText) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.valuePicker = valuePicker;
        this.firstChip = firstChip;
        this.labelText = labelText;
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
        this.errorText = errorText;
        this.hintText = hintText;
        this.scrollView = scrollView;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the ConstraintLayout root, not the ScrollView held in scrollView.
        return rootView;
    }
}
