package com.dradatro.android.sport.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;

/** View binding of layout/activity_sport_activities_show_all.xml. */
public final class ActivitySportActivitiesShowAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RtEmptyStateView sportActivitiesEmptyState;

  @NonNull
  public final RecyclerView sportActivitiesOverviewList;

  @NonNull
  public final Toolbar sportActivitiesToolbar;

  private ActivitySportActivitiesShowAllBinding(@NonNull LinearLayout rootView, @NonNull RtEmptyStateView sportActivitiesEmptyState, @NonNull RecyclerView sportActivitiesOverviewList, @NonNull Toolbar sportActivitiesToolbar) {
    this.rootView = rootView;
    this.sportActivitiesEmptyState = sportActivitiesEmptyState;
    this.sportActivitiesOverviewList = sportActivitiesOverviewList;
    this.sportActivitiesToolbar = sportActivitiesToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportActivitiesShowAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportActivitiesShowAllBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sport_activities_show_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportActivitiesShowAllBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sportActivitiesEmptyState;
      RtEmptyStateView sportActivitiesEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (sportActivitiesEmptyState == null) {
        break missingId;
      }

      id = R.id.sportActivitiesOverviewList;
      RecyclerView sportActivitiesOverviewList = ViewBindings.findChildViewById(rootView, id);
      if (sportActivitiesOverviewList == null) {
        break missingId;
      }

      id = R.id.sportActivitiesToolbar;
      Toolbar sportActivitiesToolbar = ViewBindings.findChildViewById(rootView, id);
      if (sportActivitiesToolbar == null) {
        break missingId;
      }

      return new ActivitySportActivitiesShowAllBinding((LinearLayout) rootView, sportActivitiesEmptyState, sportActivitiesOverviewList, sportActivitiesToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
