package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.results.features.questionnaire.view.RtSelectionBoxGroup;

/**
 * Holds the difficulty selection group under a LinearLayout root. getRoot exposes the row, and
 * difficultyGroup the choices inside it.
 */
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
}
