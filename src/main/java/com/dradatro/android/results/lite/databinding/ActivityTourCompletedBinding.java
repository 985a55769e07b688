/*
 * Base data-binding class for the tour-completed screen that exposes its animation view and two
 * text views as non-null fields. The generated implementation finds the views and passes them up
 * through the constructor.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class ActivityTourCompletedBinding extends ViewDataBinding {
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView doneText;
    @NonNull
    public final LottieAnimationView tourAnimation;

    /**
     * The local field count is passed straight to ViewDataBinding; the three views must already be
     * resolved, since the fields are final.
     */
    public ActivityTourCompletedBinding(Object _bindingComponent, View _root, int _localFieldCount, LottieAnimationView tourAnimation, TextView doneText, TextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tourAnimation = tourAnimation;
        this.doneText = doneText;
        this.descriptionText = descriptionText;
    }
}
