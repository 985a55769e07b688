/*
 * Holds an InfoCardView root and an infoCardView field. The constructor stores both as given, so
 * they may be the same view, and getRoot returns the root.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.results.ui.InfoCardView;

public final class ItemStatisticsFeedbackCompactBinding implements ViewBinding {
  public final InfoCardView rootView;

  public final InfoCardView infoCardView;

  public ItemStatisticsFeedbackCompactBinding(InfoCardView rootView,
      InfoCardView infoCardView) {
    this.rootView = rootView;
    this.infoCardView = infoCardView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
