/*
 * View binding for the challenge congratulations layout that keeps the ConstraintLayout root and
 * the share button.
 */
package com.dradatro.android.challenges.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.imageview.RtImageView;

public final class ViewChallengeCongratulationsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RtButton shareButton;

    public ViewChallengeCongratulationsBinding(ConstraintLayout constraintLayout, TextView textView, RtImageView rtImageView, RtButton rtButton) {
        this.rootView = constraintLayout;
        // ChallengeCongratulationView passes shareMySuccessButton in for this field and then gives
        // this button its share click listener.
        this.shareButton = rtButton;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
