package com.dradatro.android.creatorsclub.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Pairs the root player view with a second player view; both are stored as given, unchecked.
 */
public final class ActivityVideoPlayerBinding implements ViewBinding {

    public final StyledPlayerView rootPlayerView;

    public final StyledPlayerView playerView;

    public ActivityVideoPlayerBinding(StyledPlayerView rootView, StyledPlayerView playerView) {
        this.rootPlayerView = rootView;
        this.playerView = playerView;
    }

    @Override
    public final View getRoot() {
        return this.rootPlayerView;
    }
}
