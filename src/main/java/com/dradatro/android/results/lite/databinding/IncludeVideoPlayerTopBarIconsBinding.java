/*
 * Binds the player's top bar: a MediaRouteButton for casting plus close and sound ImageButtons,
 * under a root kept as a plain View. bind resolves cast, close and sound in that order and throws
 * at the first absent id. The close and sound ids end in Icon, while their fields end in Button.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

public final class IncludeVideoPlayerTopBarIconsBinding implements ViewBinding {
  public final View rootView;

  public final MediaRouteButton castButton;

  public final ImageButton closeButton;

  public final ImageButton soundButton;

  public IncludeVideoPlayerTopBarIconsBinding(View rootView,
      MediaRouteButton castButton, ImageButton closeButton,
      ImageButton soundButton) {
    this.rootView = rootView;
    this.castButton = castButton;
    this.closeButton = closeButton;
    this.soundButton = soundButton;
  }

  public static IncludeVideoPlayerTopBarIconsBinding bind(View rootView) {
    int id;
    // Leaves the block with the ID of the first missing view.
    missingId: {
      id = R.id.castButton;
      MediaRouteButton castButton = (MediaRouteButton) ViewBindings.findChildViewById(rootView, id);
      if (castButton == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      // Close and sound share the ImageButton type, so only their ids tell them apart; swapping
      // their constructor arguments would still compile.
      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.soundIcon;
      ImageButton soundButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (soundButton == null) {
        break missingId;
      }

      return new IncludeVideoPlayerTopBarIconsBinding(rootView, castButton, closeButton,
          soundButton);
    }
    // getResourceName yields the full name; a missing close icon, for example, reports
    // ":id/closeIcon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
