/*
 * View binding for a list item layout with a ConstraintLayout root and a required RtButton.
 * inflate inflates without attaching and adds the root to parent only when asked. bind finds the
 * button by id and throws NullPointerException with the id's resource name when it is missing.
 */
package com.dradatro.android.creatorsclub.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.button.RtButton;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.creatorsclub.R;

public final class ListItemPremiumRewardSubscriptionBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final RtButton subscriptionButton;

    public ListItemPremiumRewardSubscriptionBinding(ConstraintLayout rootView, RtButton subscriptionButton) {
        this.rootLayout = rootView;
        this.subscriptionButton = subscriptionButton;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

  @NonNull
  public static ListItemPremiumRewardSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPremiumRewardSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent still supplies layout params when it
    // is not null.
    View root = inflater.inflate(R.layout.list_item_premium_reward_subscription, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, so parent must not be null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPremiumRewardSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and lands on the error path with id
    // already set.
    missingId: {
      id = R.id.subscriptionButton;
      RtButton subscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionButton == null) {
        break missingId;
      }

      return new ListItemPremiumRewardSubscriptionBinding((ConstraintLayout) rootView, subscriptionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
