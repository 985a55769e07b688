/*
 * Hides the suggestions dialog's progress view when run; it changes a view, so it must run on the
 * UI thread.
 */
package com.dradatro.android.friends.view;

import android.view.View;

public class HideProgressRunnable implements Runnable {

    final FriendSuggestionsDialogFragment fragment;

    public HideProgressRunnable(FriendSuggestionsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.progressView.setVisibility(View.GONE);
    }
}
