/*
 * Wraps a list item whose root view is a TextView, and getRoot hands that TextView back to the
 * list code.
 */
package com.dradatro.android.creatorsclub.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ListItemLevelDetailHeaderRewardBinding implements ViewBinding {
  public final TextView rootView;

  public ListItemLevelDetailHeaderRewardBinding(TextView rootView, TextView rewardText) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
