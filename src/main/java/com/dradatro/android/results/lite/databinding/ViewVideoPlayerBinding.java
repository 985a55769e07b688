/*
 * Binds a layout whose root can be any View and which contains a StyledPlayerView with id
 * playerView. bind finds the player or throws with the id's resource name.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

import com.google.android.exoplayer2.ui.StyledPlayerView;

public final class ViewVideoPlayerBinding implements ViewBinding {

    @NonNull
    public final StyledPlayerView playerView;

    @NonNull
    public final View rootView;

    public ViewVideoPlayerBinding(@NonNull View rootView, @NonNull StyledPlayerView playerView) {
        this.rootView = rootView;
        this.playerView = playerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewVideoPlayerBinding bind(@NonNull View rootView) {
        // id is kept in a local so the lookup and the error message use the same value.
        int id = R.id.playerView;
        StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
        if (playerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root is stored as a plain View with no cast, so only the player lookup can fail
        // here.
        return new ViewVideoPlayerBinding(rootView, playerView);
    }
}
