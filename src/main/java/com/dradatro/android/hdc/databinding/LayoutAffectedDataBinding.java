package com.dradatro.android.hdc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;

/** View binding of layout/layout_affected_data.xml. */
public final class LayoutAffectedDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activitiesCount;

  @NonNull
  public final TextView friendsCount;

  @NonNull
  public final TextView minutesCount;

  private LayoutAffectedDataBinding(@NonNull LinearLayout rootView, @NonNull TextView activitiesCount, @NonNull TextView friendsCount, @NonNull TextView minutesCount) {
    this.rootView = rootView;
    this.activitiesCount = activitiesCount;
    this.friendsCount = friendsCount;
    this.minutesCount = minutesCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAffectedDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAffectedDataBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_affected_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAffectedDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activitiesCount;
      TextView activitiesCount = ViewBindings.findChildViewById(rootView, id);
      if (activitiesCount == null) {
        break missingId;
      }

      id = R.id.friendsCount;
      TextView friendsCount = ViewBindings.findChildViewById(rootView, id);
      if (friendsCount == null) {
        break missingId;
      }

      id = R.id.minutesCount;
      TextView minutesCount = ViewBindings.findChildViewById(rootView, id);
      if (minutesCount == null) {
        break missingId;
      }

      return new LayoutAffectedDataBinding((LinearLayout) rootView, activitiesCount, friendsCount, minutesCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
