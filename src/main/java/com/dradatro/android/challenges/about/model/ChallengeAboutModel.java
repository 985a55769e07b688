/*
 * Builds the general about-page content from Android string resources, reading each string through
 * the stored Context each time a method is called.
 */
package com.dradatro.android.challenges.about.model;

import android.content.Context;

import com.dradatro.android.challenges.R;
import com.dradatro.android.events.data.challenge.Section;

import java.util.Arrays;
import java.util.List;

public final class ChallengeAboutModel implements AboutModel {
    public final Context context;

    public ChallengeAboutModel(Context context) {
        this.context = context;
    }

    @Override
    public List<Section> getChallengeGeneralAboutInformation() {
        // Returns two sections in fixed order, the what-a-challenge-is section before the rules;
        // Arrays.asList gives a fixed-size list, so a caller that needs to add to it must copy it
        // first, as AboutViewModel does with addAll.
        return Arrays.asList(
            new Section(
                context.getString(R.string.challenges_what_it_is_a_challenges_title),
                context.getString(R.string.challenges_what_it_is_a_challenges_description)
            ),
            new Section(
                context.getString(R.string.challenges_rules_title),
                context.getString(R.string.challenges_rules_description)
            )
        );
    }

    @Override
    public String getChallengeGeneralHeader() {
        return context.getString(R.string.challenges_header_about);
    }
}
