package com.dradatro.android.sport.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;

/** View binding of layout/list_item_sport_activity.xml. */
public final class ListItemSportActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView sportActivityIcon;

  @NonNull
  public final ImageView sportActivityImage;

  @NonNull
  public final ProgressBar sportActivityImageLoading;

  @NonNull
  public final ImageView sportActivityMap;

  @NonNull
  public final ImageView sportActivityMetricIcon;

  @NonNull
  public final TextView sportActivityMetricValue;

  private ListItemSportActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView sportActivityIcon, @NonNull ImageView sportActivityImage, @NonNull ProgressBar sportActivityImageLoading, @NonNull ImageView sportActivityMap, @NonNull ImageView sportActivityMetricIcon, @NonNull TextView sportActivityMetricValue) {
    this.rootView = rootView;
    this.sportActivityIcon = sportActivityIcon;
    this.sportActivityImage = sportActivityImage;
    this.sportActivityImageLoading = sportActivityImageLoading;
    this.sportActivityMap = sportActivityMap;
    this.sportActivityMetricIcon = sportActivityMetricIcon;
    this.sportActivityMetricValue = sportActivityMetricValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSportActivityBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_sport_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSportActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sportActivityIcon;
      ImageView sportActivityIcon = ViewBindings.findChildViewById(rootView, id);
      if (sportActivityIcon == null) {
        break missingId;
      }

      id = R.id.sportActivityImage;
      ImageView sportActivityImage = ViewBindings.findChildViewById(rootView, id);
      if (sportActivityImage == null) {
        break missingId;
      }

      id = R.id.sportActivityImageLoading;
      ProgressBar sportActivityImageLoading = ViewBindings.findChildViewById(rootView, id);
      if (sportActivityImageLoading == null) {
        break missingId;
      }

      id = R.id.sportActivityMap;
      ImageView sportActivityMap = ViewBindings.findChildViewById(rootView, id);
      if (sportActivityMap == null) {
        break missingId;
      }

      id = R.id.sportActivityMetricIcon;
      ImageView sportActivityMetricIcon = ViewBindings.findChildViewById(rootView, id);
      if (sportActivityMetricIcon == null) {
        break missingId;
      }

      id = R.id.sportActivityMetricValue;
      TextView sportActivityMetricValue = ViewBindings.findChildViewById(rootView, id);
      if (sportActivityMetricValue == null) {
        break missingId;
      }

      return new ListItemSportActivityBinding((FrameLayout) rootView, sportActivityIcon, sportActivityImage, sportActivityImageLoading, sportActivityMap, sportActivityMetricIcon, sportActivityMetricValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
