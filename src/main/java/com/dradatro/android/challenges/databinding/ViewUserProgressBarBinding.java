/*
 * Declares the title and value text views, the progress group, and a bindable progress-with-goal
 * state for a user progress bar layout. The concrete subclass implements the setter and writes the
 * state's title and progress text.
 */
package com.dradatro.android.challenges.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.challenges.detail.viewmodel.UserProgressWithGoalUiModel;
import com.dradatro.android.ui.components.progressbar.RtProgressBar;

public abstract class ViewUserProgressBarBinding extends ViewDataBinding {
    @NonNull
    public final Group progressGroup;
    @Bindable
    public UserProgressWithGoalUiModel mProgressWithGoalViewState;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueText;

    /**
     * Stores three of the four views. progressBarChallenge is not exposed, so callers can reach
     * only the title, value and group.
     */
    public ViewUserProgressBarBinding(Object obj, View view, int i, TextView titleText2, Group progressGroup2, RtProgressBar progressBarChallenge, TextView valueText2) {
        super(obj, view, i);
        this.titleText = titleText2;
        this.progressGroup = progressGroup2;
        this.valueText = valueText2;
    }

    public abstract void setProgressWithGoalViewState(@Nullable UserProgressWithGoalUiModel userProgressWithGoalUiModel);
}
