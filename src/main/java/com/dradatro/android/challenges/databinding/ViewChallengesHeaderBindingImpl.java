/*
 * Binds the challenge header from two inputs: a BannerImageUiModel drives the banner image load,
 * and a ChallengeViewState drives the back button, the badge, and the title texts and colors. Each
 * setter marks its own dirty bit under the lock and requests a rebind. executeBindings snapshots
 * the bits and runs only the sections whose mask matches: mask 5 for the banner and mask 6 for the
 * state, with bit 4 from invalidateAll hitting both. Banner loads go through RtImageLoader with a
 * placeholder, a disk cache strategy, a fade-in and an overlay chosen by the isOver flag.
 */
package com.dradatro.android.challenges.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dradatro.android.challenges.R;
import com.dradatro.android.challenges.detail.viewmodel.BannerImageUiModel;
import com.dradatro.android.challenges.detail.viewmodel.ChallengeViewState;
import com.dradatro.android.groupsui.BR;
import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.RtImageLoader;
import com.dradatro.android.imageloader.cache.DiskCacheStrategyAutomatic;
import com.dradatro.android.imageloader.transformation.ColorFilter;
import com.dradatro.android.imageloader.transformation.OverlayGradient;
import com.dradatro.android.imageloader.transition.FadeInTransition;
import com.dradatro.android.network.base.Utils;
import com.dradatro.android.ui.components.badge.RtBadge;

import java.util.List;

public class ViewChallengesHeaderBindingImpl extends ViewChallengesHeaderBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Bit 1: banner image changed, bit 2: view state changed, bit 4: everything invalidated
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
    }

    public ViewChallengesHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 7 slots: 0 to 4 hold the bound views, and 5 and 6 hold the toolbar views
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ViewChallengesHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 0, (AppBarLayout) objects[0], (ImageButton) objects[2], (CollapsingToolbarLayout) objects[5], (ImageView) objects[1], (RtBadge) objects[3], (TextView) objects[4], (Toolbar) objects[6]);
        this.mDirtyFlags = -1;
        this.appBarLayout.setTag(null);
        this.backButton.setTag(null);
        this.mbannerImage.setTag(null);
        this.mbadge.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone covers both sections, because mask 5 (1|4) and mask 6 (2|4) each include
            // it.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 32 selects the banner image and id 35 the view state. Any other id returns false
        // without touching either field.
        if (32 == variableId) {
            setBannerImage((BannerImageUiModel) variable);
        } else if (35 == variableId) {
            setChallengeViewState((ChallengeViewState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBannerImage(@Nullable BannerImageUiModel BannerImage) {
        this.mBannerImage = BannerImage;
        synchronized (this) {
            // Bit 1 refreshes only the banner section (mask 5), so the title and badge are left as
            // they are.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setChallengeViewState(@Nullable ChallengeViewState ChallengeViewState) {
        this.mChallengeViewState = ChallengeViewState;
        synchronized (this) {
            // Bit 2 refreshes only the back button, badge and title section (mask 6), so the
            // banner is not reloaded.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BannerImageUiModel bannerImage = this.mBannerImage;
        ChallengeViewState viewState = this.mChallengeViewState;
        // These stay null and false when the state is null, which gives a null badge label and the
        // back-button value for false.
        String badgeLabel = null;
        boolean showBackButton = false;
        boolean bannerImageOver;
        String bannerImageUrl;
        // A null banner model still runs the banner section when its bit is set. It then uses a
        // null url, the normal placeholder and the gradient overlay.
        if ((dirtyFlags & 5) != 0 && bannerImage != null) {
            bannerImageOver = bannerImage.isOver;
            bannerImageUrl = bannerImage.imageUrl;
        } else {
            bannerImageUrl = null;
            bannerImageOver = false;
        }
        String title;
        int badgeBackgroundColor;
        int titleTextColor;
        int badgeTextColor;
        if ((6 & dirtyFlags) != 0) {
            boolean lightBanner;
            if (viewState != null) {
                // The back button value is true only for a non-empty backTarget. For example, ""
                // leaves showBackButton false.
                if (viewState.backTarget.length() > 0) {
                    showBackButton = true;
                }
                title = viewState.title;
                lightBanner = viewState.hasLightBanner;
                badgeLabel = viewState.badgeLabel;
            } else {
                title = null;
                lightBanner = false;
            }
            if ((dirtyFlags & 6) != 0) {
                if (lightBanner) {
                    dirtyFlags |= 16;
                    dirtyFlags |= 64;
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 8;
                    dirtyFlags |= 32;
                    dirtyFlags |= 128;
                }
            }
            // Example: hasLightBanner true gives a white badge background with black badge and
            // title text. false gives a primary background with white text.
            badgeBackgroundColor = lightBanner ? ViewDataBinding.getColorFromResource(this.mbadge, R.color.white)
                    : ViewDataBinding.getColorFromResource(this.mbadge, R.color.primary);
            titleTextColor = ViewDataBinding.getColorFromResource(this.titleText, lightBanner ? R.color.black : R.color.white);
            badgeTextColor = ViewDataBinding.getColorFromResource(this.mbadge, lightBanner ? R.color.black : R.color.white);
        } else {
            title = null;
            // These zero colors are never applied, because the write block below uses the same
            // mask 6.
            badgeBackgroundColor = 0;
            titleTextColor = 0;
            badgeTextColor = 0;
        }
        if ((6 & dirtyFlags) != 0) {
            this.backButton.setVisibility(BR.a(showBackButton));
            // The badge color is wrapped into a drawable and set as the whole background of the
            // badge.
            ViewBindingAdapter.setBackground(this.mbadge, Converters.convertColorToDrawable(badgeBackgroundColor));
            TextViewBindingAdapter.setText(this.mbadge, badgeLabel);
            this.mbadge.setTextColor(badgeTextColor);
            TextViewBindingAdapter.setText(this.titleText, title);
            this.titleText.setTextColor(titleTextColor);
        }
        if ((dirtyFlags & 5) != 0) {
            ImageView imageView = this.mbannerImage;
            // A new builder is made on every banner rebind, so each pass starts a fresh load into
            // the same ImageView.
            ImageBuilder builder = ImageBuilder.Companion.create(imageView.getContext());
            // Only a non-null url is resolved through Utils.resolveUrl with the view's context;
            // null passes through unchanged.
            builder.url = bannerImageUrl != null ? Utils.resolveUrl(builder.context, bannerImageUrl) : bannerImageUrl;
            builder.cacheStrategies.add(new DiskCacheStrategyAutomatic());
            // isOver picks both the placeholder and the overlay. true gives the over placeholder
            // and a challenges_transparent_white color filter; false gives the normal placeholder
            // and a black_38_percent gradient.
            builder.placeholderResId = bannerImageOver ? R.drawable.img_challenge_placeholder_over : R.drawable.img_challenge_placeholder;
            builder.transition = new FadeInTransition();
            Object transformation = bannerImageOver
                    ? new ColorFilter(ContextCompat.getColor(imageView.getContext(), R.color.challenges_transparent_white))
                    : new OverlayGradient(imageView.getContext(), R.color.black_38_percent);
            ((List) builder.transformations).add(transformation);
            // Hands the configured builder to RtImageLoader, with the banner view as the target.
            RtImageLoader.loadImage(builder).into(imageView);
        }
    }
}
