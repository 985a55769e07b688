package com.dradatro.android.photopicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.Toolbar;
import com.dradatro.android.photopicker.ui.CropView;

/** View binding of layout/activity_crop_photo.xml. */
public final class ActivityCropPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar cropPhotoToolbar;

  @NonNull
  public final CropView cropView;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityCropPhotoBinding(@NonNull LinearLayout rootView, @NonNull Toolbar cropPhotoToolbar, @NonNull CropView cropView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.cropPhotoToolbar = cropPhotoToolbar;
    this.cropView = cropView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropPhotoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_crop_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cropPhotoToolbar;
      Toolbar cropPhotoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cropPhotoToolbar == null) {
        break missingId;
      }

      id = R.id.cropView;
      CropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityCropPhotoBinding((LinearLayout) rootView, cropPhotoToolbar, cropView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
