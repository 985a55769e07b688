package com.dradatro.android.achievements.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;

/**
 * View binding of activity_achievements_badge_details.xml.
 */
public final class ActivityAchievementsBadgeDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView achievementDetailsDate;

    @NonNull
    public final ImageView achievementDetailsImage;

    @NonNull
    public final TextView achievementDetailsTitle;

    @NonNull
    public final TextView achievementDetailsValue;

    @NonNull
    public final TextView achievementIndividualTitle;

    @NonNull
    public final RtButton achievementPrimaryCtaButton;

    @NonNull
    public final RtButton achievementSecondaryCtaButton;

    @NonNull
    public final TextView achievementSecondaryInfo;

    @NonNull
    public final Toolbar achievementToolbar;

    private ActivityAchievementsBadgeDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull TextView achievementDetailsDate, @NonNull ImageView achievementDetailsImage,
            @NonNull TextView achievementDetailsTitle, @NonNull TextView achievementDetailsValue,
            @NonNull TextView achievementIndividualTitle, @NonNull RtButton achievementPrimaryCtaButton,
            @NonNull RtButton achievementSecondaryCtaButton, @NonNull TextView achievementSecondaryInfo,
            @NonNull Toolbar achievementToolbar) {
        this.rootView = rootView;
        this.achievementDetailsDate = achievementDetailsDate;
        this.achievementDetailsImage = achievementDetailsImage;
        this.achievementDetailsTitle = achievementDetailsTitle;
        this.achievementDetailsValue = achievementDetailsValue;
        this.achievementIndividualTitle = achievementIndividualTitle;
        this.achievementPrimaryCtaButton = achievementPrimaryCtaButton;
        this.achievementSecondaryCtaButton = achievementSecondaryCtaButton;
        this.achievementSecondaryInfo = achievementSecondaryInfo;
        this.achievementToolbar = achievementToolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAchievementsBadgeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAchievementsBadgeDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_achievements_badge_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAchievementsBadgeDetailsBinding bind(@NonNull View rootView) {
        int id = R.id.achievementDetailsDate;
        TextView achievementDetailsDate = ViewBindings.findChildViewById(rootView, id);
        if (achievementDetailsDate != null) {
            id = R.id.achievementDetailsImage;
            ImageView achievementDetailsImage = ViewBindings.findChildViewById(rootView, id);
            if (achievementDetailsImage != null) {
                id = R.id.achievementDetailsTitle;
                TextView achievementDetailsTitle = ViewBindings.findChildViewById(rootView, id);
                if (achievementDetailsTitle != null) {
                    id = R.id.achievementDetailsValue;
                    TextView achievementDetailsValue = ViewBindings.findChildViewById(rootView, id);
                    if (achievementDetailsValue != null) {
                        id = R.id.achievementIndividualTitle;
                        TextView achievementIndividualTitle = ViewBindings.findChildViewById(rootView, id);
                        if (achievementIndividualTitle != null) {
                            id = R.id.achievementPrimaryCtaButton;
                            RtButton achievementPrimaryCtaButton = ViewBindings.findChildViewById(rootView, id);
                            if (achievementPrimaryCtaButton != null) {
                                id = R.id.achievementSecondaryCtaButton;
                                RtButton achievementSecondaryCtaButton = ViewBindings.findChildViewById(rootView, id);
                                if (achievementSecondaryCtaButton != null) {
                                    id = R.id.achievementSecondaryInfo;
                                    TextView achievementSecondaryInfo = ViewBindings.findChildViewById(rootView, id);
                                    if (achievementSecondaryInfo != null) {
                                        id = R.id.achievementToolbar;
                                        Toolbar achievementToolbar = ViewBindings.findChildViewById(rootView, id);
                                        if (achievementToolbar != null) {
                                            return new ActivityAchievementsBadgeDetailsBinding(
                                                    (LinearLayout) rootView, achievementDetailsDate,
                                                    achievementDetailsImage, achievementDetailsTitle,
                                                    achievementDetailsValue, achievementIndividualTitle,
                                                    achievementPrimaryCtaButton, achievementSecondaryCtaButton,
                                                    achievementSecondaryInfo, achievementToolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
