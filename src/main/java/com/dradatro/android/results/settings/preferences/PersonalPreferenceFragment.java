/*
 * Wires two preferences on the personal settings screen: one opens the user profile screen, and
 * the other opens a fixed URI with ACTION_VIEW. Lookup and wiring are static methods that take a
 * holder and a screen, so another preference screen can reuse them. injectPersonalPreferences must
 * fill the holder before initializePersonalPreferences reads it.
 */
package com.dradatro.android.results.settings.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.dradatro.android.common.R;
import com.dradatro.android.results.activities.SingleFragmentActivity;

public class PersonalPreferenceFragment extends BasePreferenceFragment {
    private final PersonalPreferenceHolder preferenceHolder = new PersonalPreferenceHolder();

    /**
     * Fields are null until injectPersonalPreferences runs. They stay null if a key is missing
     * from the screen, and then the listener setup throws NullPointerException.
     */
    public static class PersonalPreferenceHolder {
        public Preference fbGroupsNearYou;
        public Preference userProfilePreference;
    }

    public static void initializePersonalPreferences(PersonalPreferenceHolder preferenceHolder, PreferenceScreen preferenceScreen, final Activity activity) {
        preferenceHolder.userProfilePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public final boolean onPreferenceClick(Preference preference) {
                // Opens UserProfileFragment inside SingleFragmentActivity, passing null for the
                // extra argument of createIntent.
                activity.startActivity(SingleFragmentActivity.createIntent(activity, UserProfileFragment.class, null));
                // Returning false reports the click as not handled to the preference framework.
                return false;
            }
        });
        preferenceHolder.fbGroupsNearYou.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public final boolean onPreferenceClick(Preference preference) {
                // startActivity throws ActivityNotFoundException if no installed app can handle
                // this view intent.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://links.example/v1/referral/?key=REFERRAL_KEY_PLACEHOLDER&target=app&target_link=http%3A%2F%2Fwww.fitness.example%2Fresults-groups&utm_source=results.lite&utm_medium=android&utm_campaign=apps_built_in_links&utm_content=results_groups"));
                activity.startActivity(intent);
                return false;
            }
        });
    }

    public static void injectPersonalPreferences(PersonalPreferenceHolder preferenceHolder, PreferenceScreen screen) {
        Context context = screen.getContext();
        preferenceHolder.userProfilePreference = screen.findPreference(context.getString(R.string.pref_key_user_profile));
        preferenceHolder.fbGroupsNearYou = screen.findPreference(context.getString(R.string.pref_key_fb_groups_nearyou));
    }

    /**
     * Relies on injectPreferences having filled the holder first.
     */
    protected void initializePreferences() {
        initializePersonalPreferences(this.preferenceHolder, getPreferenceScreen(), getActivity());
    }

    /**
     * Fills the holder from the keys found on the current screen.
     */
    protected void injectPreferences() {
        injectPersonalPreferences(this.preferenceHolder, getPreferenceScreen());
    }
}
