/*
 * View binding holding a challenge description TextView and its ConstraintLayout root, which
 * getRoot returns.
 */
package com.dradatro.android.challenges.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewChallengeDescriptionBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final TextView descriptionView;

    /**
     * The TextView comes first and the root second, the reverse of the field order.
     */
    public ViewChallengeDescriptionBinding(TextView textView, ConstraintLayout constraintLayout) {
        this.rootLayout = constraintLayout;
        this.descriptionView = textView;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
