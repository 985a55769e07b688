/*
 * Custom ConstraintLayout for the challenge congratulations panel. It inflates the layout, checks
 * for the message text, the image and the share button, and builds a binding from them, throwing
 * with the missing view's id otherwise. Callers pass in a Kotlin no-argument callback, which is
 * wrapped as the share button's click listener.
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
import com.dradatro.android.challenges.databinding.ViewChallengeCongratulationsBinding;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.imageview.RtImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import clicklisteners.ShareButtonClickListener;

public final class ChallengeCongratulationView extends ConstraintLayout {
    /**
     * Set to 0 in the static block below.
     */
    public static final int defaultStyle;
    public final ViewChallengeCongratulationsBinding binding;

    static {
        defaultStyle = 0;
    }

    public ChallengeCongratulationView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public final void setShareMySuccessButtonClickListener(Function0<Unit> function0) {
        // Each call installs a new ShareButtonClickListener around the callback. Because a View
        // holds one click listener, this replaces any earlier one.
        this.binding.shareButton.setOnClickListener(new ShareButtonClickListener(function0, 0));
    }

    public ChallengeCongratulationView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflated without attaching and then added, so the congratulations layout becomes this
        // view's child.
        View root = LayoutInflater.from(context).inflate(R.layout.view_challenge_congratulations, this, false);
        addView(root);
        int id = R.id.congratulationMessage;
        TextView congratulationMessage = (TextView) ViewBindings.findChildViewById(root, id);
        if (congratulationMessage != null) {
            id = R.id.rtImageView;
            RtImageView rtImageView = (RtImageView) ViewBindings.findChildViewById(root, id);
            if (rtImageView != null) {
                id = R.id.shareMySuccessButton;
                RtButton shareMySuccessButton = (RtButton) ViewBindings.findChildViewById(root, id);
                if (shareMySuccessButton != null) {
                    // Reached only when the message, image and button are all found. Only after
                    // this can setShareMySuccessButtonClickListener reach the button.
                    this.binding = new ViewChallengeCongratulationsBinding((ConstraintLayout) root, congratulationMessage, rtImageView, shareMySuccessButton);
                    return;
                }
            }
        }
        // getResourceName converts the id of the first missing view into its name for the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
