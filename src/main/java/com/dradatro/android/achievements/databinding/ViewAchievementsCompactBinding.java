package com.dradatro.android.achievements.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.achievements.feature.badges.compact.NoAchievementEmptyStateView;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;
import com.dradatro.android.ui.components.slidingcards.RtSlidingCardsView;

/**
 * View binding of view_achievements_compact.xml.
 */
public final class ViewAchievementsCompactBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RtSlidingCardsView achievementCard;

    @NonNull
    public final NoAchievementEmptyStateView achievementEmptyState;

    @NonNull
    public final RtEmptyStateView achievementErrorState;

    @NonNull
    public final RtSlidingCardsView achievementLoadingState;

    private ViewAchievementsCompactBinding(@NonNull FrameLayout rootView,
            @NonNull RtSlidingCardsView achievementCard,
            @NonNull NoAchievementEmptyStateView achievementEmptyState,
            @NonNull RtEmptyStateView achievementErrorState,
            @NonNull RtSlidingCardsView achievementLoadingState) {
        this.rootView = rootView;
        this.achievementCard = achievementCard;
        this.achievementEmptyState = achievementEmptyState;
        this.achievementErrorState = achievementErrorState;
        this.achievementLoadingState = achievementLoadingState;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAchievementsCompactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_achievements_compact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAchievementsCompactBinding bind(@NonNull View rootView) {
        int id = R.id.achievementCard;
        RtSlidingCardsView achievementCard = ViewBindings.findChildViewById(rootView, id);
        if (achievementCard != null) {
            id = R.id.achievementEmptyState;
            NoAchievementEmptyStateView achievementEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (achievementEmptyState != null) {
                id = R.id.achievementErrorState;
                RtEmptyStateView achievementErrorState = ViewBindings.findChildViewById(rootView, id);
                if (achievementErrorState != null) {
                    id = R.id.achievementLoadingState;
                    RtSlidingCardsView achievementLoadingState = ViewBindings.findChildViewById(rootView, id);
                    if (achievementLoadingState != null) {
                        return new ViewAchievementsCompactBinding((FrameLayout) rootView, achievementCard,
                                achievementEmptyState, achievementErrorState, achievementLoadingState);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
