/*
 * The whole item is a single ChallengeProgressCardView, so the binding has no children to find;
 * bind rejects null with an NPE and otherwise casts the root.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.challenges.features.compactview.progresscard.view.ChallengeProgressCardView;

public final class ItemChallengesCompactBinding implements ViewBinding {
  public final ChallengeProgressCardView rootView;

  public ItemChallengesCompactBinding(ChallengeProgressCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemChallengesCompactBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of another class fails this cast with ClassCastException.
    return new ItemChallengesCompactBinding((ChallengeProgressCardView) rootView);
  }
}
