/*
 * Declares the binding for a screen with a Lottie animation view and a message text, both final
 * and non-null. A concrete subclass sets them once through the protected constructor, and the 0
 * passed up means no observable fields are tracked.
 */
package com.dradatro.android.results.lite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

public abstract class FragmentAppStartTourCompletedBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final TextView messageText;

    protected FragmentAppStartTourCompletedBinding(DataBindingComponent DataBindingComponent, View view, LottieAnimationView animationView, TextView messageText) {
        super(DataBindingComponent, view, 0);
        this.animationView = animationView;
        this.messageText = messageText;
    }
}
