package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.imageview.RtImageView;

/**
 * View binding of layout/view_progress_pics_compact.xml, as the view-binding generator writes it.
 */
public final class ViewGarriVikCompactBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final RtImageView afterPic;

  public final ImageView afterPicEmptyCameraIcon;

  public final ImageView afterPicEmptyImage;

  public final TextView afterPicLabel;

  public final RtImageView beforePic;

  public final TextView beforePicLabel;

  public final ImageView cameraIconTwoPictures;

  public final Button emptyCta;

  public final LinearLayout emptyMessage;

  public final View emptyStateGradient;

  public final TextView emptySubtitle;

  public final TextView emptyTitle;

  private ViewGarriVikCompactBinding(FrameLayout rootView, RtImageView afterPic, ImageView afterPicEmptyCameraIcon, ImageView afterPicEmptyImage, TextView afterPicLabel, RtImageView beforePic, TextView beforePicLabel, ImageView cameraIconTwoPictures, Button emptyCta, LinearLayout emptyMessage, View emptyStateGradient, TextView emptySubtitle, TextView emptyTitle) {
    this.rootView = rootView;
    this.afterPic = afterPic;
    this.afterPicEmptyCameraIcon = afterPicEmptyCameraIcon;
    this.afterPicEmptyImage = afterPicEmptyImage;
    this.afterPicLabel = afterPicLabel;
    this.beforePic = beforePic;
    this.beforePicLabel = beforePicLabel;
    this.cameraIconTwoPictures = cameraIconTwoPictures;
    this.emptyCta = emptyCta;
    this.emptyMessage = emptyMessage;
    this.emptyStateGradient = emptyStateGradient;
    this.emptySubtitle = emptySubtitle;
    this.emptyTitle = emptyTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewGarriVikCompactBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewGarriVikCompactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_progress_pics_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewGarriVikCompactBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.afterPic;
      RtImageView afterPic = ViewBindings.findChildViewById(rootView, id);
      if (afterPic == null) {
        break missingId;
      }

      id = R.id.afterPicEmptyCameraIcon;
      ImageView afterPicEmptyCameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (afterPicEmptyCameraIcon == null) {
        break missingId;
      }

      id = R.id.afterPicEmptyImage;
      ImageView afterPicEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (afterPicEmptyImage == null) {
        break missingId;
      }

      id = R.id.afterPicLabel;
      TextView afterPicLabel = ViewBindings.findChildViewById(rootView, id);
      if (afterPicLabel == null) {
        break missingId;
      }

      id = R.id.beforePic;
      RtImageView beforePic = ViewBindings.findChildViewById(rootView, id);
      if (beforePic == null) {
        break missingId;
      }

      id = R.id.beforePicLabel;
      TextView beforePicLabel = ViewBindings.findChildViewById(rootView, id);
      if (beforePicLabel == null) {
        break missingId;
      }

      id = R.id.cameraIconTwoPictures;
      ImageView cameraIconTwoPictures = ViewBindings.findChildViewById(rootView, id);
      if (cameraIconTwoPictures == null) {
        break missingId;
      }

      id = R.id.emptyCta;
      Button emptyCta = ViewBindings.findChildViewById(rootView, id);
      if (emptyCta == null) {
        break missingId;
      }

      id = R.id.emptyMessage;
      LinearLayout emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.emptyStateGradient;
      View emptyStateGradient = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateGradient == null) {
        break missingId;
      }

      id = R.id.emptySubtitle;
      TextView emptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptySubtitle == null) {
        break missingId;
      }

      id = R.id.emptyTitle;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      return new ViewGarriVikCompactBinding((FrameLayout) rootView, afterPic, afterPicEmptyCameraIcon, afterPicEmptyImage, afterPicLabel, beforePic, beforePicLabel, cameraIconTwoPictures, emptyCta, emptyMessage, emptyStateGradient, emptySubtitle, emptyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
