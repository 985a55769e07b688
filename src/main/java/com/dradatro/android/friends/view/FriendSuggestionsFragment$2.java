/*
 * Runnable bound to a FriendSuggestionsFragment that, when run, hides the fragment's progress view
 * by setting it to GONE.
 */
package com.dradatro.android.friends.view;

import android.view.View;

public class FriendSuggestionsFragment$2 implements Runnable {
    final FriendSuggestionsFragment fragment;

    public FriendSuggestionsFragment$2(FriendSuggestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.progressView.setVisibility(View.GONE);
    }
}
