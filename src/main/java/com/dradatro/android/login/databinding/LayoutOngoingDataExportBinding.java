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
 * View binding of layout/layout_ongoing_data_export.xml (written as the view binding generator writes it).
 */
public final class LayoutOngoingDataExportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RtButton ctaGotIt;

  private LayoutOngoingDataExportBinding(@NonNull LinearLayout rootView, @NonNull RtButton ctaGotIt) {
    this.rootView = rootView;
    this.ctaGotIt = ctaGotIt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOngoingDataExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOngoingDataExportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ongoing_data_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOngoingDataExportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ctaGotIt;
      RtButton ctaGotIt = ViewBindings.findChildViewById(rootView, id);
      if (ctaGotIt == null) {
        break missingId;
      }

      return new LayoutOngoingDataExportBinding((LinearLayout) rootView, ctaGotIt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
