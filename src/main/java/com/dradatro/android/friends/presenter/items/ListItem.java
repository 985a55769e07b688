package com.dradatro.android.friends.presenter.items;

/**
 * A row of the friends lists (friend, section, connect, divider, loading, ...); the adapters pick
 * the row's view by its class.
 */
public interface ListItem {
}
