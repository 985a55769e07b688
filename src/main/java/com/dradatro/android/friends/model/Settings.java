/*
 * Stores the friends feature's timestamps in the default shared preferences through one lazily
 * created instance, whose context is fixed by the first getInstance call.
 */
package com.dradatro.android.friends.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Settings {

    public static Settings instance;

    public SharedPreferences preferences;

    public Settings(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static Settings getInstance(Context context) {
        if (instance == null) {
            instance = new Settings(context);
        }
        return instance;
    }

    public void setFriendsUpdatedAt(long at) {
        // apply updates the in-memory value at once and writes to disk in the background, so later
        // reads see the new value right away.
        preferences.edit().putLong("friendsUpdatedAt", at).apply();
    }

    public void setFriendsNextFullSync(long time) {
        preferences.edit().putLong("friendsNextFullSync", time).apply();
    }
}
