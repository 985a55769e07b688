/*
 * View binding for a wrapper layout whose root is a ComposeView. inflate loads it detached and
 * optionally adds it to parent, and bind casts the root and uses it for both fields.
 */
package com.dradatro.android.creatorsclub.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.creatorsclub.R;

public final class ViewRedeemRewardsCardComposeWrapperBinding implements ViewBinding {

    public final ComposeView rootComposeView;

    /**
     * Same instance as rootComposeView.
     */
    public final ComposeView wrapperComposeView;

    public ViewRedeemRewardsCardComposeWrapperBinding(ComposeView rootView, ComposeView wrapperComposeView) {
        this.rootComposeView = rootView;
        this.wrapperComposeView = wrapperComposeView;
    }

    @Override
    public final View getRoot() {
        return this.rootComposeView;
    }

  @NonNull
  public static ViewRedeemRewardsCardComposeWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRedeemRewardsCardComposeWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so layout params come from parent without attaching.
    View root = inflater.inflate(R.layout.view_redeem_rewards_card_compose_wrapper, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRedeemRewardsCardComposeWrapperBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ComposeView.
    return new ViewRedeemRewardsCardComposeWrapperBinding((ComposeView) rootView, (ComposeView) rootView);
  }
}
