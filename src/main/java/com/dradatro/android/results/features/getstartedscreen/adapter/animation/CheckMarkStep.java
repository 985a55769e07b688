/*
 * Runnable that performs one delayed checkmark step on an item's root view, chosen by stepIndex: 1
 * tints the circle's background green, and 0 starts the checkmark's Lottie animation.
 */
package com.dradatro.android.results.features.getstartedscreen.adapter.animation;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.dradatro.android.results.lite.R;

public final class CheckMarkStep implements Runnable {

    public final Object target;
    public final int stepIndex;

    public CheckMarkStep(int stepIndex, Object target) {
        this.stepIndex = stepIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.stepIndex) {

            // Circle fill step
            case 1: {
                // target must be a View that holds R.id.circle and R.id.checkmark children, or the
                // cast or the lookups fail.
                View root = (View) this.target;

                // Fill circle with green background color.
                View circle = root.findViewById(R.id.circle);
                // mutate() gives this view its own drawable state, so the tint does not spread to
                // other views that share the same background resource.
                Drawable drawable = circle.getBackground().mutate();
                DrawableCompat.setTint(drawable, ContextCompat.getColor(circle.getContext(), R.color.green));
                circle.setBackground(drawable);

                break;
            }

            // Checkmark animation step
            case 0: {
                View itemView = ((View) this.target);

                LottieAnimationView checkmark = itemView.findViewById(R.id.checkmark);

                checkmark.playAnimation(); // Animate Checkmark View
                break;
            }

            default:
                // Any index other than 0 or 1 throws a NullPointerException when run.
                throw null;
        }
    }
}
