/*
 * Global layout listener that waits until the fragment's list has been laid out, then scrolls it
 * once to a position and offset that FriendsLibHelper computes from the given items and the list's
 * measured height.
 */
package com.dradatro.android.friends.view;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.dradatro.android.friends.FriendsLibHelper;

import java.util.ArrayList;
import java.util.List;

public class FriendSuggestionsFragment$3 implements ViewTreeObserver.OnGlobalLayoutListener {
    final FriendSuggestionsFragment fragment;
    final List items;

    public FriendSuggestionsFragment$3(FriendSuggestionsFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onGlobalLayout() {
        if (this.fragment.recyclerView != null && this.fragment.recyclerView.getViewTreeObserver() != null) {
            // Unregisters itself first so the scroll runs only on the first layout pass; API
            // levels below 16 only offer the older removeGlobalOnLayoutListener method.
            if (Build.VERSION.SDK_INT < 16) {
                this.fragment.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                this.fragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
        if (this.fragment.recyclerView == null) {
            return;
        }
        // The layout manager is set again after scrolling so the list picks up the new position;
        // the height passed in is the list's height after this layout pass.
        this.fragment.layoutManager.scrollToPositionWithOffset(FriendsLibHelper.getScrollPosition(this.items),
                FriendsLibHelper.getScrollOffset(this.fragment.getActivity(), this.fragment.recyclerView.getHeight()));
        this.fragment.recyclerView.setLayoutManager(this.fragment.layoutManager);
    }
}
