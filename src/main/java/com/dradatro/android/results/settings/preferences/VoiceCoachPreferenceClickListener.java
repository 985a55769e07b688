/*
 * Forwards a preference click to VoiceCoachPreferenceFragment's static dispatch methods, chosen by
 * the type fixed at construction. The fragment itself creates type 0 for the language list and
 * type 1 for the activated switch.
 */
package com.dradatro.android.results.settings.preferences;

import androidx.preference.Preference;

/**
 * Click listener for the voice coach preferences; the type selects the handler.
 */
public final class VoiceCoachPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final int type;
    public final VoiceCoachPreferenceFragment fragment;

    public VoiceCoachPreferenceClickListener(VoiceCoachPreferenceFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Any value other than 0 reaches the activated-switch handler; the returned boolean tells
        // the preference whether to stop further click handling.
        switch (this.type) {
            case 0:
                return VoiceCoachPreferenceFragment.dispatchVfLanguageClick(this.fragment, preference);
            default:
                return VoiceCoachPreferenceFragment.dispatchActivatedClick(this.fragment, preference);
        }
    }
}
