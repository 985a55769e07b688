package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.ui.StyledPlayerView;

public final class ViewHowToVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final StyledPlayerControlView controls;

  @NonNull
  public final StyledPlayerView playerView;

  private ViewHowToVideoPlayerBinding(@NonNull View rootView,
      @NonNull StyledPlayerControlView controls, @NonNull StyledPlayerView playerView) {
    this.rootView = rootView;
    this.controls = controls;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHowToVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_how_to_video_player, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHowToVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.controls;
      StyledPlayerControlView controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.playerView;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new ViewHowToVideoPlayerBinding(rootView, controls, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
