package com.dradatro.android.login.dradatro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.login.dradatro.login.ui.PasswordLoginView;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.inputfield.RtInputField;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding of layout/fragment_email_login.xml (written as the view binding generator writes it).
 */
public final class FragmentEmailLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar includedToolbar;

  @NonNull
  public final RtInputField email;

  @NonNull
  public final PasswordLoginView pwLogin;

  @NonNull
  public final FrameLayout progress;

  private FragmentEmailLoginBinding(@NonNull LinearLayout rootView, @NonNull Toolbar includedToolbar, @NonNull RtInputField email, @NonNull PasswordLoginView pwLogin, @NonNull FrameLayout progress) {
    this.rootView = rootView;
    this.includedToolbar = includedToolbar;
    this.email = email;
    this.pwLogin = pwLogin;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_email_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.includedToolbar;
      Toolbar includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }

      id = R.id.email;
      RtInputField email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.pwLogin;
      PasswordLoginView pwLogin = ViewBindings.findChildViewById(rootView, id);
      if (pwLogin == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new FragmentEmailLoginBinding((LinearLayout) rootView, includedToolbar, email, pwLogin, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
