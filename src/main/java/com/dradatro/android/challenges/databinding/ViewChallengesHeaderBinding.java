/*
 * Declares the header views and two bindable inputs, a banner image model and the challenge view
 * state. The concrete subclass implements both setters and redraws the banner, badge, title and
 * back button from them.
 */
package com.dradatro.android.challenges.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dradatro.android.challenges.detail.viewmodel.BannerImageUiModel;
import com.dradatro.android.challenges.detail.viewmodel.ChallengeViewState;
import com.dradatro.android.ui.components.badge.RtBadge;

public abstract class ViewChallengesHeaderBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final ImageButton backButton;
    /**
     * Kept separate from the view state, so the subclass can reload the banner image without
     * redrawing the title and badge.
     */
    @Bindable
    public BannerImageUiModel mBannerImage;
    @Bindable
    public ChallengeViewState mChallengeViewState;
    @NonNull
    public final RtBadge mbadge;
    @NonNull
    public final ImageView mbannerImage;
    @NonNull
    public final TextView titleText;

    /**
     * Receives the collapsing toolbar layout and the toolbar, but keeps only the views it exposes
     * as fields. mbannerImage is filled from the bannerImage argument.
     */
    public ViewChallengesHeaderBinding(Object obj, View view, int i, AppBarLayout appBarLayout2, ImageButton backButton2, CollapsingToolbarLayout collapsingToolbarLayout, ImageView bannerImage, RtBadge mbadge2, TextView titleText2, Toolbar toolbar) {
        super(obj, view, i);
        this.appBarLayout = appBarLayout2;
        this.backButton = backButton2;
        this.mbannerImage = bannerImage;
        this.mbadge = mbadge2;
        this.titleText = titleText2;
    }

    public abstract void setBannerImage(@Nullable BannerImageUiModel bannerImageUiModel);

    public abstract void setChallengeViewState(@Nullable ChallengeViewState challengeViewState);
}
