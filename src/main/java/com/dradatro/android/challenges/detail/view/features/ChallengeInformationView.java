/*
 * Inflates the challenge information layout into a CardView, checks eleven required children and
 * keeps them in a binding, then gives the card an elevation. The lookups are nested, so each runs
 * only if all earlier ones succeeded. The order is activity type, its titles, dates, dates title,
 * left and right guidelines, the activity type, calendar and target images, target, and target
 * title. The first missing child ends construction with a NullPointerException naming its
 * resource, so every constructed instance has a binding.
 */
package com.dradatro.android.challenges.detail.view.features;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.challenges.R;
import com.dradatro.android.challenges.databinding.ViewChallengeInformationBinding;
import com.dradatro.android.ui.components.imageview.RtImageView;

public final class ChallengeInformationView extends CardView {
    /**
     * Public so callers can fill the texts and images directly; assigned only when all eleven
     * children were found.
     */
    public final ViewChallengeInformationBinding binding;

    public ChallengeInformationView(Context context, AttributeSet attrs) {
        // Passes the rtCardViewStyle theme attribute as default style, so the card takes whatever
        // style the theme maps to it when no explicit style is given.
        this(context, attrs, R.attr.rtCardViewStyle);
    }

    public ChallengeInformationView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        int layoutId = R.layout.view_challenge_information;
        // Id of the first child view that could not be found
        int missingId;

        // Declared before inflation so that each else branch below can copy the id it was checking
        // into missingId.
        int activityTypeId;
        int imageCalendarId;
        int imageTargetId;
        int targetId;
        int activityTypeTitlesId;
        int datesTitleId;
        int guidelineLeftId;
        int guidelineRightId;
        int imageActivityTypeId;
        int targetTitleId;

        // Inflated with this as parent for layout params only, then attached by addView as the
        // card's content.
        View view = layoutInflater.inflate(layoutId, this, false);
        addView(view);
        activityTypeId = R.id.activityType;
        // A null result means no view in the inflated layout has the id; every later lookup is
        // skipped and this id is the one reported.
        TextView activityType = ViewBindings.findChildViewById(view, activityTypeId);
        if (activityType != null) {
            activityTypeTitlesId = R.id.activityTypeTitles;
            TextView activityTypeTitles = ViewBindings.findChildViewById(view, activityTypeTitlesId);
            if (activityTypeTitles != null) {
                int datesId = R.id.dates;
                TextView dates = ViewBindings.findChildViewById(view, datesId);
                if (dates != null) {
                    datesTitleId = R.id.datesTitle;
                    TextView datesTitle = ViewBindings.findChildViewById(view, datesTitleId);
                    if (datesTitle != null) {
                        guidelineLeftId = R.id.guidelineLeft;
                        Guideline guidelineLeft = ViewBindings.findChildViewById(view, guidelineLeftId);
                        if (guidelineLeft != null) {
                            guidelineRightId = R.id.guidelineRight;
                            Guideline guidelineRight = ViewBindings.findChildViewById(view, guidelineRightId);
                            if (guidelineRight != null) {
                                imageActivityTypeId = R.id.imageActivityType;
                                RtImageView imageActivityType = ViewBindings.findChildViewById(view, imageActivityTypeId);
                                if (imageActivityType != null) {
                                    imageCalendarId = R.id.imageCalendar;
                                    RtImageView imageCalendar = ViewBindings.findChildViewById(view, imageCalendarId);
                                    if (imageCalendar != null) {
                                        imageTargetId = R.id.imageTarget;
                                        RtImageView imageTarget = ViewBindings.findChildViewById(view, imageTargetId);
                                        if (imageTarget != null) {
                                            targetId = R.id.target;
                                            TextView target = ViewBindings.findChildViewById(view, targetId);
                                            if (target != null) {
                                                targetTitleId = R.id.targetTitle;
                                                TextView targetTitle = ViewBindings.findChildViewById(view, targetTitleId);
                                                if (targetTitle != null) {
                                                    // The cast requires the layout root to be a
                                                    // ConstraintLayout; another root type throws a
                                                    // ClassCastException here even though all children
                                                    // exist.
                                                    binding = new ViewChallengeInformationBinding((ConstraintLayout) view, activityType, activityTypeTitles, dates, datesTitle, guidelineLeft, guidelineRight, imageActivityType, imageCalendar, imageTarget, target, targetTitle);
                                                    // getDimension returns the elevation in pixels as a
                                                    // float, which is what setElevation takes; this runs
                                                    // only after the binding is built.
                                                    setElevation(getResources().getDimension(R.dimen.elevation_card));
                                                    return;
                                                } else {
                                                    missingId = targetTitleId;
                                                }
                                            } else {
                                                missingId = targetId;
                                            }
                                        } else {
                                            missingId = imageTargetId;
                                        }
                                    } else {
                                        missingId = imageCalendarId;
                                    }
                                } else {
                                    missingId = imageActivityTypeId;
                                }
                            } else {
                                missingId = guidelineRightId;
                            }
                        } else {
                            missingId = guidelineLeftId;
                        }
                    } else {
                        missingId = datesTitleId;
                    }
                } else {
                    missingId = datesId;
                }
            } else {
                missingId = activityTypeTitlesId;
            }
        } else {
            missingId = activityTypeId;
        }
        // If dates and target are both missing, the exception names dates, because the target
        // lookup is never reached.
        String missingResourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
