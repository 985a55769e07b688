package com.dradatro.android.results.settings.preferences;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.dradatro.android.results.activities.SettingsActivity;

/**
 * Base of the settings screens: a subclass inflates its preferences and looks them up
 * (injectPreferences), then gives them their values and listeners (initializePreferences), in that
 * order, when the screen is created.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {

    protected abstract void injectPreferences();

    protected abstract void initializePreferences();

    /** The settings screen that shows this fragment. */
    protected SettingsActivity getSettingsActivity() {
        return (SettingsActivity) getActivity();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        injectPreferences();
        initializePreferences();
    }
}
