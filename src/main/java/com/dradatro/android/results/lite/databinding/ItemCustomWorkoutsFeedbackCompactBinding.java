/*
 * The item's root is itself an InfoCardView, so rootView and infoCardView are the same object;
 * bind checks for null and casts once for each field.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.results.ui.InfoCardView;

public final class ItemCustomWorkoutsFeedbackCompactBinding implements ViewBinding {
  public final InfoCardView rootView;

  public final InfoCardView infoCardView;

  public ItemCustomWorkoutsFeedbackCompactBinding(InfoCardView rootView,
      InfoCardView infoCardView) {
    this.rootView = rootView;
    this.infoCardView = infoCardView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemCustomWorkoutsFeedbackCompactBinding bind(View rootView) {
    // A null root fails with an NPE whose message is just "rootView", unlike the missing-id
    // messages elsewhere.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemCustomWorkoutsFeedbackCompactBinding((InfoCardView) rootView, (InfoCardView) rootView);
  }
}
