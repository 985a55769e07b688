/*
 * List item marker with no fields, told apart only by its class.
 */
package com.dradatro.android.friends.presenter.items;

public class FindFriendsItem implements ListItem {
}
