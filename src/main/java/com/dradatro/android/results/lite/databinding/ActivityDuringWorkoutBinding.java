package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.ui.VerticalWindowViewPager;

/**
 * View binding of layout/activity_during_workout.xml, written as the view-binding generator writes it.
 */
public final class ActivityDuringWorkoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerticalWindowViewPager viewPager;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView workoutTimer;

  private ActivityDuringWorkoutBinding(@NonNull LinearLayout rootView,
      @NonNull VerticalWindowViewPager viewPager, @NonNull Toolbar toolbar,
      @NonNull TextView workoutTimer) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.toolbar = toolbar;
    this.workoutTimer = workoutTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDuringWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDuringWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_during_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDuringWorkoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewPager;
      VerticalWindowViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.workout_timer;
      TextView workoutTimer = ViewBindings.findChildViewById(rootView, id);
      if (workoutTimer == null) {
        break missingId;
      }

      return new ActivityDuringWorkoutBinding((LinearLayout) rootView, viewPager, toolbar, workoutTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
