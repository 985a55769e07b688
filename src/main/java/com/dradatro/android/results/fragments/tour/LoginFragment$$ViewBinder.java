/*
 * Generated view binder that fills LoginFragment's ten view fields from the inflated layout. Each
 * view is fetched with findRequiredView, which fails with the quoted field description if the id
 * is missing. Fields declared as plain View are assigned directly, and typed fields go through
 * castView to get the declared type. unbind sets the same ten fields back to null, which the
 * fragment's null checks rely on after its view is gone.
 */
package com.dradatro.android.results.fragments.tour;

import android.view.View;

import butterknife.ButterKnife;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131821017, "field 'emailLayout'");
    target.emailLayout = finder.castView(view, 2131821017, "field 'emailLayout'");
    view = finder.findRequiredView(source, 2131821018, "field 'email'");
    target.email = finder.castView(view, 2131821018, "field 'email'");
    view = finder.findRequiredView(source, 2131821019, "field 'passwordContainer'");
    // passwordContainer, showPasswordButton and actionsContainer are plain View fields, so no cast
    // is needed.
    target.passwordContainer = view;
    view = finder.findRequiredView(source, 2131821020, "field 'passwordLayout'");
    target.passwordLayout = finder.castView(view, 2131821020, "field 'passwordLayout'");
    view = finder.findRequiredView(source, 2131821021, "field 'password'");
    target.password = finder.castView(view, 2131821021, "field 'password'");
    view = finder.findRequiredView(source, 2131821022, "field 'showPasswordButton'");
    target.showPasswordButton = view;
    view = finder.findRequiredView(source, 2131821023, "field 'loginButton'");
    target.loginButton = finder.castView(view, 2131821023, "field 'loginButton'");
    view = finder.findRequiredView(source, 2131821024, "field 'actionsContainer'");
    target.actionsContainer = view;
    view = finder.findRequiredView(source, 2131821025, "field 'forgotPasswordButton'");
    target.forgotPasswordButton = finder.castView(view, 2131821025, "field 'forgotPasswordButton'");
    view = finder.findRequiredView(source, 2131821026, "field 'useFacebookButton'");
    target.useFacebookButton = finder.castView(view, 2131821026, "field 'useFacebookButton'");
  }

  /**
   * After this runs, setEmail, showKeyboardForEmptyField and PasswordTextWatcher see the nulled
   * fields and skip their work.
   */
  @Override
  public void unbind(T target) {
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
