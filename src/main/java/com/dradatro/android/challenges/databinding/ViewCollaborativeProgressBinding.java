/*
 * Declares the views and two bindable inputs, a completion flag and a collaborative challenge
 * model, for the collaborative progress layout. A subclass implements both setters, and the
 * getters return the last values set.
 */
package com.dradatro.android.challenges.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.challenges.detail.viewmodel.CollaborativeChallengeUiModel;
import com.dradatro.android.ui.components.progressbar.RtProgressBar;

public abstract class ViewCollaborativeProgressBinding extends ViewDataBinding {
    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    @Bindable
    public Boolean mCompleted;
    @Bindable
    public CollaborativeChallengeUiModel mCollaborativeChallengeUiModel;
    @NonNull
    public final TextView goalText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Group progressGroup;
    @NonNull
    public final RtProgressBar rtProgressBar;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueText;

    /**
     * Argument order differs from field order. The subclass must pass views in this parameter
     * order: goal, subtitle, progress bar, RtProgressBar, value, title, group.
     */
    public ViewCollaborativeProgressBinding(Object obj, View view, int i, TextView goalText2, TextView subtitleText2, ProgressBar progressBar2, RtProgressBar rtProgressBar2, TextView valueText2, TextView titleText2, Group progressGroup2) {
        super(obj, view, i);
        this.goalText = goalText2;
        this.subtitleText = subtitleText2;
        this.progressBar = progressBar2;
        this.rtProgressBar = rtProgressBar2;
        this.valueText = valueText2;
        this.titleText = titleText2;
        this.progressGroup = progressGroup2;
    }

    /**
     * Both getters return null until the matching setter has been called.
     */
    @Nullable
    public CollaborativeChallengeUiModel getCollaborativeChallengeUiModel() {
        return mCollaborativeChallengeUiModel;
    }

    @Nullable
    public Boolean getCompleted() {
        return mCompleted;
    }

    public abstract void setCollaborativeChallengeUiModel(@Nullable CollaborativeChallengeUiModel collaborativeChallengeUiModel);

    public abstract void setCompleted(@Nullable Boolean bool);
}
