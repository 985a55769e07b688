/*
 * Binds the five child views of an achievement badge item layout to typed fields, with the given
 * LinearLayout as root. bind looks each child up by id in a fixed order and stops at the first one
 * that is absent, throwing with that id's resource name. It builds the binding only when all five
 * are present. The constructor only stores the references it is handed, so callers must pass views
 * in its parameter order.
 */
package com.dradatro.android.achievements.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

/**
 * View binding rooted at the LinearLayout passed first; badgeImage is the achievementImage view.
 */
public final class ItemAchievementBadgeBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final ImageView badgeImage;

    public final TextView achievementDescription;

    public final LinearLayout achievementItemContainer;

    public final TextView achievementTarget;

    public final TextView achievementValue;

    /**
     * Parameters are matched by position: firstText becomes achievementDescription, secondText
     * becomes achievementTarget and thirdText becomes achievementValue. Swapping two text
     * arguments silently binds the wrong views.
     */
    public ItemAchievementBadgeBinding(LinearLayout rootView, TextView firstText, ImageView badgeImage, LinearLayout innerLayout, TextView secondText, TextView thirdText) {
        this.rootView = rootView;
        this.badgeImage = badgeImage;
        this.achievementDescription = firstText;
        this.achievementItemContainer = innerLayout;
        this.achievementTarget = secondText;
        this.achievementValue = thirdText;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /** Binds item_achievement_badge.xml (ids in the order of the constructor's views). */
    public static ItemAchievementBadgeBinding bind(View rootView) {
        // id always holds the last id looked up, so a failed lookup names the missing view. For
        // example, if the description is found but the image is not, id is still achievementImage
        // when the exception is built.
        int id = R.id.achievementDescription;
        TextView achievementDescription = ViewBindings.findChildViewById(rootView, id);
        if (achievementDescription != null) {
            id = R.id.achievementImage;
            ImageView achievementImage = ViewBindings.findChildViewById(rootView, id);
            if (achievementImage != null) {
                id = R.id.achievementItemContainer;
                LinearLayout achievementItemContainer = ViewBindings.findChildViewById(rootView, id);
                if (achievementItemContainer != null) {
                    id = R.id.achievementTarget;
                    TextView achievementTarget = ViewBindings.findChildViewById(rootView, id);
                    if (achievementTarget != null) {
                        id = R.id.achievementValue;
                        TextView achievementValue = ViewBindings.findChildViewById(rootView, id);
                        if (achievementValue != null) {
                            // rootView must be a LinearLayout, otherwise this cast throws
                            // ClassCastException.
                            return new ItemAchievementBadgeBinding((LinearLayout) rootView, achievementDescription,
                                    achievementImage, achievementItemContainer, achievementTarget, achievementValue);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
