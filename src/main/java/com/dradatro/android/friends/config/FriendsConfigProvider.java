/*
 * Gives access to the app's FriendsConfig implementation.
 */
package com.dradatro.android.friends.config;

public interface FriendsConfigProvider {
    FriendsConfig getFriendsConfig();
}
