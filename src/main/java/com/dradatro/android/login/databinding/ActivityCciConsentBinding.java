package com.dradatro.android.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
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
 * View binding of layout/activity_cci_consent.xml (written as the view binding generator writes it).
 */
public final class ActivityCciConsentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView bodyCreatorsClub;

  @NonNull
  public final CheckBox explicitConsentCheckbox;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final Button declineButton;

  @NonNull
  public final Button otherAccountButton;

  @NonNull
  public final ProgressBar loadingIndicator;

  private ActivityCciConsentBinding(@NonNull LinearLayout rootView, @NonNull ScrollView scrollView, @NonNull TextView bodyCreatorsClub, @NonNull CheckBox explicitConsentCheckbox, @NonNull Button acceptButton, @NonNull Button declineButton, @NonNull Button otherAccountButton, @NonNull ProgressBar loadingIndicator) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.bodyCreatorsClub = bodyCreatorsClub;
    this.explicitConsentCheckbox = explicitConsentCheckbox;
    this.acceptButton = acceptButton;
    this.declineButton = declineButton;
    this.otherAccountButton = otherAccountButton;
    this.loadingIndicator = loadingIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCciConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCciConsentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cci_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCciConsentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.bodyCreatorsClub;
      TextView bodyCreatorsClub = ViewBindings.findChildViewById(rootView, id);
      if (bodyCreatorsClub == null) {
        break missingId;
      }

      id = R.id.explicitConsentCheckbox;
      CheckBox explicitConsentCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (explicitConsentCheckbox == null) {
        break missingId;
      }

      id = R.id.acceptButton;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.declineButton;
      Button declineButton = ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      id = R.id.otherAccountButton;
      Button otherAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (otherAccountButton == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      return new ActivityCciConsentBinding((LinearLayout) rootView, scrollView, bodyCreatorsClub, explicitConsentCheckbox, acceptButton, declineButton, otherAccountButton, loadingIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
