package com.dradatro.android.login.dradatro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.inputfield.RtInputField;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding of layout/view_password_login.xml, a merge layout (written as the view binding
 * generator writes it).
 */
public final class ViewPasswordLoginBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RtInputField password;

  @NonNull
  public final RtButton loginButton;

  @NonNull
  public final RtButton forgotPassword;

  private ViewPasswordLoginBinding(@NonNull View rootView, @NonNull RtInputField password, @NonNull RtButton loginButton, @NonNull RtButton forgotPassword) {
    this.rootView = rootView;
    this.password = password;
    this.loginButton = loginButton;
    this.forgotPassword = forgotPassword;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPasswordLoginBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_password_login, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPasswordLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.password;
      RtInputField password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.loginButton;
      RtButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.forgotPassword;
      RtButton forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      return new ViewPasswordLoginBinding(rootView, password, loginButton, forgotPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
