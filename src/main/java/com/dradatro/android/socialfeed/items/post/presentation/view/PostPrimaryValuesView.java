/*
 * Horizontal row that inflates a layout holding three primary-value sub-views into itself and
 * wraps them in one binding object. The constructor looks up the first, second and third children
 * by id in that order and binds each one as it is found. Only when all three exist does it create
 * binding and set the orientation. If any lookup fails, id still holds the id of that view, so the
 * exception thrown names it.
 */
package com.dradatro.android.socialfeed.items.post.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dradatro.android.socialfeed.R$id;
import com.dradatro.android.socialfeed.R$layout;
import com.dradatro.android.socialfeed.databinding.ViewSocialFeedPostPrimaryValueBinding;
import com.dradatro.android.socialfeed.databinding.ViewSocialFeedPostPrimaryValuesBinding;

public final class PostPrimaryValuesView extends LinearLayout
{

    public ViewSocialFeedPostPrimaryValuesBinding binding;

    public PostPrimaryValuesView(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
        // Passing this as the root attaches the inflated views to this layout, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R$layout.view_social_feed_post_primary_values, this);
        int id = R$id.firstPrimaryValue;
        View firstView = this.findViewById(id);
        if(firstView != null) {
            ViewSocialFeedPostPrimaryValueBinding viewbinding = ViewSocialFeedPostPrimaryValueBinding.bind(firstView);
            id = R$id.secondPrimaryValue;
            View secondView = this.findViewById(id);
            if(secondView != null) {
                ViewSocialFeedPostPrimaryValueBinding viewbinding2 = ViewSocialFeedPostPrimaryValueBinding.bind(secondView);
                id = R$id.thirdPrimaryValue;
                View thirdView = this.findViewById(id);
                if(thirdView != null) {
                    ViewSocialFeedPostPrimaryValueBinding viewbinding3 = ViewSocialFeedPostPrimaryValueBinding.bind(thirdView);
                    this.binding = new ViewSocialFeedPostPrimaryValuesBinding(this, viewbinding, viewbinding2, viewbinding3);
                    this.setOrientation(LinearLayout.HORIZONTAL);
                    return;
                }
            }
        }

        // id holds the last id that was tried; for example, if secondView is null, the message
        // names secondPrimaryValue and not thirdPrimaryValue.
        String missingId = this.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
