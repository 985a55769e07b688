/*
 * Routes a preference click to one of DradatroPreferenceFragment's static handlers, chosen by the
 * int type fixed at construction. The stored activity is passed along, and the handler's boolean
 * is returned as the click result.
 */
package com.dradatro.android.results.settings.preferences;

import android.app.Activity;

import androidx.preference.Preference;

/**
 * Click listener for the main settings entries; the type selects the handler.
 */
public final class DradatroPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final int type;
    public final Activity activity;

    public DradatroPreferenceClickListener(Activity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Types 0, 1 and 2 map to fitness videos, license and about; every other value, negative
        // ones included, goes to the default branch's handler.
        switch (this.type) {
            case 0:
                return DradatroPreferenceFragment.onFitnessVideosClicked(this.activity, preference);
            case 1:
                return DradatroPreferenceFragment.onLicenseClicked(this.activity, preference);
            case 2:
                return DradatroPreferenceFragment.onAboutClicked(this.activity, preference);
            default:
                return DradatroPreferenceFragment.onFacebookClicked(this.activity, preference);
        }
    }
}
