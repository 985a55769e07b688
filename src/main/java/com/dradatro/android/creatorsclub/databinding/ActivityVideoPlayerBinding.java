/*
 * View binding for a layout whose root is a StyledPlayerView. inflate loads the layout and
 * optionally attaches it, and bind casts the root and stores it in both fields.
 */
package com.dradatro.android.creatorsclub.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.creatorsclub.R;

public final class ActivityVideoPlayerBinding implements ViewBinding {

    public final StyledPlayerView rootPlayerView;

    /**
     * Refers to the same view as rootPlayerView; bind does no child lookup.
     */
    public final StyledPlayerView playerView;

    public ActivityVideoPlayerBinding(StyledPlayerView rootView, StyledPlayerView playerView) {
        this.rootPlayerView = rootView;
        this.playerView = playerView;
    }

    @Override
    public final View getRoot() {
        return this.rootPlayerView;
    }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the parent only contributes layout params; adding the root to parent
    // is done by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a StyledPlayerView.
    return new ActivityVideoPlayerBinding((StyledPlayerView) rootView, (StyledPlayerView) rootView);
  }
}
