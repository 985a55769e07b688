/*
 * Binds a ConstraintLayout root to its one required SoldaVikPlayerView, checking for it in bind
 * and exposing it as videoPlayer.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.features.videoplayer.SoldaVikPlayerView;
import com.dradatro.android.results.lite.R;

/**
 * View binding of layout/fragment_during_solda_vik.xml, written as the view-binding generator writes it.
 */
public final class FragmentDuringSoldaVikBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SoldaVikPlayerView videoPlayer;

  /**
   * Private, so instances come only from bind, either directly or through inflate.
   */
  private FragmentDuringSoldaVikBinding(@NonNull ConstraintLayout rootView,
      @NonNull SoldaVikPlayerView videoPlayer) {
    this.rootView = rootView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDuringSoldaVikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDuringSoldaVikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind sees the new root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_during_solda_vik, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDuringSoldaVikBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets the null case break out with id still set, so the code after it
    // builds the error from that id; the success path returns from inside the block.
    missingId: {
      id = R.id.video_player;
      SoldaVikPlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      return new FragmentDuringSoldaVikBinding((ConstraintLayout) rootView, videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
