/*
 * Holds the views of a race information layout: a ConstraintLayout root plus field names that pair
 * into six sets (activity, badge, date, reward, rules, target), each with a constraint Group, a
 * title TextView, a value view and an RtImageView icon, and an extra IconPlaceholderView in the
 * badge set. The class has no inflate or bind, so whoever inflates the layout must find every view
 * and pass all twenty-six to the public constructor, which only stores them.
 */
package com.dradatro.android.races.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.imageview.RtImageView;
import com.dradatro.android.ui.expandabletextview.ExpandableTextView;
import com.dradatro.android.ui.placeholder.IconPlaceholderView;

public final class ViewRaceInformationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * A ConstraintLayout Group passes its visibility on to every view the layout lists as its
     * members, so setting it shows or hides that set at once; the same holds for the other five
     * Group fields.
     */
    @NonNull
    public final Group activityGroup;

    /**
     * An ExpandableTextView, unlike the other value fields, which are plain TextViews.
     */
    @NonNull
    public final ExpandableTextView activityType;

    @NonNull
    public final TextView activityTypeTitles;

    @NonNull
    public final TextView badge;

    @NonNull
    public final Group badgeGroup;

    @NonNull
    public final TextView badgeTitle;

    @NonNull
    public final Group dateGroup;

    @NonNull
    public final TextView dates;

    @NonNull
    public final TextView datesTitle;

    /**
     * Filled from the constructor parameter named icon, not one named iconBadge.
     */
    @NonNull
    public final RtImageView iconBadge;

    @NonNull
    public final RtImageView iconDate;

    @NonNull
    public final RtImageView iconReward;

    @NonNull
    public final RtImageView iconRules;

    @NonNull
    public final RtImageView iconTarget;

    @NonNull
    public final RtImageView imageActivityType;

    /**
     * Filled from the constructor parameter named iconPlaceholder; it is an IconPlaceholderView,
     * not an RtImageView like the icon fields.
     */
    @NonNull
    public final IconPlaceholderView imageBadgeImagePlaceHolder;

    @NonNull
    public final TextView reward;

    @NonNull
    public final Group rewardGroup;

    @NonNull
    public final TextView rewardTitle;

    @NonNull
    public final TextView rules;

    @NonNull
    public final Group rulesGroup;

    @NonNull
    public final TextView rulesTitle;

    @NonNull
    public final TextView target;

    @NonNull
    public final Group targetGroup;

    @NonNull
    public final TextView targetTitle;

    /**
     * Parameters are positional and many share a type (TextView, Group, RtImageView), so swapping
     * two of the same type still compiles but stores the wrong views; keep the argument order in
     * step with this list.
     */
    public ViewRaceInformationBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull Group activityGroup,
            @NonNull ExpandableTextView activityType,
            @NonNull TextView activityTypeTitles,
            @NonNull TextView badge,
            @NonNull Group badgeGroup,
            @NonNull TextView badgeTitle,
            @NonNull Group dateGroup,
            @NonNull TextView dates,
            @NonNull TextView datesTitle,
            @NonNull RtImageView icon,
            @NonNull RtImageView iconDate,
            @NonNull RtImageView iconReward,
            @NonNull RtImageView iconRules,
            @NonNull RtImageView iconTarget,
            @NonNull RtImageView imageActivityType,
            @NonNull IconPlaceholderView iconPlaceholder,
            @NonNull TextView reward,
            @NonNull Group rewardGroup,
            @NonNull TextView rewardTitle,
            @NonNull TextView rules,
            @NonNull Group rulesGroup,
            @NonNull TextView rulesTitle,
            @NonNull TextView target,
            @NonNull Group targetGroup,
            @NonNull TextView targetTitle) {
        this.rootLayout = rootLayout;
        this.activityGroup = activityGroup;
        this.activityType = activityType;
        this.activityTypeTitles = activityTypeTitles;
        this.badge = badge;
        this.badgeGroup = badgeGroup;
        this.badgeTitle = badgeTitle;
        this.dateGroup = dateGroup;
        this.dates = dates;
        this.datesTitle = datesTitle;
        this.iconBadge = icon;
        this.iconDate = iconDate;
        this.iconReward = iconReward;
        this.iconRules = iconRules;
        this.iconTarget = iconTarget;
        this.imageActivityType = imageActivityType;
        this.imageBadgeImagePlaceHolder = iconPlaceholder;
        this.reward = reward;
        this.rewardGroup = rewardGroup;
        this.rewardTitle = rewardTitle;
        this.rules = rules;
        this.rulesGroup = rulesGroup;
        this.rulesTitle = rulesTitle;
        this.target = target;
        this.targetGroup = targetGroup;
        this.targetTitle = targetTitle;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
