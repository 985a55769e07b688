package com.dradatro.android.image.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;
import com.github.chrisbanes.photoview.PhotoView;

/** View binding of layout/list_item_image_viewer.xml. */
public final class ListItemImageViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView photo;

  @NonNull
  public final ProgressBar photoLoadingState;

  @NonNull
  public final RtEmptyStateView photoErrorState;

  private ListItemImageViewerBinding(@NonNull FrameLayout rootView, @NonNull PhotoView photo, @NonNull ProgressBar photoLoadingState, @NonNull RtEmptyStateView photoErrorState) {
    this.rootView = rootView;
    this.photo = photo;
    this.photoLoadingState = photoLoadingState;
    this.photoErrorState = photoErrorState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemImageViewerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemImageViewerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.photo;
      PhotoView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photoLoadingState;
      ProgressBar photoLoadingState = ViewBindings.findChildViewById(rootView, id);
      if (photoLoadingState == null) {
        break missingId;
      }

      id = R.id.photoErrorState;
      RtEmptyStateView photoErrorState = ViewBindings.findChildViewById(rootView, id);
      if (photoErrorState == null) {
        break missingId;
      }

      return new ListItemImageViewerBinding((FrameLayout) rootView, photo, photoLoadingState, photoErrorState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
