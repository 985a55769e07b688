/*
 * A SharedPreferences-backed user storage that upgrades old entries the first time a property is
 * loaded. migrateToV1 rewrites six known keys from string form into their typed form. It removes
 * values whose stored type does not match the expected one. It then records version 1 under
 * "userStorageVersion". loadProperty checks that flag before every read, so it runs the migration
 * at most once per unmigrated store and then delegates to the superclass.
 */
package com.dradatro.android.user.model.storage;

import android.content.Context;
import android.content.SharedPreferences;

import android.util.Log;

import java.util.Set;

public class UserSharedPrefStorage extends SharedPrefStorage {

    public UserSharedPrefStorage(Context context) {
        super(context);
    }

    public final void migrateToV1() {
        String[] classes = new String[]{
                "Height",
                "Weight",
                "UnitSystem",
                "UnitSystemTemperature",
                "UnitSystemWeight",
                "createdAt"
        };
        // Each entry lines up by index with the key at the same position in classes, for example
        // "createdAt" with Long.
        Class[] types = new Class[]{
                Float.class,
                Float.class,
                Integer.class,
                Integer.class,
                Integer.class,
                Long.class
        };

        // All removals, typed writes and the version flag go through this one editor and are
        // applied together at the end.
        SharedPreferences.Editor editor = preferences.edit();
        for (int i = 0; i < classes.length; i++) {
            String clazz = classes[i];

            if (preferences.contains(clazz)) {
                String stringValue = null;
                Class type = types[i];
                boolean deleteproperty = false;
                try {
                    // A non-string entry makes getString throw ClassCastException, which skips the
                    // parsing and goes to the type check below.
                    stringValue = preferences.getString(clazz, null);
                    // The removal is queued first, and a later put for the same key in this editor
                    // replaces it. So "Height" stored as "175.5" ends up as the float 175.5f.
                    editor.remove(clazz);
                    if (stringValue == null) {
                        continue;
                    }
                    if (Float.class == type) {
                        editor.putFloat(clazz, Float.parseFloat(stringValue));
                        continue;
                    }
                    if (Integer.class == type) {
                        editor.putInt(clazz, Integer.parseInt(stringValue));
                        continue;
                    }
                    if (Long.class == type) {
                        editor.putLong(clazz, Long.parseLong(stringValue));
                        continue;
                    }
                    continue;
                } catch (ClassCastException ignored) {
                    // not stored as string, check the stored type below
                }

                // Reading the entry back with its expected getter shows whether a non-string value
                // already has the right type. For example, a float "Height" passes and is kept.
                try {
                    if (Set.class == type) {
                        preferences.getStringSet(clazz, null);
                    } else if (Boolean.class == type) {
                        preferences.getBoolean(clazz, false);
                    } else if (String.class == type) {
                        preferences.getString(clazz, null);
                    } else if (Float.class == type) {
                        preferences.getFloat(clazz, 0.0f);
                    } else if (Integer.class == type) {
                        preferences.getInt(clazz, 0);
                    } else if (Long.class == type) {
                        preferences.getLong(clazz, 0);
                    }
                } catch (ClassCastException e) {
                    // A mismatch, such as "UnitSystem" stored as a boolean, marks the entry for
                    // removal so later typed loads do not fail on it.
                    deleteproperty = true;
                }
                if (deleteproperty) {
                    Log.w("UserSharedPrefStorage", "migrateToV1 wrong type for :" + clazz);
                    editor.remove(clazz);
                }
            }
        }
        // The flag is written even when no key needed changes, so later loads skip the migration.
        editor.putInt("userStorageVersion", 1);
        editor.apply();
    }

    @Override
    public <T> T loadProperty(String clazz, Class<T> type) {
        // This check runs without the lock. The second check inside the lock keeps two threads
        // from migrating the same store, and it migrates only when no version is recorded.
        if (preferences.getInt("userStorageVersion", 0) != 1) {
            synchronized (this) {
                if (preferences.getInt("userStorageVersion", 0) == 0) {
                    migrateToV1();
                }
            }
        }
        return super.loadProperty(clazz, type);
    }
}
