/*
 * Wires up two entries of a preferences screen. The fragment's inject step looks up the
 * user-profile and groups preferences by their string-resource keys and stores them in a holder.
 * Its initialize step then attaches click listeners to them. The profile entry opens
 * UserProfileFragment inside a SingleFragmentActivity, and the groups entry opens a fixed web
 * address through an ACTION_VIEW intent. Both steps are public static and take the holder as a
 * parameter, and inject must run before initialize, because initialize dereferences the holder
 * fields.
 */
package com.dradatro.android.results.fragments.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.dradatro.android.common.R;
import com.dradatro.android.results.activities.SingleFragmentActivity;

public class PersonalPreferenceFragment extends BasePreferenceFragment {

    /**
     * Owned by this fragment: filled in injectPreferences and read in initializePreferences.
     */
    private final PersonalPreferenceHolder preferenceHolder = new PersonalPreferenceHolder();

    /**
     * Its fields stay null until injectPersonalPreferences runs, and findPreference leaves a field
     * null when the screen has no preference with that key.
     */
    public static class PersonalPreferenceHolder {
        /* initialized in injectPersonalPreferences */
        public Preference userProfilePreference;

        public Preference fbGroupsNearYou;
    }

    /**
     * Requires both holder fields to be non-null, otherwise setting a listener throws a
     * NullPointerException.
     */
    public static void initializePersonalPreferences(final PersonalPreferenceHolder holder, PreferenceScreen
            preferenceScreen, final Activity activity) {
        holder.userProfilePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = SingleFragmentActivity.createIntent(activity, UserProfileFragment.class);
                activity.startActivity(intent);
                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });

        holder.fbGroupsNearYou.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The system picks the app that handles this address, and startActivity throws
                // ActivityNotFoundException if no app can.
                intent.setData(Uri.parse("https://referral.vendor.example/v1/referral/?key=YOUR_REFERRAL_KEY&target=vendor&target_link=http%3A%2F%2Fwww.vendor.example%2Fresults-groups&utm_source=results.lite&utm_medium=android&utm_campaign=apps_built_in_links&utm_content=results_groups"));
                activity.startActivity(intent);
                return false;
            }
        });
    }

    public static void injectPersonalPreferences(PersonalPreferenceHolder holder, PreferenceScreen
            preferenceScreen) {
        // Keys come from string resources, resolved through the screen's own context.
        Context ctx = preferenceScreen.getContext();
        holder.userProfilePreference = preferenceScreen.findPreference(ctx.getString(R.string.pref_key_user_profile));
        holder.fbGroupsNearYou = preferenceScreen.findPreference(ctx.getString(R.string.pref_key_fb_groups_near_you));
    }

    @Override
    protected void initializePreferences() {
        initializePersonalPreferences(preferenceHolder, getPreferenceScreen(), getActivity());
    }

    @Override
    protected void injectPreferences() {
        injectPersonalPreferences(preferenceHolder, getPreferenceScreen());
    }
}
