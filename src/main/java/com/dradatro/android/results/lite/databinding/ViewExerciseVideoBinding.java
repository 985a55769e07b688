package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * The root is typed as plain View, so getRoot() promises no layout type. The player is an
 * ExoPlayer PlayerView.
 */
public final class ViewExerciseVideoBinding implements ViewBinding {

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final View rootView;

    public ViewExerciseVideoBinding(@NonNull View rootView, @NonNull PlayerView playerView) {
        this.rootView = rootView;
        this.playerView = playerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
