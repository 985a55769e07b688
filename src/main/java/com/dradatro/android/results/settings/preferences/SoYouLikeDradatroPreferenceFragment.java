/*
 * Builds a settings screen of rating and social entries from preference_so_you_like_dradatro.
 * injectPreferences inflates the XML and finds four preferences by key, and initializePreferences,
 * which needs those fields, attaches the click handlers. The rating entry stays only when the
 * configuration reports the app as available in the store. The other three entries pass the
 * settings activity to SocialNetworkUtil.
 */
package com.dradatro.android.results.settings.preferences;

import android.os.Bundle;
import androidx.preference.Preference;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.R;
import com.dradatro.android.common.util.SocialNetworkUtil;
import com.dradatro.android.results.config.ResultsConfiguration;
import com.dradatro.android.util.UrlUtil;

public class SoYouLikeDradatroPreferenceFragment extends BasePreferenceFragment {
    private Preference followOnGplus;
    private Preference followOnTwitter;
    private Preference likeOnFacebook;
    private Preference rating;

    protected void initializePreferences() {
        // The cast assumes the project configuration is a ResultsConfiguration; any other type
        // throws ClassCastException.
        final ResultsConfiguration resultsConfiguration = (ResultsConfiguration) ProjectConfiguration.getInstance();
        if (resultsConfiguration.isAppAvailableInStore()) {
            this.rating.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    // Opens the configuration's pro-app market URL. Returning true marks the click
                    // as handled.
                    UrlUtil.openUrl(SoYouLikeDradatroPreferenceFragment.this.getActivity(), resultsConfiguration.getProAppMarketUrl());
                    return true;
                }
            });
        } else {
            // The entry is removed from the screen, not just hidden, and gets no listener.
            getPreferenceScreen().removePreference(this.rating);
        }
        this.likeOnFacebook.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                SocialNetworkUtil.likeOnFacebook(SoYouLikeDradatroPreferenceFragment.this.getSettingsActivity());
                return true;
            }
        });
        this.followOnTwitter.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                SocialNetworkUtil.followOnTwitter(SoYouLikeDradatroPreferenceFragment.this.getSettingsActivity());
                return true;
            }
        });
        this.followOnGplus.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                SocialNetworkUtil.followOnGplus(SoYouLikeDradatroPreferenceFragment.this.getSettingsActivity());
                return true;
            }
        });
    }

    protected void injectPreferences() {
        // Must run before the lookups, since findPreference searches what this inflates. A key
        // absent from the XML leaves its field null.
        addPreferencesFromResource(R.xml.preference_so_you_like_dradatro);
        this.rating = findPreference(getString(R.string.pref_key_rate_us));
        this.likeOnFacebook = findPreference(getString(R.string.pref_key_like_button));
        this.followOnTwitter = findPreference(getString(R.string.pref_key_follow_twitter));
        this.followOnGplus = findPreference(getString(R.string.pref_key_follow_gplus));
    }

    /**
     * Adds nothing beyond the base class's creation.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
