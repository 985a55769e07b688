/*
 * Configures leaderboard tracking for a challenge, with fixed screen and event names. It replaces
 * the base screen parameters with a four-key map that adds the challenge id and sign-up status to
 * ui_source and the in-list flag. The base class sends this map from trackLeaderboardLoaded.
 */
package com.dradatro.android.leaderboard.tracking;

import android.content.Context;

import com.dradatro.android.leaderboard.tracking.main.BaseLeaderboardTrackingInteractor;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class ChallengeLeaderboardTrackingInteractor extends BaseLeaderboardTrackingInteractor {
    public final String challengeId;
    public final boolean joined;

    public ChallengeLeaderboardTrackingInteractor(Context context, String source, String challengeId, boolean joined) {
        // Mask 4 swaps the null tracker for the shared TrackingProvider tracker.
        super(context, source, null, 4);
        this.challengeId = challengeId;
        this.joined = joined;
    }

    @Override
    public String getScreenName() {
        return "challenges_leaderboard";
    }

    @Override
    public String getScreenUIN() {
        return "view.challenge_leaderboard";
    }

    @Override
    public HashMap<String, String> getScreenUINParams(boolean isInList) {
        Pair[] values = new Pair[4];
        values[0] = new Pair<>("ui_source", this.source);
        // The boolean is sent as the text "true" or "false".
        values[1] = new Pair<>("ui_user_in_list", String.valueOf(isInList));
        values[2] = new Pair<>("ui_challenge_id", this.challengeId);
        // For example, joined = true gives "joined" and false gives "not_joined".
        values[3] = new Pair<>("ui_signup_status", this.joined ? "joined" : "not_joined");
        return MapsKt.hashMapOf(values);
    }

    @Override
    public String getUISourceValue() {
        return "challenge_leaderboard";
    }
}
