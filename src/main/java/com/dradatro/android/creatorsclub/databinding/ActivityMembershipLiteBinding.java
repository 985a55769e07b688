/*
 * View binding for a layout whose root is itself a ComposeView. inflate loads the layout and hands
 * the root to bind, which casts it and stores that same view in both fields.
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

public final class ActivityMembershipLiteBinding implements ViewBinding {

    public final ComposeView rootComposeView;

    /**
     * Same object as rootComposeView, since bind passes the root for both arguments.
     */
    public final ComposeView membershipComposeView;

    public ActivityMembershipLiteBinding(ComposeView rootView, ComposeView membershipComposeView) {
        this.rootComposeView = rootView;
        this.membershipComposeView = membershipComposeView;
    }

    @Override
    public final View getRoot() {
        return this.rootComposeView;
    }

  @NonNull
  public static ActivityMembershipLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMembershipLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent only supplies layout params;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_membership_lite, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMembershipLiteBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityMembershipLiteBinding((ComposeView) rootView, (ComposeView) rootView);
  }
}
