/*
 * Inflates the user progress layout into a ConstraintLayout host, checks nine required children in
 * a fixed nested order and stores them in a binding. The order is first activity message, the two
 * groups, guideline, metric value, user progress metric, progress value, rank and rank value. The
 * root is cast to ConstraintLayout midway through the checks and passed to the binding twice, as
 * root and as a named field. The first missing child ends construction with a NullPointerException
 * naming its resource, so any constructed instance has a binding.
 */
package com.dradatro.android.challenges.detail.view.features;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.challenges.R;
import com.dradatro.android.challenges.databinding.ViewChallengeUserProgressBinding;

public final class ChallengeUserProgressView extends ConstraintLayout {
    /**
     * Public so callers can fill the texts and toggle the groups; assigned only after all nine
     * lookups succeed.
     */
    public final ViewChallengeUserProgressBinding binding;

    public ChallengeUserProgressView(Context context, AttributeSet attrs) {
        // A default style attribute of 0 means no theme attribute supplies default styling.
        this(context, attrs, 0);
    }

    public ChallengeUserProgressView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        int layout = R.layout.view_challenge_user_progress;
        // Id of the first child view that could not be found
        int missingId;

        // Declared before inflation so that each else branch below can copy the id it was checking
        // into missingId.
        int firstActivityMessageId;
        int groupUserProgressWithoutGoalId;
        int groupUserRankId;
        int guidelineId;
        int progressMetricValeId;
        int userProgressMetricId;
        int userProgressValueId;
        int userRankId;
        int userRankValueId;

        // Inflated with this as parent for layout params only; addView then attaches it as the
        // single content child.
        View view = layoutInflater.inflate(layout, this, false);
        addView(view);
        firstActivityMessageId = R.id.firstActivityMessage;
        // A null result means no view in the layout has this id; all later lookups are skipped and
        // this id is reported.
        TextView firstActivityMessage = ViewBindings.findChildViewById(view, firstActivityMessageId);
        if (firstActivityMessage != null) {
            groupUserProgressWithoutGoalId = R.id.groupUserProgressWithoutGoal;
            // Groups are looked up like any other child. A ConstraintLayout Group applies its
            // visibility to the views it references, so storing it lets a whole section be shown
            // or hidden at once.
            Group groupUserProgressWithoutGoal = ViewBindings.findChildViewById(view, groupUserProgressWithoutGoalId);
            if (groupUserProgressWithoutGoal != null) {
                groupUserRankId = R.id.groupUserRank;
                Group groupUserRank = ViewBindings.findChildViewById(view, groupUserRankId);
                if (groupUserRank != null) {
                    guidelineId = R.id.guideline;
                    Guideline guideline = ViewBindings.findChildViewById(view, guidelineId);
                    if (guideline != null) {
                        progressMetricValeId = R.id.progressMetricVale;
                        TextView progressMetricVale = ViewBindings.findChildViewById(view, progressMetricValeId);
                        if (progressMetricVale != null) {
                            // The cast runs after the metric value lookup but before
                            // userProgressMetric, so a root of another type throws a
                            // ClassCastException even when later children are missing.
                            ConstraintLayout rootLayout = (ConstraintLayout) view;
                            userProgressMetricId = R.id.userProgressMetric;
                            TextView userProgressMetric = ViewBindings.findChildViewById(view, userProgressMetricId);
                            if (userProgressMetric != null) {
                                userProgressValueId = R.id.userProgressValue;
                                TextView userProgressValue = ViewBindings.findChildViewById(view, userProgressValueId);
                                if (userProgressValue != null) {
                                    userRankId = R.id.userRank;
                                    TextView userRank = ViewBindings.findChildViewById(view, userRankId);
                                    if (userRank != null) {
                                        userRankValueId = R.id.userRankValue;
                                        TextView userRankValue = ViewBindings.findChildViewById(view, userRankValueId);
                                        if (userRankValue != null) {
                                            // rootLayout appears twice because the layout root is
                                            // also the container view the binding names.
                                            binding = new ViewChallengeUserProgressBinding(rootLayout, firstActivityMessage, groupUserProgressWithoutGoal, groupUserRank, guideline, progressMetricVale, rootLayout, userProgressMetric, userProgressValue, userRank, userRankValue);
                                            return;
                                        } else {
                                            missingId = userRankValueId;
                                        }
                                    } else {
                                        missingId = userRankId;
                                    }
                                } else {
                                    missingId = userProgressValueId;
                                }
                            } else {
                                missingId = userProgressMetricId;
                            }
                        } else {
                            missingId = progressMetricValeId;
                        }
                    } else {
                        missingId = guidelineId;
                    }
                } else {
                    missingId = groupUserRankId;
                }
            } else {
                missingId = groupUserProgressWithoutGoalId;
            }
        } else {
            missingId = firstActivityMessageId;
        }
        // For example, with both the guideline and userRank missing, the message names the
        // guideline, because userRank is checked later and never reached.
        String missingResourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
