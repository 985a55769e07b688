/*
 * Base binding for the challenge about screen that holds its recycler view, coordinator layout and
 * toolbar; a subclass provides the binding behaviour.
 */
package com.dradatro.android.challenges.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityChallengeAboutBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView challengesAboutRecycleView;
  @NonNull
  public final CoordinatorLayout coordinatorLayout;
  @NonNull
  public final Toolbar toolbar;

  /**
   * Hands the component, root and observed-field count to ViewDataBinding, then stores the three
   * views exactly as the caller resolved them.
   */
  public ActivityChallengeAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView challengesAboutRecycleView, CoordinatorLayout coordinatorLayout,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.challengesAboutRecycleView = challengesAboutRecycleView;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
  }
}
