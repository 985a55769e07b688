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
import com.dradatro.android.ui.components.button.RtButton;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding of layout/layout_account_deletion_general_error.xml (written as the view binding generator writes it).
 */
public final class LayoutAccountDeletionGeneralErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RtButton ctaRetry;

  private LayoutAccountDeletionGeneralErrorBinding(@NonNull LinearLayout rootView, @NonNull RtButton ctaRetry) {
    this.rootView = rootView;
    this.ctaRetry = ctaRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountDeletionGeneralErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountDeletionGeneralErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_account_deletion_general_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountDeletionGeneralErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ctaRetry;
      RtButton ctaRetry = ViewBindings.findChildViewById(rootView, id);
      if (ctaRetry == null) {
        break missingId;
      }

      return new LayoutAccountDeletionGeneralErrorBinding((LinearLayout) rootView, ctaRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
