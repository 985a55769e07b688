package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the workouts list to its LinearLayout root. Both references are final and are set once in
 * the constructor.
 */
public final class FragmentStandaloneWorkoutsListBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final RecyclerView workoutsRecyclerView;

  public FragmentStandaloneWorkoutsListBinding(LinearLayout rootView,
      RecyclerView workoutsRecyclerView) {
    this.rootView = rootView;
    this.workoutsRecyclerView = workoutsRecyclerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
