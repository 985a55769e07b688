package com.dradatro.android.friends.presenter.items;

/**
 * A row of the friends lists that can be highlighted (FriendsLibHelper scrolls to the first
 * highlighted one).
 */
public interface HighlightableItem {

    boolean isHighlighted();

    void setHighlighted(boolean highlighted);
}
