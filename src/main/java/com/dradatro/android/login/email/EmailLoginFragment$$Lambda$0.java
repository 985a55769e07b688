/*
 * Editor-action listener for the email field. When the keyboard's Next action fires, it tells the
 * presenter that the email was submitted, which moves focus to the password field outside
 * forgot-password mode.
 */
package com.dradatro.android.login.email;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EmailLoginFragment$$Lambda$0 implements TextView.OnEditorActionListener {
    private final EmailLoginFragment fragment;

    EmailLoginFragment$$Lambda$0(final EmailLoginFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onEditorAction(final TextView textView, final int i, final KeyEvent keyEvent) {
        final EmailLoginFragment fragment = this.fragment;
        if (i == EditorInfo.IME_ACTION_NEXT) {
            fragment.presenter.onEmailSubmitted();
        }
        // Returns false even for Next, so the event is never reported as consumed.
        return false;
    }
}
