/*
 * Holds a ConstraintLayout root and a contentLayout of the same type, both taken unchanged from
 * the constructor; getRoot returns the first one.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ListAddExerciseItemEditWorkoutBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  public ListAddExerciseItemEditWorkoutBinding(ConstraintLayout rootView,
      ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
