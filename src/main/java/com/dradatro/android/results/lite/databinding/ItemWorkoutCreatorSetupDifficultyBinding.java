/*
 * Binds a setup row whose LinearLayout root holds one RtSelectionBoxGroup. bind requires that
 * group below the root and throws with its resource name if it is absent; otherwise it casts the
 * root and stores both.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import com.dradatro.android.results.lite.R;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.results.features.questionnaire.view.RtSelectionBoxGroup;

public final class ItemWorkoutCreatorSetupDifficultyBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final RtSelectionBoxGroup difficultyGroup;

  public ItemWorkoutCreatorSetupDifficultyBinding(LinearLayout rootView,
      RtSelectionBoxGroup difficultyGroup) {
    this.rootView = rootView;
    this.difficultyGroup = difficultyGroup;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemWorkoutCreatorSetupDifficultyBinding bind(View rootView) {
    // The id is used directly rather than through a local variable, so the error path repeats
    // R.id.difficultyGroup to name it.
    RtSelectionBoxGroup child = ViewBindings.findChildViewById(rootView, R.id.difficultyGroup);
    if (child == null) {
      String missingId = rootView.getResources().getResourceName(R.id.difficultyGroup);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast comes after the child check, so a wrong root type fails only when the group
    // exists.
    return new ItemWorkoutCreatorSetupDifficultyBinding((LinearLayout) rootView, child);
  }
}
