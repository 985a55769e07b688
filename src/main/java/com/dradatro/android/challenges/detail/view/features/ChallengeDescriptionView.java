/*
 * Builds a card-style compact view by inflating the challenge description layout into itself,
 * finding its three required children in a fixed order and wrapping them in a binding.
 * Construction ends in one of two ways. On success the binding is set, the title text is applied
 * and a card elevation is given. Otherwise it throws a NullPointerException naming the first child
 * that was not found, so no instance exists with a null binding.
 */
package com.dradatro.android.challenges.detail.view.features;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.challenges.R;
import com.dradatro.android.challenges.databinding.ViewChallengeDescriptionBinding;
import com.dradatro.android.ui.components.layout.compactview.RtCompactView;

public final class ChallengeDescriptionView extends RtCompactView {
    /**
     * Public so callers can reach the description text and guidelines directly; assigned only on
     * the success path, just before the title and elevation are set.
     */
    public final ViewChallengeDescriptionBinding binding;

    public ChallengeDescriptionView(Context context, AttributeSet attributeSet) {
        // Passes the rtCardViewStyle theme attribute as the default style, so inflation without an
        // explicit style still uses whatever style the theme assigns to that attribute.
        this(context, attributeSet, R.attr.rtCardViewStyle);
    }

    public ChallengeDescriptionView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        int layoutId = R.layout.view_challenge_description;
        // Id of the first child view that could not be found
        int missingId;
        // Passing this as parent with attachToRoot false gives the layout's root layout params
        // from this view without attaching it; addView then attaches it exactly once.
        View inflate = layoutInflater.inflate(layoutId, this, false);
        addView(inflate);
        int descriptionId = R.id.description;
        // findChildViewById returns null rather than throwing when no view has the id, and the
        // nested checks below rely on that; each later lookup runs only if every earlier one
        // succeeded.
        TextView textView = ViewBindings.findChildViewById(inflate, descriptionId);
        if (textView != null) {
            int guidelineLeftId = R.id.guidelineLeft;
            Guideline guideline = ViewBindings.findChildViewById(inflate, guidelineLeftId);
            if (guideline != null) {
                int guidelineRightId = R.id.guidelineRight;
                Guideline guideline2 = ViewBindings.findChildViewById(inflate, guidelineRightId);
                if (guideline2 != null) {
                    // The cast requires the layout's root to be a ConstraintLayout; any other root
                    // fails here with a ClassCastException even though all three children were
                    // found.
                    this.binding = new ViewChallengeDescriptionBinding((ConstraintLayout) inflate, textView, guideline, guideline2);
                    setTitle(context.getString(R.string.challenge_details_title));
                    // getDimension converts the dimension resource to pixels as a float, the unit
                    // setElevation takes.
                    setElevation(getResources().getDimension(R.dimen.elevation_card));
                    return;
                } else {
                    missingId = guidelineRightId;
                }
            } else {
                missingId = guidelineLeftId;
            }
        } else {
            missingId = descriptionId;
        }
        // getResourceName gives the full package:type/entry name, so when only the right guideline
        // is absent the message ends in id/guidelineRight.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
