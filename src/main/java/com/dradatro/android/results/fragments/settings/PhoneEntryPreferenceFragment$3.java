/*
 * Handles clicks on the reset-training-plan preference of PhoneEntryPreferenceFragment. A click
 * first hands the fragment's context and a nested callback object to
 * TrainingPlanUtils.confirmResetTrainingPlan. It then records a screen view under a name produced
 * by decrypt, and returns true so the click counts as handled.
 */
package com.dradatro.android.results.fragments.settings;

import android.support.v7.preference.Preference;

import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.TrainingPlanUtils;

import cipher.PairCipher;

class PhoneEntryPreferenceFragment$3 implements Preference.OnPreferenceClickListener {
    /**
     * Owning fragment, used for its context and activity when the click arrives.
     */
    final PhoneEntryPreferenceFragment fragment;

    PhoneEntryPreferenceFragment$3(PhoneEntryPreferenceFragment phoneEntryPreferenceFragment) {
        this.fragment = phoneEntryPreferenceFragment;
    }

    @Override  // android.support.v7.preference.Preference$OnPreferenceClickListener
    public boolean onPreferenceClick(Preference preference) {
        // The callback receives this listener, so it can reach the fragment through the fragment
        // field.
        TrainingPlanUtils.confirmResetTrainingPlan(this.fragment.getContext(), new PhoneEntryPreferenceFragment$3$1(this));
        ResultsTrackingHelper.getInstance().trackScreen(this.fragment.getActivity(), decrypt(new char[]{}).intern());
        return true;
    }

    // Decrypts pairs of chars; the first decrypted char holds the length of the result
    private static String decrypt(char[] encrypted) {
        char[] chars = new char[encrypted.length];
        char[] pair = new char[2];
        int index = 0;
        // Consumes the input two chars at a time, so an odd-length array would read past its end
        // at index + 1.
        while (index < encrypted.length) {
            pair[0] = encrypted[index];
            pair[1] = encrypted[index + 1];
            // Decrypts the pair in place with four fixed key chars; the result is copied back to
            // the same positions.
            PairCipher.decrypt(pair, '\ubc12', '\u42c4', '\u614d', '\u61c5');
            chars[index] = pair[0];
            chars[index + 1] = pair[1];
            index += 2;
        }
        // Skips the length char at position 0, so the string is at most encrypted.length - 1 chars
        // long.
        return new String(chars, 1, chars[0]);
    }
}
