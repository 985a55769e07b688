package com.dradatro.android.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding of layout/explicit_terms_and_condition_container.xml (written as the view binding generator writes it).
 */
public final class ExplicitTermsAndConditionContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout explicitContainer;

  @NonNull
  public final CheckBox tosCheckBox;

  @NonNull
  public final CheckBox ppCheckBox;

  @NonNull
  public final CheckBox dataProcessingCheckBox;

  @NonNull
  public final Button inlineAcceptButton;

  @NonNull
  public final Button scrollDownButton;

  private ExplicitTermsAndConditionContainerBinding(@NonNull FrameLayout rootView, @NonNull ScrollView scrollView, @NonNull LinearLayout explicitContainer, @NonNull CheckBox tosCheckBox, @NonNull CheckBox ppCheckBox, @NonNull CheckBox dataProcessingCheckBox, @NonNull Button inlineAcceptButton, @NonNull Button scrollDownButton) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.explicitContainer = explicitContainer;
    this.tosCheckBox = tosCheckBox;
    this.ppCheckBox = ppCheckBox;
    this.dataProcessingCheckBox = dataProcessingCheckBox;
    this.inlineAcceptButton = inlineAcceptButton;
    this.scrollDownButton = scrollDownButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExplicitTermsAndConditionContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExplicitTermsAndConditionContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.explicit_terms_and_condition_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExplicitTermsAndConditionContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.explicitContainer;
      LinearLayout explicitContainer = ViewBindings.findChildViewById(rootView, id);
      if (explicitContainer == null) {
        break missingId;
      }

      id = R.id.tosCheckBox;
      CheckBox tosCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (tosCheckBox == null) {
        break missingId;
      }

      id = R.id.ppCheckBox;
      CheckBox ppCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ppCheckBox == null) {
        break missingId;
      }

      id = R.id.dataProcessingCheckBox;
      CheckBox dataProcessingCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (dataProcessingCheckBox == null) {
        break missingId;
      }

      id = R.id.inlineAcceptButton;
      Button inlineAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (inlineAcceptButton == null) {
        break missingId;
      }

      id = R.id.scrollDownButton;
      Button scrollDownButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollDownButton == null) {
        break missingId;
      }

      return new ExplicitTermsAndConditionContainerBinding((FrameLayout) rootView, scrollView, explicitContainer, tosCheckBox, ppCheckBox, dataProcessingCheckBox, inlineAcceptButton, scrollDownButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
