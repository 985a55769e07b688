/*
 * Runnable that asks the input method manager to show the soft keyboard for the captured view. It
 * does so only while the fragment still has an activity and that activity is not finishing.
 */
package com.dradatro.android.login.email;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class EmailLoginFragment$$Lambda$2 implements Runnable {
	private final EmailLoginFragment fragment;
    private final View view;

    public EmailLoginFragment$$Lambda$2(final EmailLoginFragment fragment, final View view) {
        this.fragment = fragment;
        this.view = view;
    }

    public final void run() {
        final EmailLoginFragment fragment = this.fragment;
        final View view = this.view;
        final Activity activity = fragment.getActivity();
        // getActivity is null once the fragment is detached, and a finishing activity gets no
        // keyboard, so both cases skip the request. The flag 0 passes no extra options to
        // showSoftInput.
        if (activity != null && !activity.isFinishing()) {
            ((InputMethodManager) activity.getSystemService("input_method")).showSoftInput(view, 0);
        }
    }
}
