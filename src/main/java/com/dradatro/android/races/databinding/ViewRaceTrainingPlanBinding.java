package com.dradatro.android.races.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.slidingcards.RtSlidingCardsView;

/**
 * Binding for the race training plan block: a FrameLayout root wrapping a sliding cards view.
 * getRoot returns the FrameLayout.
 */
public final class ViewRaceTrainingPlanBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final RtSlidingCardsView slidingCardView;

    public ViewRaceTrainingPlanBinding(@NonNull FrameLayout rootLayout,
            @NonNull RtSlidingCardsView slidingCardView) {
        this.rootLayout = rootLayout;
        this.slidingCardView = slidingCardView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
