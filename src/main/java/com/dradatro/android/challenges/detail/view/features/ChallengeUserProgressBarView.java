/*
 * Inflates the user progress bar layout and checks its goal description, progress bar and result
 * text in that order. It stores them in a binding and then calls applyGradientColors on the
 * progress bar. The root ConstraintLayout goes to the binding twice, as root and as a named field.
 * A missing child ends construction with a NullPointerException naming it, so applyGradientColors
 * runs only after all three children were found.
 */
package com.dradatro.android.challenges.detail.view.features;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.challenges.R;
import com.dradatro.android.challenges.databinding.ViewChallengeUserProgressBarBinding;
import com.dradatro.android.challenges.extensions.RtProgressBarExtensionsKt;
import com.dradatro.android.ui.components.progressbar.RtProgressBar;

public final class ChallengeUserProgressBarView extends ConstraintLayout {
    public final ViewChallengeUserProgressBarBinding binding;

    public ChallengeUserProgressBarView(Context context, AttributeSet attrs) {
        // A default style attribute of 0 means no theme attribute supplies default styling.
        this(context, attrs, 0);
    }

    public ChallengeUserProgressBarView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        int layout = R.layout.view_challenge_user_progress_bar;
        // Id of the first child view that could not be found
        int missingId;

        // Inflated with this as parent for layout params only; addView attaches it once as the
        // content child.
        View view = layoutInflater.inflate(layout, this, false);
        addView(view);
        int goalDescriptionId = R.id.goalDescription;
        // Returns null when the id is absent, which stops the nested checks and reports this id.
        TextView goalDescription = ViewBindings.findChildViewById(view, goalDescriptionId);
        if (goalDescription != null) {
            int progressBarChallengeId = R.id.progressBarChallenge;
            RtProgressBar progressBarChallenge = ViewBindings.findChildViewById(view, progressBarChallengeId);
            if (progressBarChallenge != null) {
                int progressBarResultId = R.id.progressBarResult;
                TextView progressBarResult = ViewBindings.findChildViewById(view, progressBarResultId);
                if (progressBarResult != null) {
                    // The same root is passed twice because the layout root is also the container
                    // view that the binding names; the casts throw a ClassCastException if it is
                    // not a ConstraintLayout.
                    binding = new ViewChallengeUserProgressBarBinding((ConstraintLayout) view, goalDescription, progressBarChallenge, progressBarResult, (ConstraintLayout) view);
                    // Called once per construction, after the binding exists and only on the
                    // success path.
                    RtProgressBarExtensionsKt.applyGradientColors(progressBarChallenge);
                    return;
                } else {
                    missingId = progressBarResultId;
                }
            } else {
                missingId = progressBarChallengeId;
            }
        } else {
            missingId = goalDescriptionId;
        }
        // If the progress bar and the result text are both missing, the message names
        // progressBarChallenge, since the result lookup is never reached.
        String missingResourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
