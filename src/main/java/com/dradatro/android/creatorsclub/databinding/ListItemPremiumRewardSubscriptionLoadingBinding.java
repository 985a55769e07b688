/*
 * View binding for a loading list item whose layout root is a FrameLayout and that looks up no
 * children; bind only checks the root for null and casts it.
 */
package com.dradatro.android.creatorsclub.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.creatorsclub.R;

public final class ListItemPremiumRewardSubscriptionLoadingBinding implements ViewBinding {

    public final FrameLayout rootLayout;

    public ListItemPremiumRewardSubscriptionLoadingBinding(FrameLayout rootView) {
        this.rootLayout = rootView;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

  @NonNull
  public static ListItemPremiumRewardSubscriptionLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPremiumRewardSubscriptionLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; when attachToParent is true the root is added to parent by hand, so a
    // null parent then throws.
    View root = inflater.inflate(R.layout.list_item_premium_reward_subscription_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPremiumRewardSubscriptionLoadingBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView instead of failing later at
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a FrameLayout.
    return new ListItemPremiumRewardSubscriptionLoadingBinding((FrameLayout) rootView);
  }
}
