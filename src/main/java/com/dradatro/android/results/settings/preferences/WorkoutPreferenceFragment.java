/*
 * Connects a single warm-up preference to the app settings in two static steps.
 * injectWorkoutPreferences finds the preference on the given screen by the key of ResultsSettings'
 * warmupEnabled setting and stores it in the holder. initializeWorkoutPreferences then attaches a
 * change listener that copies Boolean values into that setting. The fragment calls the two steps
 * from injectPreferences and initializePreferences, and the second dereferences what the first
 * stored.
 */
package com.dradatro.android.results.settings.preferences;

import android.app.Activity;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.dradatro.android.results.settings.ResultsSettings;

public class WorkoutPreferenceFragment extends BasePreferenceFragment {
    private WorkoutPreferenceHolder preferenceHolder = new WorkoutPreferenceHolder();

    public static class WorkoutPreferenceHolder {
        public Preference enableWarmupPreference;
    }

    public static void initializeWorkoutPreferences(WorkoutPreferenceHolder workoutPreferenceHolder, PreferenceScreen preferenceScreen, Activity activity) {
        Preference.OnPreferenceChangeListener onPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Only Boolean values are copied into warmupEnabled, but both paths return true,
                // so the preference always persists the new value.
                if (newValue instanceof Boolean) {
                    ResultsSettings.getAppSettings().warmupEnabled.set((Boolean) newValue);
                    return true;
                }
                return true;
            }
        };
        workoutPreferenceHolder.enableWarmupPreference.setOnPreferenceChangeListener(onPreferenceChangeListener);
    }

    public static void injectWorkoutPreferences(WorkoutPreferenceHolder workoutPreferenceHolder, PreferenceScreen preferenceScreen) {
        // The screen must already contain a preference with this key, because
        // initializeWorkoutPreferences calls a method on the stored result.
        workoutPreferenceHolder.enableWarmupPreference = preferenceScreen.findPreference(ResultsSettings.getAppSettings().warmupEnabled.key);
    }

    @Override
    public void initializePreferences() {
        initializeWorkoutPreferences(this.preferenceHolder, getPreferenceScreen(), getActivity());
    }

    @Override
    public void injectPreferences() {
        injectWorkoutPreferences(this.preferenceHolder, getPreferenceScreen());
    }
}
