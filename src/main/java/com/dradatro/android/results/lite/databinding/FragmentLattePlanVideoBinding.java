/*
 * Binds a ConstraintLayout root to its required SoldaVikPlayerView video player.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.results.features.videoplayer.SoldaVikPlayerView;
import com.dradatro.android.results.lite.R;

public final class FragmentLattePlanVideoBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final SoldaVikPlayerView videoPlayer;

    public FragmentLattePlanVideoBinding(ConstraintLayout constraintLayout, SoldaVikPlayerView soldaVikPlayerView) {
        this.rootLayout = constraintLayout;
        this.videoPlayer = soldaVikPlayerView;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    public static FragmentLattePlanVideoBinding bind(View rootView) {
        // View.findViewById searches the root itself as well as its descendants. A missing player
        // throws a NullPointerException naming video_player.
        SoldaVikPlayerView videoPlayer = rootView.findViewById(R.id.video_player);
        if (videoPlayer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.video_player)));
        }
        return new FragmentLattePlanVideoBinding((ConstraintLayout) rootView, videoPlayer);
    }
}
