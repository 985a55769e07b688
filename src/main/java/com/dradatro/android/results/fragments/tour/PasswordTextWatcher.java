/*
 * Password-field watcher that, after the base error clearing, hides the show-password button while
 * the password is empty and shows it otherwise.
 */
package com.dradatro.android.results.fragments.tour;

import com.google.android.material.textfield.TextInputLayout;
import android.text.Editable;
import android.view.View;

class PasswordTextWatcher extends LoginFragment.ClearErrorTextWatcher {
    final LoginFragment loginFragment;

    PasswordTextWatcher(LoginFragment loginFragment, TextInputLayout inputLayout) {
        // The base class is an inner class of LoginFragment, so its constructor must be called on
        // an enclosing instance.
        loginFragment.super(inputLayout);
        this.loginFragment = loginFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        // Skips the toggle once the views have been unbound.
        if (loginFragment.showPasswordButton != null) {
            loginFragment.showPasswordButton.setVisibility(loginFragment.password.getText().length() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
