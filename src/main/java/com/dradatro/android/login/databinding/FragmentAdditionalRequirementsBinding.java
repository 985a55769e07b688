package com.dradatro.android.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import com.dradatro.android.ui.components.button.RtButton;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding of layout/fragment_additional_requirements.xml (written as the view binding
 * generator writes it).
 */
public final class FragmentAdditionalRequirementsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RtButton cancelButton;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final RtButton consentButton;

  @NonNull
  public final TextView dataTransferLabel;

  @NonNull
  public final CheckBox dataTransferSelection;

  @NonNull
  public final TextView privacyPolicyLabel;

  @NonNull
  public final CheckBox privacyPolicySelection;

  @NonNull
  public final TextView tosLabel;

  @NonNull
  public final CheckBox tosSelection;

  private FragmentAdditionalRequirementsBinding(@NonNull LinearLayout rootView, @NonNull RtButton cancelButton, @NonNull ImageView closeIcon, @NonNull RtButton consentButton, @NonNull TextView dataTransferLabel, @NonNull CheckBox dataTransferSelection, @NonNull TextView privacyPolicyLabel, @NonNull CheckBox privacyPolicySelection, @NonNull TextView tosLabel, @NonNull CheckBox tosSelection) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.closeIcon = closeIcon;
    this.consentButton = consentButton;
    this.dataTransferLabel = dataTransferLabel;
    this.dataTransferSelection = dataTransferSelection;
    this.privacyPolicyLabel = privacyPolicyLabel;
    this.privacyPolicySelection = privacyPolicySelection;
    this.tosLabel = tosLabel;
    this.tosSelection = tosSelection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdditionalRequirementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdditionalRequirementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_additional_requirements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdditionalRequirementsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancelButton;
      RtButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.consentButton;
      RtButton consentButton = ViewBindings.findChildViewById(rootView, id);
      if (consentButton == null) {
        break missingId;
      }

      id = R.id.dataTransferLabel;
      TextView dataTransferLabel = ViewBindings.findChildViewById(rootView, id);
      if (dataTransferLabel == null) {
        break missingId;
      }

      id = R.id.dataTransferSelection;
      CheckBox dataTransferSelection = ViewBindings.findChildViewById(rootView, id);
      if (dataTransferSelection == null) {
        break missingId;
      }

      id = R.id.privacyPolicyLabel;
      TextView privacyPolicyLabel = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLabel == null) {
        break missingId;
      }

      id = R.id.privacyPolicySelection;
      CheckBox privacyPolicySelection = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicySelection == null) {
        break missingId;
      }

      id = R.id.tosLabel;
      TextView tosLabel = ViewBindings.findChildViewById(rootView, id);
      if (tosLabel == null) {
        break missingId;
      }

      id = R.id.tosSelection;
      CheckBox tosSelection = ViewBindings.findChildViewById(rootView, id);
      if (tosSelection == null) {
        break missingId;
      }

      return new FragmentAdditionalRequirementsBinding((LinearLayout) rootView, cancelButton, closeIcon, consentButton, dataTransferLabel, dataTransferSelection, privacyPolicyLabel, privacyPolicySelection, tosLabel, tosSelection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
