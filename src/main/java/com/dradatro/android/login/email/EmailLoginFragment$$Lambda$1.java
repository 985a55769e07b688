/*
 * Editor-action listener for the password field. On the keyboard's Done action, it reads both
 * inputs as strings and passes them to the presenter's login method. That method validates them
 * and then either starts a login or requests a password reset.
 */
package com.dradatro.android.login.email;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EmailLoginFragment$$Lambda$1 implements TextView.OnEditorActionListener {
    private final EmailLoginFragment fragment;

    EmailLoginFragment$$Lambda$1(final EmailLoginFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onEditorAction(final TextView textView, final int i, final KeyEvent keyEvent) {
        final EmailLoginFragment fragment = this.fragment;
        if (i == EditorInfo.IME_ACTION_DONE) {
            fragment.presenter.login(fragment.viewHolder.emailInput.getText().toString(), fragment.viewHolder.passwordInput.getText().toString());
        }
        // Returns false in every case, so the Done action is not reported as handled.
        return false;
    }
}
