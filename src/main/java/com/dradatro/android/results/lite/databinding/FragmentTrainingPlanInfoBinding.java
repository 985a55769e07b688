/*
 * Pairs a ScrollView root with one TextView. The constructor stores both as given, without lookup
 * or checks, and getRoot returns the ScrollView.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FragmentTrainingPlanInfoBinding implements ViewBinding {
  public final ScrollView rootView;

  public final TextView infoText;

  public FragmentTrainingPlanInfoBinding(ScrollView rootView, TextView infoText) {
    this.rootView = rootView;
    this.infoText = infoText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
