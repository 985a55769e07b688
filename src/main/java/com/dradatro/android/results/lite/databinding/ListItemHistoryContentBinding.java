package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;

/**
 * View binding of layout/list_item_history_content.xml, as the view-binding generator writes it.
 */
public final class ListItemHistoryContentBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView calories;

  public final LinearLayout container;

  public final TextView duration;

  public final ImageView hasPhoto;

  public final ImageView icon;

  public final TextView timestamp;

  public final TextView title;

  public final TextView trainingPlanHeader;

  private ListItemHistoryContentBinding(LinearLayout rootView, TextView calories, LinearLayout container, TextView duration, ImageView hasPhoto, ImageView icon, TextView timestamp, TextView title, TextView trainingPlanHeader) {
    this.rootView = rootView;
    this.calories = calories;
    this.container = container;
    this.duration = duration;
    this.hasPhoto = hasPhoto;
    this.icon = icon;
    this.timestamp = timestamp;
    this.title = title;
    this.trainingPlanHeader = trainingPlanHeader;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListItemHistoryContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListItemHistoryContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_history_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemHistoryContentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.calories;
      TextView calories = ViewBindings.findChildViewById(rootView, id);
      if (calories == null) {
        break missingId;
      }

      LinearLayout container = (LinearLayout) rootView;

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.hasPhoto;
      ImageView hasPhoto = ViewBindings.findChildViewById(rootView, id);
      if (hasPhoto == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.trainingPlanHeader;
      TextView trainingPlanHeader = ViewBindings.findChildViewById(rootView, id);
      if (trainingPlanHeader == null) {
        break missingId;
      }

      return new ListItemHistoryContentBinding((LinearLayout) rootView, calories, container, duration, hasPhoto, icon, timestamp, title, trainingPlanHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
