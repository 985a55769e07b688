package com.dradatro.android.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.progressbar.RtProgressBar;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding of layout/view_password_indicator.xml, a merge layout (written as the view binding
 * generator writes it).
 */
public final class ViewPasswordIndicatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView strengthIndicatorIcon;

  @NonNull
  public final RtProgressBar strengthIndicatorProgress;

  private ViewPasswordIndicatorBinding(@NonNull View rootView, @NonNull ImageView strengthIndicatorIcon,
      @NonNull RtProgressBar strengthIndicatorProgress) {
    this.rootView = rootView;
    this.strengthIndicatorIcon = strengthIndicatorIcon;
    this.strengthIndicatorProgress = strengthIndicatorProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPasswordIndicatorBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_password_indicator, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPasswordIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.strengthIndicatorIcon;
      ImageView strengthIndicatorIcon = ViewBindings.findChildViewById(rootView, id);
      if (strengthIndicatorIcon == null) {
        break missingId;
      }

      id = R.id.strengthIndicatorProgress;
      RtProgressBar strengthIndicatorProgress = ViewBindings.findChildViewById(rootView, id);
      if (strengthIndicatorProgress == null) {
        break missingId;
      }

      return new ViewPasswordIndicatorBinding(rootView, strengthIndicatorIcon, strengthIndicatorProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
