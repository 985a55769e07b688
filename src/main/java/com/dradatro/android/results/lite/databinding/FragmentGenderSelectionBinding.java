/*
 * Declares the binding for a gender selection screen with a title, a button container and two
 * RtButtons, each final and non-null and set once by a concrete subclass. Passing 0 to the
 * superclass means no observable fields are tracked. A subclass must pass the buttons before the
 * container and title.
 */
package com.dradatro.android.results.lite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.android.ui.components.button.RtButton;

public abstract class FragmentGenderSelectionBinding extends ViewDataBinding {
    @NonNull
    public final RtButton firstButton;
    @NonNull
    public final RtButton secondButton;
    @NonNull
    public final LinearLayout buttonContainer;
    @NonNull
    public final TextView titleText;

    protected FragmentGenderSelectionBinding(DataBindingComponent DataBindingComponent, View view, RtButton firstButton, RtButton secondButton, LinearLayout buttonContainer, TextView titleText) {
        super(DataBindingComponent, view, 0);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.buttonContainer = buttonContainer;
        this.titleText = titleText;
    }
}
