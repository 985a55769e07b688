/*
 * Wires a single warm-up toggle to the shared ResultsSettings instance. The static inject and
 * initialize methods act on whatever holder and screen are passed in. Inject must run before
 * initialize, because initialize dereferences the field that inject fills.
 */
package com.dradatro.android.results.fragments.settings;

import android.app.Activity;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.dradatro.android.results.settings.ResultsSettings;

public class WorkoutPreferenceFragment extends BasePreferenceFragment
{
    private WorkoutPreferenceHolder preferenceHolder = new WorkoutPreferenceHolder();

    public static void initializeWorkoutPreferences(WorkoutPreferenceHolder preferenceHolder,
                                                    final PreferenceScreen rootScreen, Activity activity)
    {
        // Boolean values are copied into ResultsSettings.enableWarmup and other types are skipped.
        // Returning true lets the preference store the value in both cases.
        preferenceHolder.enableWarmupPreference.setOnPreferenceChangeListener(new Preference
                .OnPreferenceChangeListener()
        {
            @Override
            public final boolean onPreferenceChange(final Preference pref, final Object newValue)
            {
                if (newValue instanceof Boolean)
                {
                    Boolean checked = (Boolean) newValue;
                    ResultsSettings.getInstance().enableWarmup.set(checked);
                }
                return true;
            }
        });
    }

    public static void injectWorkoutPreferences(WorkoutPreferenceHolder preferenceHolder,
                                                PreferenceScreen rootScreen)
    {
        // The lookup uses the setting's own key, so the XML key must match it. If nothing matches,
        // findPreference returns null and the later listener setup fails.
        preferenceHolder.enableWarmupPreference = rootScreen.findPreference(ResultsSettings.getInstance().enableWarmup.getKey());
    }

    @Override
    protected void initializePreferences()
    {
        initializeWorkoutPreferences(preferenceHolder, getPreferenceScreen(), getActivity());
    }

    @Override
    protected void injectPreferences()
    {
        injectWorkoutPreferences(preferenceHolder, getPreferenceScreen());
    }

    public static class WorkoutPreferenceHolder
    {
        public Preference enableWarmupPreference;
    }
}
