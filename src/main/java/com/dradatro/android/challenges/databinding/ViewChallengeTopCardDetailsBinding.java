/*
 * View binding for the challenge top card. It stores final references to the collaborative,
 * comparison, user progress and progress bar views, the avatar cluster, three buttons and three
 * texts, and returns the outer ConstraintLayout from getRoot. It holds references only; setting
 * text, listeners or visibility is left to whoever reads the public fields.
 */
package com.dradatro.android.challenges.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.challenges.features.detail.view.features.ChallengeCollaborativeProgressView;
import com.dradatro.android.challenges.features.detail.view.features.ChallengeComparisonUsersProgressView;
import com.dradatro.android.challenges.features.detail.view.features.ChallengeUserProgressBarView;
import com.dradatro.android.challenges.features.detail.view.features.ChallengeUserProgressView;
import com.dradatro.android.challenges.features.participants.AvatarClusterView;
import com.dradatro.android.ui.components.button.RtButton;

public final class ViewChallengeTopCardDetailsBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    /**
     * Each of the four progress views has its own type, so the compiler catches a misplaced
     * argument among them, unlike with the RtButtons and TextViews.
     */
    public final ChallengeCollaborativeProgressView collaborativeProgressView;
    public final ChallengeComparisonUsersProgressView comparisonProgressView;
    public final RtButton primaryButton;
    public final TextView greatJobText;
    public final TextView subtitleView;
    /**
     * Bound from the seventh argument, the only AvatarClusterView.
     */
    public final AvatarClusterView avatarClusterView;
    public final RtButton shareUserProgress;
    public final RtButton startActivity;
    public final ChallengeUserProgressView userProgressView;
    public final ChallengeUserProgressBarView userProgressBarView;
    public final TextView footerView;

    /**
     * The three RtButtons map by position to primary (4th), shareUserProgress (8th) and startActivity (9th).
     * The TextViews map in order to greatJobText, subtitle and footer. Reordering same-typed arguments
     * still compiles but binds the wrong views.
     */
    public ViewChallengeTopCardDetailsBinding(ConstraintLayout constraintLayout, ChallengeCollaborativeProgressView challengeCollaborativeProgressView, ChallengeComparisonUsersProgressView challengeComparisonUsersProgressView, RtButton rtButton, TextView textView, TextView textView2, AvatarClusterView avatarClusterView2, RtButton rtButton2, RtButton rtButton3, ChallengeUserProgressView challengeUserProgressView, ChallengeUserProgressBarView challengeUserProgressBarView, TextView textView3) {
        this.rootLayout = constraintLayout;
        this.collaborativeProgressView = challengeCollaborativeProgressView;
        this.comparisonProgressView = challengeComparisonUsersProgressView;
        this.primaryButton = rtButton;
        this.greatJobText = textView;
        this.subtitleView = textView2;
        this.avatarClusterView = avatarClusterView2;
        this.shareUserProgress = rtButton2;
        this.startActivity = rtButton3;
        this.userProgressView = challengeUserProgressView;
        this.userProgressBarView = challengeUserProgressBarView;
        this.footerView = textView3;
    }

    /**
     * Returns the first constructor argument, the layout's outermost view.
     */
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
