/*
 * Configures tracking for a challenge's country leaderboard. Its screen-view parameters report
 * whether the user's country is in the list, under ui_country_in_list rather than the base
 * ui_user_in_list, along with the challenge id and sign-up status. All sending happens in the base
 * class.
 */
package com.dradatro.android.leaderboard.tracking;

import android.content.Context;

import com.dradatro.android.leaderboard.tracking.main.BaseLeaderboardTrackingInteractor;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class CountryLeaderboardTrackingInteractor extends BaseLeaderboardTrackingInteractor {
    public final String challengeId;
    public final boolean joined;

    public CountryLeaderboardTrackingInteractor(Context context, String source, String challengeId, boolean joined) {
        // A null tracker with mask 4 makes the base constructor take the shared tracker.
        super(context, source, null, 4);
        this.challengeId = challengeId;
        this.joined = joined;
    }

    @Override
    public String getScreenName() {
        return "challenges_country_leaderboard";
    }

    @Override
    public String getScreenUIN() {
        return "view.country_leaderboard";
    }

    @Override
    public HashMap<String, String> getScreenUINParams(boolean isInList) {
        Pair[] values = new Pair[4];
        values[0] = new Pair<>("ui_source", this.source);
        // The base class passes the value given to trackLeaderboardLoaded, so the key name differs
        // but the flag comes from the same caller argument.
        values[1] = new Pair<>("ui_country_in_list", String.valueOf(isInList));
        values[2] = new Pair<>("ui_challenge_id", this.challengeId);
        // For example, joined = false gives "not_joined".
        values[3] = new Pair<>("ui_signup_status", this.joined ? "joined" : "not_joined");
        return MapsKt.hashMapOf(values);
    }

    @Override
    public String getUISourceValue() {
        return "country_leaderboard";
    }
}
