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

/**
 * Holds the views of the race information block: an expandable description, six icons, and
 * numbered label, value and placeholder entries.
 */
public final class ViewRaceInformationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Group headerGroup;

    @NonNull
    public final ExpandableTextView expandableDescription;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView firstValue;

    @NonNull
    public final Group firstPlaceholder;

    @NonNull
    public final TextView fourthLabel;

    @NonNull
    public final Group fourthPlaceholder;

    @NonNull
    public final TextView fourthValue;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final RtImageView iconBadge;

    @NonNull
    public final RtImageView icon2;

    @NonNull
    public final RtImageView icon3;

    @NonNull
    public final RtImageView icon4;

    @NonNull
    public final RtImageView icon5;

    @NonNull
    public final RtImageView icon6;

    @NonNull
    public final IconPlaceholderView imageBadgeImagePlaceHolder;

    @NonNull
    public final TextView secondValue;

    @NonNull
    public final Group secondPlaceholder;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final TextView thirdValue;

    @NonNull
    public final Group thirdPlaceholder;

    @NonNull
    public final TextView fifthLabel;

    @NonNull
    public final TextView fifthValue;

    @NonNull
    public final Group fifthPlaceholder;

    @NonNull
    public final TextView sixthLabel;

    /**
     * The numbered fields are not in numeric order: first, then fourth, then second, third and
     * fifth. Many arguments share TextView, Group or RtImageView types, so a misplaced argument
     * compiles but binds the wrong view. Keep this order in step with the caller.
     */
    public ViewRaceInformationBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull Group headerGroup,
            @NonNull ExpandableTextView expandableDescription,
            @NonNull TextView firstLabel,
            @NonNull TextView firstValue,
            @NonNull Group firstPlaceholder,
            @NonNull TextView fourthLabel,
            @NonNull Group fourthPlaceholder,
            @NonNull TextView fourthValue,
            @NonNull TextView secondLabel,
            @NonNull RtImageView icon,
            @NonNull RtImageView icon2,
            @NonNull RtImageView icon3,
            @NonNull RtImageView icon4,
            @NonNull RtImageView icon5,
            @NonNull RtImageView icon6,
            @NonNull IconPlaceholderView iconPlaceholder,
            @NonNull TextView secondValue,
            @NonNull Group secondPlaceholder,
            @NonNull TextView thirdLabel,
            @NonNull TextView thirdValue,
            @NonNull Group thirdPlaceholder,
            @NonNull TextView fifthLabel,
            @NonNull TextView fifthValue,
            @NonNull Group fifthPlaceholder,
            @NonNull TextView sixthLabel) {
        this.rootLayout = rootLayout;
        this.headerGroup = headerGroup;
        this.expandableDescription = expandableDescription;
        this.firstLabel = firstLabel;
        this.firstValue = firstValue;
        this.firstPlaceholder = firstPlaceholder;
        this.fourthLabel = fourthLabel;
        this.fourthPlaceholder = fourthPlaceholder;
        this.fourthValue = fourthValue;
        this.secondLabel = secondLabel;
        this.iconBadge = icon;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.icon6 = icon6;
        this.imageBadgeImagePlaceHolder = iconPlaceholder;
        this.secondValue = secondValue;
        this.secondPlaceholder = secondPlaceholder;
        this.thirdLabel = thirdLabel;
        this.thirdValue = thirdValue;
        this.thirdPlaceholder = thirdPlaceholder;
        this.fifthLabel = fifthLabel;
        this.fifthValue = fifthValue;
        this.fifthPlaceholder = fifthPlaceholder;
        this.sixthLabel = sixthLabel;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Always returns rootLayout; the Groups and icons are views inside it.
        return rootLayout;
    }
}
