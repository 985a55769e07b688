/*
 * Declares the typed view fields and the bindable challenge view state for the challenge
 * description layout. A concrete subclass maps the inflated views into the constructor and
 * implements the setter that pushes the state into these views.
 */
package com.dradatro.android.challenges.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.challenges.detail.viewmodel.ChallengeViewState;
import com.dradatro.android.ui.components.imageview.RtImageView;

public abstract class ViewChallangeDescriptionBinding extends ViewDataBinding {
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final Group detailGroup;
    @NonNull
    public final RtImageView iconLeft;
    @NonNull
    public final RtImageView iconRight;
    @NonNull
    public final TextView participantsText;
    @NonNull
    public final TextView subtitleText;
    /**
     * Holds the last state handed to setChallengeViewState. It may be null, and then the subclass
     * shows null texts and icon resource 0.
     */
    @Bindable
    public ChallengeViewState mChallengeViewState;

    /**
     * Takes views in the order the subclass reads them from its mapped array. Only the views
     * declared as fields stay reachable from the binding afterwards.
     */
    public ViewChallangeDescriptionBinding(Object obj, View view, int i, TextView countText2, TextView dateText2, TextView descriptionText2, TextView titleText2, Group detailGroup2, Guideline guideline, Guideline guidelineIcons, RtImageView iconLeft2, RtImageView imageCalendar, RtImageView iconRight2, RtImageView imageParticipants, TextView participantsText2, TextView subtitleText2) {
        super(obj, view, i);
        this.countText = countText2;
        this.dateText = dateText2;
        this.descriptionText = descriptionText2;
        this.detailGroup = detailGroup2;
        this.iconLeft = iconLeft2;
        this.iconRight = iconRight2;
        this.participantsText = participantsText2;
        this.subtitleText = subtitleText2;
    }

    public abstract void setChallengeViewState(@Nullable ChallengeViewState challengeViewState);
}
