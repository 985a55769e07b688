/*
 * View binding for the challenge video screen, whose root view is itself a YouTube player view.
 */
package com.dradatro.android.challenges.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class ActivityChallengeVideoBinding implements ViewBinding {
    public final YouTubePlayerView rootView;
    public final YouTubePlayerView youtubePlayerView;

    /**
     * Root and player are separate parameters of the same type, and getRoot returns rootView.
     */
    public ActivityChallengeVideoBinding(YouTubePlayerView rootView, YouTubePlayerView youtubePlayerView) {
        this.rootView = rootView;
        this.youtubePlayerView = youtubePlayerView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
