/*
 * Binds one named preference to an observable value: the stored value is read lazily on the first
 * get, and each set value is written to the default SharedPreferences before the observable is
 * updated. Values go through a SettingValueMapper as strings when one is given, else through the
 * typed preference call that matches the value's class. The static init must run first, since
 * prefs is used by every load and store and context by the resource-id constructor. Each instance
 * registers itself by key in a shared map and keeps a changed flag for syncing with a server.
 */
package com.dradatro.android.common.util.binding;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dradatro.android.common.util.GsonDataMapper;
import com.dradatro.android.common.util.SettingValueMapper;

import gueei.binding.Observable;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public class SettingObservable<T> extends Observable<T> {
    /**
     * Every constructed setting, keyed by its preference key; a second setting with the same key
     * replaces the first entry.
     */
    public static final ConcurrentHashMap observables = new ConcurrentHashMap();
    public static Context context;
    public static SharedPreferences prefs;
    /**
     * False until get has loaded the stored value once; nothing here sets it back to false.
     */
    public boolean loaded;
    public final T defaultValue;
    public final String key;
    /**
     * Set when a stored value is replaced by a different one; cleared only by setSynced or
     * reset(true).
     */
    public boolean changed;
    public final SettingValueMapper<T> mapper;

    // Mappers for settings stored in their String form (the older user settings store these so).
    public static final SettingValueMapper<CharSequence> CHAR_SEQUENCE_MAPPER = new SettingValueMapper<CharSequence>() {
        public CharSequence parse(String input) { return input; }
        public String format(CharSequence input) { return input.toString(); }
    };
    /**
     * Float.valueOf throws NumberFormatException on text that is not a number, so a stored string
     * must be one that a numeric format produced; the same holds for the Integer and Long mappers.
     */
    public static final SettingValueMapper<Float> FLOAT_MAPPER = new SettingValueMapper<Float>() {
        public Float parse(String input) { return Float.valueOf(input); }
        public String format(Float input) { return input.toString(); }
    };
    public static final SettingValueMapper<Integer> INTEGER_MAPPER = new SettingValueMapper<Integer>() {
        public Integer parse(String input) { return Integer.valueOf(input); }
        public String format(Integer input) { return input.toString(); }
    };
    public static final SettingValueMapper<Long> LONG_MAPPER = new SettingValueMapper<Long>() {
        public Long parse(String input) { return Long.valueOf(input); }
        public String format(Long input) { return input.toString(); }
    };

    /**
     * Keeps the application context, so the static field does not hold on to an activity.
     */
    public static void init(Context ctx) {
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        context = ctx.getApplicationContext();
    }

    public T getDefaultValue() {
        return this.defaultValue;
    }

    /**
     * The key is removed after the set, so the preferences end with no entry and the next load
     * falls back to the default.
     */
    public final void resetToDefault() {
        setWithoutNotify(getDefaultValue());
        prefs.edit().remove(this.key).apply();
    }

    public final void refreshWithoutNotify() {
        setWithoutNotify(getDefaultValue());
    }

    @Override
    public final void doSetValue(T value, Collection<Object> collection) {
        // A null value stores and publishes the default instead, so the value is only null when
        // the default is null.
        if (value == null) {
            value = getDefaultValue();
        }
        T current = get();
        // Only a false-to-true change happens here: with current 5, setting 5 leaves changed
        // false, setting 6 makes it true, and it stays true after setting 5 again.
        if (current != null && !this.changed) {
            this.changed = !current.equals(value);
        }
        String key = this.key;
        SettingValueMapper<T> mapper = this.mapper;
        // The mapper takes precedence; without one, a value of any class not listed below is
        // published but not stored.
        if (mapper != null) {
            prefs.edit().putString(key, mapper.format(value)).apply();
        } else if (value instanceof Float) {
            prefs.edit().putFloat(key, ((Float) value).floatValue()).apply();
        } else if (value instanceof Integer) {
            prefs.edit().putInt(key, ((Integer) value).intValue()).apply();
        } else if (value instanceof String) {
            prefs.edit().putString(key, (String) value).apply();
        } else if (value instanceof Long) {
            prefs.edit().putLong(key, ((Long) value).longValue()).apply();
        } else if (value instanceof Boolean) {
            prefs.edit().putBoolean(key, ((Boolean) value).booleanValue()).apply();
        }
        // The preference is written before observers see the new value.
        super.doSetValue(value, collection);
    }

    public String getKey() {
        return this.key;
    }

    // Dirty: changed locally and not yet synced with the server (changed is set by every differing set).
    public boolean isDirty() {
        return this.changed;
    }

    public void markDirty() {
        this.changed = true;
    }

    // A value that came from (or went to) the server: stored without marking the setting dirty.
    public void setSynced(T value) {
        set(value);
        // Cleared after set, because set flags any differing value as changed.
        this.changed = false;
    }

    public void reset(boolean synced) {
        resetToDefault();
        // reset(true) leaves the setting clean, reset(false) marks it dirty for the next sync.
        this.changed = !synced;
    }

    public final void setOrReset(T value) {
        if (value == null) {
            resetToDefault();
        } else {
            set(value);
        }
    }

    // Lazily loads the stored value from the preferences on first access.
    @Override
    public final T get() {
        // With a mapper the default is passed in its toString form and parsed back, so a missing
        // key yields parse(default.toString()), or parse(null) when the default is null.
        if (!this.loaded) {
            T value = getDefaultValue();
            SettingValueMapper<T> mapper = this.mapper;
            String key = this.key;
            if (mapper != null) {
                setWithoutNotify(mapper.parse(prefs.getString(key, value == null ? null : value.toString())));
            } else if (getType().equals(Float.class)) {
                setWithoutNotify((T) (Float) prefs.getFloat(key, (Float) value));
            } else if (getType().equals(Integer.class)) {
                setWithoutNotify((T) (Integer) prefs.getInt(key, (Integer) value));
            } else if (getType().equals(Long.class)) {
                setWithoutNotify((T) (Long) prefs.getLong(key, (Long) value));
            } else if (getType().equals(Boolean.class)) {
                setWithoutNotify((T) (Boolean) prefs.getBoolean(key, (Boolean) value));
            } else if (getType().equals(String.class)) {
                setWithoutNotify((T) prefs.getString(key, (String) value));
            }
            // If the type matches none of the branches nothing is loaded, yet loaded is still set,
            // so later calls return the current value.
            this.loaded = true;
        }
        return super.get();
    }

    @SuppressWarnings("unchecked")
    public SettingObservable(int keyResId, Boolean value) {
        // Needs init to have run, since the key string is resolved through the static context.
        this((Class<T>) (Class) Boolean.class, context.getString(keyResId), (T) value, null);
    }

    public SettingObservable(Class<T> type, String key, T value) {
        this(type, key, value, null);
    }

    public SettingObservable(Class<T> type, String key, T value, SettingValueMapper dataMapper) {
        super(type);
        this.key = key;
        observables.put(key, this);
        this.defaultValue = value;
        this.mapper = dataMapper;
        this.changed = false;
    }
}
