/*
 * A stateless FriendUIModel for the own-profile action, exposed as a shared singleton with null
 * passed to the superclass.
 */
package com.dradatro.android.friends.buttons.viewmodel;

public final class OwnProfileAction extends FriendUIModel {
    public static final OwnProfileAction INSTANCE = new OwnProfileAction();

    public OwnProfileAction() {
        super(null);
    }
}
