package com.dradatro.android.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding of layout/include_terms_of_service_content.xml (written as the view binding generator writes it).
 */
public final class IncludeTermsOfServiceContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout acceptContainer;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final ExplicitTermsAndConditionContainerBinding explicitInlineConsentBinding;

  private IncludeTermsOfServiceContentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container, @NonNull View divider, @NonNull LinearLayout acceptContainer, @NonNull TextView disclaimer, @NonNull Button acceptButton, @NonNull ExplicitTermsAndConditionContainerBinding explicitInlineConsentBinding) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.acceptContainer = acceptContainer;
    this.disclaimer = disclaimer;
    this.acceptButton = acceptButton;
    this.explicitInlineConsentBinding = explicitInlineConsentBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTermsOfServiceContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTermsOfServiceContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_terms_of_service_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTermsOfServiceContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.acceptContainer;
      LinearLayout acceptContainer = ViewBindings.findChildViewById(rootView, id);
      if (acceptContainer == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.acceptButton;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.explicitInlineConsentBinding;
      View explicitInlineConsentBinding = ViewBindings.findChildViewById(rootView, id);
      if (explicitInlineConsentBinding == null) {
        break missingId;
      }
      ExplicitTermsAndConditionContainerBinding binding_explicitInlineConsentBinding = ExplicitTermsAndConditionContainerBinding.bind(explicitInlineConsentBinding);

      return new IncludeTermsOfServiceContentBinding((LinearLayout) rootView, container, divider, acceptContainer, disclaimer, acceptButton, binding_explicitInlineConsentBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
