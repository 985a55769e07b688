package com.dradatro.android.userprofile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.layout.RtTextInputLayout;
import com.dradatro.android.ui.layout.NoTouchFrameLayout;
import com.dradatro.android.ui.picker.GenderPickerView;
import com.dradatro.android.userprofile.features.edit.view.BiographyTextInputView;
import com.dradatro.android.userprofile.features.edit.view.UserProfileEditEmailView;

/**
 * Holds direct references to the views of the profile edit screen, so callers skip repeated view
 * lookups. Every field is final and set once in the constructor.
 */
public final class ActivityUserProfileEditBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView avatarImage;
    public final ImageView editAvatarImage;
    public final RtButton saveButton;
    public final BiographyTextInputView biographyInput;
    public final TextView birthdayLabel;
    public final FrameLayout birthdayContainer;
    public final View divider;
    public final TextView birthdayValue;
    public final TextView emailLabel;
    public final UserProfileEditEmailView emailInput;
    public final NoTouchFrameLayout nameContainer;
    public final AppCompatEditText nameEdit;
    public final RtTextInputLayout nameLayout;
    public final GenderPickerView genderPicker;
    public final FrameLayout heightContainer;
    public final TextView heightLabel;
    public final AppCompatEditText heightEdit;
    public final RtTextInputLayout heightLayout;
    public final AppCompatSpinner unitSpinner;
    public final FrameLayout unitContainer;
    public final TextView unitLabel;

    /**
     * Arguments are positional, and several share a type (TextView, FrameLayout,
     * AppCompatEditText, RtTextInputLayout). Swapping two of the same type still compiles but
     * binds the wrong view to the field.
     */
    public ActivityUserProfileEditBinding(
            FrameLayout rootView,
            ImageView avatarImage,
            ImageView editAvatarImage,
            RtButton saveButton,
            BiographyTextInputView biographyInput,
            TextView birthdayLabel,
            FrameLayout birthdayContainer,
            View divider,
            TextView birthdayValue,
            TextView emailLabel,
            UserProfileEditEmailView emailInput,
            NoTouchFrameLayout nameContainer,
            AppCompatEditText nameEdit,
            RtTextInputLayout nameLayout,
            GenderPickerView genderPicker,
            FrameLayout heightContainer,
            TextView heightLabel,
            AppCompatEditText heightEdit,
            RtTextInputLayout heightLayout,
            AppCompatSpinner unitSpinner,
            FrameLayout unitContainer,
            TextView unitLabel) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.editAvatarImage = editAvatarImage;
        this.saveButton = saveButton;
        this.biographyInput = biographyInput;
        this.birthdayLabel = birthdayLabel;
        this.birthdayContainer = birthdayContainer;
        this.divider = divider;
        this.birthdayValue = birthdayValue;
        this.emailLabel = emailLabel;
        this.emailInput = emailInput;
        this.nameContainer = nameContainer;
        this.nameEdit = nameEdit;
        this.nameLayout = nameLayout;
        this.genderPicker = genderPicker;
        this.heightContainer = heightContainer;
        this.heightLabel = heightLabel;
        this.heightEdit = heightEdit;
        this.heightLayout = heightLayout;
        this.unitSpinner = unitSpinner;
        this.unitContainer = unitContainer;
        this.unitLabel = unitLabel;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
