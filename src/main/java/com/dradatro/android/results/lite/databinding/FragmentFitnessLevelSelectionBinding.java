/*
 * Declares the binding for a fitness level selection screen with a title, a button container and
 * three RtButtons. Each is a final, non-null reference set once by a concrete subclass. The 0
 * passed to the superclass means no observable fields are tracked. The constructor takes the
 * buttons before the container and title, and a subclass must match that order.
 */
package com.dradatro.android.results.lite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.android.ui.components.button.RtButton;

public abstract class FragmentFitnessLevelSelectionBinding extends ViewDataBinding {
    @NonNull
    public final RtButton firstButton;
    @NonNull
    public final RtButton secondButton;
    @NonNull
    public final LinearLayout buttonContainer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RtButton thirdButton;

    protected FragmentFitnessLevelSelectionBinding(DataBindingComponent DataBindingComponent, View view, RtButton firstButton, RtButton secondButton, LinearLayout buttonContainer, TextView titleText, RtButton thirdButton) {
        super(DataBindingComponent, view, 0);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.buttonContainer = buttonContainer;
        this.titleText = titleText;
        this.thirdButton = thirdButton;
    }
}
