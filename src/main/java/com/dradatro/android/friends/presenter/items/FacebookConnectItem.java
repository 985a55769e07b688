package com.dradatro.android.friends.presenter.items;

/**
 * ListItem representing the Facebook connect entry.
 */
public class FacebookConnectItem implements ListItem {
}
