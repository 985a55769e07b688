/*
 * Holds final, non-null references to two text views and three buttons of one layout, set once
 * when a concrete subclass calls the protected constructor. Passing 0 to the superclass means no
 * observable fields are tracked. The constructor takes the text views before the buttons, and a
 * subclass must pass them in that order.
 */
package com.dradatro.android.results.lite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class ActivityWearTestBinding extends ViewDataBinding {
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final Button tertiaryButton;
    @NonNull
    public final TextView textPrimary;
    @NonNull
    public final TextView textSecondary;

    protected ActivityWearTestBinding(DataBindingComponent DataBindingComponent, View view, TextView textPrimary, TextView textSecondary, Button primaryButton, Button secondaryButton, Button tertiaryButton) {
        super(DataBindingComponent, view, 0);
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
    }
}
