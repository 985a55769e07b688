/*
 * List entry wrapping a Friend, with highlight, selection and expansion flags and a source name.
 */
package com.dradatro.android.friends.presenter.items;

import com.dradatro.android.network.social.data.domainobject.Friend;

/**
 * ListItem representing a friend.
 */
public class FriendItem implements ListItem, HighlightableItem {

    public Friend friend;

    public boolean highlighted;

    public String sourceName;

    public boolean selected = false;

    public boolean expanded = false;

    public FriendItem(Friend friend) {
        this.friend = friend;
    }

    @Override
    public boolean equals(Object obj) {
        if ((obj instanceof FriendItem) && this.friend.equals(((FriendItem) obj).friend)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isHighlighted() {
        return this.highlighted;
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
