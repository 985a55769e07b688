/*
 * Custom ConstraintLayout that inflates the collaborative-progress layout of a challenge, checks
 * every child view it needs and keeps them in a binding for callers to fill. The constructor looks
 * up each view by id in a fixed order, and the first one missing ends construction with an
 * exception naming that id. Once every view is found, the challenge progress bar gets gradient
 * colors. Two helpers let callers decide, from a loading flag and a UI model, whether the progress
 * section shows, and cut short any transitions on a layout.
 */
package com.dradatro.android.challenges.detail.view.features;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.challenges.R;
import com.dradatro.android.challenges.databinding.ViewChallengeCollaborativeProgressBinding;
import com.dradatro.android.challenges.detail.viewmodel.CollaborativeChallengeUiModel;
import com.dradatro.android.challenges.extensions.RtProgressBarExtensionsKt;
import com.dradatro.android.ui.components.progressbar.RtProgressBar;

import java.util.ArrayList;

public final class ChallengeCollaborativeProgressView extends ConstraintLayout {
    /**
     * Holds the inflated root and all looked-up children. It is set only when every lookup
     * succeeds, so any constructed instance has it.
     */
    public final ViewChallengeCollaborativeProgressBinding binding;

    public ChallengeCollaborativeProgressView(Context context, AttributeSet attributeSet) {
        // Delegates with defStyleAttr 0, that is, with no default style attribute.
        this(context, attributeSet, 0);
    }

    // Drops pending transitions of the layout and forces its running ones to their end.
    public final boolean endTransitions(ConstraintLayout constraintLayout) {
        // Removing the layout from sPendingTransitions keeps transitions that are queued for it
        // but not yet started from starting.
        TransitionManager.sPendingTransitions.remove(constraintLayout);
        // Running transitions are kept per scene root; a null or empty list means there is nothing
        // to end.
        ArrayList arrayList = TransitionManager.getRunningTransitions().get(constraintLayout);
        if (arrayList != null && !arrayList.isEmpty()) {
            // Copies the list first, so the loop does not walk a list that ending transitions may
            // change.
            ArrayList arrayList2 = new ArrayList(arrayList);
            int size = arrayList2.size();
            // Walks the copy from last to first. With three transitions, size becomes 2, 1 and 0
            // in turn, then -1 ends the loop.
            while (true) {
                size--;
                if (size < 0) {
                    break;
                }
                ((Transition) arrayList2.get(size)).forceToEnd(constraintLayout);
            }
        }
        return false;
    }

    public final boolean shouldShowCollaborativeProgress(boolean isLoading, CollaborativeChallengeUiModel collaborativeChallengeUiModel) {
        // Only this combination gives true: not loading, shouldShow true and no progress error.
        // Example: isLoading false, shouldShow true and showCollaborativeProgressError true gives
        // false. Because isLoading is checked first, the model is not read at all while loading.
        return (isLoading || !collaborativeChallengeUiModel.shouldShow || collaborativeChallengeUiModel.showCollaborativeProgressError) ? false : true;
    }

    public ChallengeCollaborativeProgressView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflated with attachToRoot false and then added by hand, so this view wraps the inflated
        // root as its single child.
        View root = LayoutInflater.from(context).inflate(R.layout.view_challenge_collaborative_progress, this, false);
        addView(root);
        // id always holds the id currently being looked up, so when a lookup fails the code after
        // the nested checks can name exactly that view.
        int id = R.id.collabIndividualNoTargetTitle;
        TextView collabIndividualNoTargetTitle = (TextView) ViewBindings.findChildViewById(root, id);
        if (collabIndividualNoTargetTitle != null) {
            id = R.id.collabIndividualProgressNoTarget;
            TextView collabIndividualProgressNoTarget = (TextView) ViewBindings.findChildViewById(root, id);
            if (collabIndividualProgressNoTarget != null) {
                // The root itself is cast to ConstraintLayout, so a layout with another root type
                // fails here. The binding receives it twice, as root and as a named child.
                ConstraintLayout constraintLayout = (ConstraintLayout) root;
                id = R.id.collaborativeGoalDescription;
                TextView collaborativeGoalDescription = (TextView) ViewBindings.findChildViewById(root, id);
                if (collaborativeGoalDescription != null) {
                    id = R.id.collaborativeIndividualProgressWithTarget;
                    TextView collaborativeIndividualProgressWithTarget = (TextView) ViewBindings.findChildViewById(root, id);
                    if (collaborativeIndividualProgressWithTarget != null) {
                        id = R.id.collaborativeProgressBar;
                        ProgressBar collaborativeProgressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
                        if (collaborativeProgressBar != null) {
                            id = R.id.collaborativeProgressBarChallenge;
                            RtProgressBar collaborativeProgressBarChallenge = (RtProgressBar) ViewBindings.findChildViewById(root, id);
                            if (collaborativeProgressBarChallenge != null) {
                                id = R.id.collaborativeProgressError;
                                TextView collaborativeProgressError = (TextView) ViewBindings.findChildViewById(root, id);
                                if (collaborativeProgressError != null) {
                                    id = R.id.collaborativeProgressResult;
                                    TextView collaborativeProgressResult = (TextView) ViewBindings.findChildViewById(root, id);
                                    if (collaborativeProgressResult != null) {
                                        id = R.id.collaborativeTitle;
                                        TextView collaborativeTitle = (TextView) ViewBindings.findChildViewById(root, id);
                                        if (collaborativeTitle != null) {
                                            id = R.id.groupCollabIndividualNoTarget;
                                            Group groupCollabIndividualNoTarget = (Group) ViewBindings.findChildViewById(root, id);
                                            if (groupCollabIndividualNoTarget != null) {
                                                id = R.id.groupCollaborativeProgress;
                                                Group groupCollaborativeProgress = (Group) ViewBindings.findChildViewById(root, id);
                                                if (groupCollaborativeProgress != null) {
                                                    id = R.id.guidelineVerticalMiddle;
                                                    Guideline guidelineVerticalMiddle = (Guideline) ViewBindings.findChildViewById(root, id);
                                                    if (guidelineVerticalMiddle != null) {
                                                        // Reached only when all twelve lookups have returned
                                                        // a view, in the order they appear above.
                                                        this.binding = new ViewChallengeCollaborativeProgressBinding(constraintLayout, collabIndividualNoTargetTitle, collabIndividualProgressNoTarget, constraintLayout, collaborativeGoalDescription, collaborativeIndividualProgressWithTarget, collaborativeProgressBar, collaborativeProgressBarChallenge, collaborativeProgressError, collaborativeProgressResult, collaborativeTitle, groupCollabIndividualNoTarget, groupCollaborativeProgress, guidelineVerticalMiddle);
                                                        // Gradient colors are applied to the challenge
                                                        // progress bar only after the binding exists.
                                                        RtProgressBarExtensionsKt.applyGradientColors(collaborativeProgressBarChallenge);
                                                        // Returning here skips the exception; every other
                                                        // path falls through to it.
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its resource name, so the message names the
        // missing view.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
