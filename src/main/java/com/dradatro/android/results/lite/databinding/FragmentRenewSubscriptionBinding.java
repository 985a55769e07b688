package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding of layout/fragment_renew_subscription.xml (written as the view binding generator
 * writes it).
 */
public final class FragmentRenewSubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RtButton endPlanCta;

  @NonNull
  public final RtButton renewCta;

  private FragmentRenewSubscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull RtButton endPlanCta, @NonNull RtButton renewCta) {
    this.rootView = rootView;
    this.endPlanCta = endPlanCta;
    this.renewCta = renewCta;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRenewSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRenewSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_renew_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRenewSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.endPlanCta;
      RtButton endPlanCta = ViewBindings.findChildViewById(rootView, id);
      if (endPlanCta == null) {
        break missingId;
      }

      id = R.id.renewCta;
      RtButton renewCta = ViewBindings.findChildViewById(rootView, id);
      if (renewCta == null) {
        break missingId;
      }

      return new FragmentRenewSubscriptionBinding((LinearLayout) rootView, endPlanCta, renewCta);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
