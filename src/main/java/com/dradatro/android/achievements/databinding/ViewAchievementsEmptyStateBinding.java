package com.dradatro.android.achievements.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;

/**
 * View binding of view_achievements_empty_state.xml.
 */
public final class ViewAchievementsEmptyStateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RtButton achievementEmptyStateCta;

    @NonNull
    public final TextView achievementEmptyStateMessage;

    private ViewAchievementsEmptyStateBinding(@NonNull LinearLayout rootView,
            @NonNull RtButton achievementEmptyStateCta, @NonNull TextView achievementEmptyStateMessage) {
        this.rootView = rootView;
        this.achievementEmptyStateCta = achievementEmptyStateCta;
        this.achievementEmptyStateMessage = achievementEmptyStateMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAchievementsEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_achievements_empty_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAchievementsEmptyStateBinding bind(@NonNull View rootView) {
        int id = R.id.achievementEmptyStateCta;
        RtButton achievementEmptyStateCta = ViewBindings.findChildViewById(rootView, id);
        if (achievementEmptyStateCta != null) {
            id = R.id.achievementEmptyStateMessage;
            TextView achievementEmptyStateMessage = ViewBindings.findChildViewById(rootView, id);
            if (achievementEmptyStateMessage != null) {
                return new ViewAchievementsEmptyStateBinding((LinearLayout) rootView,
                        achievementEmptyStateCta, achievementEmptyStateMessage);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
