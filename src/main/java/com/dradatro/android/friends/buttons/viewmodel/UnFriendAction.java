/*
 * A stateless FriendUIModel for the unfriend action, shared through a single INSTANCE.
 */
package com.dradatro.android.friends.buttons.viewmodel;

public final class UnFriendAction extends FriendUIModel {
    public static final UnFriendAction INSTANCE = new UnFriendAction();

    public UnFriendAction() {
        super(null);
    }
}
