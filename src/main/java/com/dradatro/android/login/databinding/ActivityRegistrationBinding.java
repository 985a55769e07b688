/*
 * Declares the registration screen's view fields and its single variable, the
 * RegistrationActivity, for a subclass to bind. The constructor receives each view already located
 * and stores it in a public final field. Callers therefore reach the inputs, the pickers, the join
 * button and the loading views directly through the binding. Only the activity is a bindable
 * variable; no model variable is declared for the form inputs.
 */
package com.dradatro.android.login.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class ActivityRegistrationBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout avatarContainer;
    @NonNull
    public final android.widget.ImageView avatar;
    @NonNull
    public final com.dradatro.android.ui.components.valuepicker.RtValuePicker birthDatePicker;
    @NonNull
    public final com.dradatro.android.ui.layout.DynamicChildMarginLinearLayout bottomPart;
    @NonNull
    public final com.dradatro.android.ui.layout.DynamicChildMarginLinearLayout content;
    @NonNull
    public final android.view.View divider;
    /**
     * Each text input is paired with an RtTextInputLayout field: email, first name, last name and
     * password.
     */
    @NonNull
    public final android.support.design.widget.TextInputEditText emailInput;
    @NonNull
    public final com.dradatro.android.ui.components.layout.RtTextInputLayout emailLayout;
    @NonNull
    public final android.support.design.widget.TextInputEditText firstNameInput;
    @NonNull
    public final com.dradatro.android.ui.components.layout.RtTextInputLayout firstNameLayout;
    @NonNull
    public final com.dradatro.android.ui.picker.GenderPickerView genderPicker;
    @NonNull
    public final com.dradatro.android.ui.components.button.RtButton joinButton;
    /**
     * Protected so that the subclass's setActivity can assign it; this class never reads it.
     */
    protected com.dradatro.android.login.registration.RegistrationActivity mActivity;
    @NonNull
    public final android.support.design.widget.TextInputEditText lastNameInput;
    @NonNull
    public final com.dradatro.android.ui.components.layout.RtTextInputLayout lastNameLayout;
    @NonNull
    public final android.view.View loadingCurtain;
    @NonNull
    public final android.widget.ProgressBar loadingProgress;
    @NonNull
    public final android.support.design.widget.TextInputEditText passwordInput;
    @NonNull
    public final com.dradatro.android.ui.components.layout.RtTextInputLayout passwordLayout;
    @NonNull
    public final android.widget.FrameLayout rootLayout;
    @NonNull
    public final com.dradatro.android.ui.scrollview.ObservableScrollView scrollView;
    @NonNull
    public final android.view.View spacer;

    /**
     * A subclass must pass the views in exactly this parameter order. Neighbouring parameters
     * often share a type, such as the TextInputEditText and RtTextInputLayout pairs, so a swap
     * would still compile.
     */
    protected ActivityRegistrationBinding(android.databinding.DataBindingComponent bindingComponent, View root
        , android.widget.FrameLayout avatarContainer
        , android.widget.ImageView avatar
        , com.dradatro.android.ui.components.valuepicker.RtValuePicker birthDatePicker
        , com.dradatro.android.ui.layout.DynamicChildMarginLinearLayout bottomPart
        , com.dradatro.android.ui.layout.DynamicChildMarginLinearLayout content
        , android.view.View divider
        , android.support.design.widget.TextInputEditText emailInput
        , com.dradatro.android.ui.components.layout.RtTextInputLayout emailLayout
        , android.support.design.widget.TextInputEditText firstNameInput
        , com.dradatro.android.ui.components.layout.RtTextInputLayout firstNameLayout
        , com.dradatro.android.ui.picker.GenderPickerView genderPicker
        , com.dradatro.android.ui.components.button.RtButton joinButton
        , android.support.design.widget.TextInputEditText lastNameInput
        , com.dradatro.android.ui.components.layout.RtTextInputLayout lastNameLayout
        , android.view.View loadingCurtain
        , android.widget.ProgressBar loadingProgress
        , android.support.design.widget.TextInputEditText passwordInput
        , com.dradatro.android.ui.components.layout.RtTextInputLayout passwordLayout
        , android.widget.FrameLayout rootLayout
        , com.dradatro.android.ui.scrollview.ObservableScrollView scrollView
        , android.view.View spacer
    ) {
        // Zero local observable fields, so no observables are tracked.
        super(bindingComponent, root, 0);
        this.avatarContainer = avatarContainer;
        this.avatar = avatar;
        this.birthDatePicker = birthDatePicker;
        this.bottomPart = bottomPart;
        this.content = content;
        this.divider = divider;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.firstNameInput = firstNameInput;
        this.firstNameLayout = firstNameLayout;
        this.genderPicker = genderPicker;
        this.joinButton = joinButton;
        this.lastNameInput = lastNameInput;
        this.lastNameLayout = lastNameLayout;
        this.loadingCurtain = loadingCurtain;
        this.loadingProgress = loadingProgress;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.spacer = spacer;
    }
    /**
     * This is the only variable setter, and it accepts null.
     */
    public abstract void setActivity(@Nullable com.dradatro.android.login.registration.RegistrationActivity Activity);
}
