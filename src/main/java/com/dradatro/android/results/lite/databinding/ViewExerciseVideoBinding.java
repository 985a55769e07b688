/*
 * Gives typed access to the PlayerView of an exercise video layout that is inflated directly into
 * a caller-supplied parent. inflate adds the layout's views to the parent, then bind looks up the
 * player under that parent.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import com.dradatro.android.results.lite.R;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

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

    public static ViewExerciseVideoBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // inflate(resource, root) attaches the inflated views to parent, and bind then uses parent
        // itself as the root. As a result, getRoot returns the caller's own ViewGroup rather than
        // a new view.
        inflater.inflate(R.layout.view_exercise_video, parent);
        return bind(parent);
    }

    public static ViewExerciseVideoBinding bind(View rootView) {
        PlayerView playerView = ViewBindings.findChildViewById(rootView, R.id.playerView);
        if (playerView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.playerView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // rootView is kept as a plain View with no cast, so any View type is accepted as root.
        return new ViewExerciseVideoBinding(rootView, playerView);
    }
}
