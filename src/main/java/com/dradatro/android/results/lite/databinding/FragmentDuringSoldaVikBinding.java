package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.results.features.videoplayer.SoldaVikPlayerView;

/**
 * Binds the video player inside a ConstraintLayout root; getRoot returns that root, not the
 * player.
 */
public final class FragmentDuringSoldaVikBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final SoldaVikPlayerView videoPlayer;

    public FragmentDuringSoldaVikBinding(ConstraintLayout constraintLayout, SoldaVikPlayerView soldaVikPlayerView) {
        this.rootLayout = constraintLayout;
        this.videoPlayer = soldaVikPlayerView;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
