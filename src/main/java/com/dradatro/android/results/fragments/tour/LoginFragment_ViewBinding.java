package com.dradatro.android.results.fragments.tour;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the views and click handlers of LoginFragment (the ButterKnife binding of its annotated fields
 * and methods).
 */
public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    target.emailLayout = Utils.findRequiredViewAsType(source, 2131821017, "field 'emailLayout'", TextInputLayout.class);
    target.email = Utils.findRequiredViewAsType(source, 2131821018, "field 'email'", AutoCompleteTextView.class);
    target.passwordContainer = Utils.findRequiredView(source, 2131821019, "field 'passwordContainer'");
    target.passwordLayout = Utils.findRequiredViewAsType(source, 2131821020, "field 'passwordLayout'", TextInputLayout.class);
    target.password = Utils.findRequiredViewAsType(source, 2131821021, "field 'password'", EditText.class);
    target.showPasswordButton = Utils.findRequiredView(source, 2131821022, "field 'showPasswordButton'");
    target.loginButton = Utils.findRequiredViewAsType(source, 2131821023, "field 'loginButton'", Button.class);
    target.actionsContainer = Utils.findRequiredView(source, 2131821024, "field 'actionsContainer'");
    target.forgotPasswordButton = Utils.findRequiredViewAsType(source, 2131821025, "field 'forgotPasswordButton'", Button.class);
    target.useFacebookButton = Utils.findRequiredViewAsType(source, 2131821026, "field 'useFacebookButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailLayout = null;
    target.email = null;
    target.passwordContainer = null;
    target.passwordLayout = null;
    target.password = null;
    target.showPasswordButton = null;
    target.loginButton = null;
    target.actionsContainer = null;
    target.forgotPasswordButton = null;
    target.useFacebookButton = null;
  }
}
