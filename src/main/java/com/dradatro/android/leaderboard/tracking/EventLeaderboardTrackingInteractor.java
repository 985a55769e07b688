/*
 * Configures tracking for an event leaderboard, with fixed screen and event names. Its screen-view
 * parameters hold only ui_source and the event id.
 */
package com.dradatro.android.leaderboard.tracking;

import android.content.Context;

import com.dradatro.android.leaderboard.tracking.main.BaseLeaderboardTrackingInteractor;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class EventLeaderboardTrackingInteractor extends BaseLeaderboardTrackingInteractor {
    public final String eventId;

    public EventLeaderboardTrackingInteractor(Context context, String source, String eventId) {
        // Mask 4 makes the base class fill in the shared tracker for the null argument.
        super(context, source, null, 4);
        this.eventId = eventId;
    }

    @Override
    public String getScreenName() {
        return "events_leaderboard";
    }

    @Override
    public String getScreenUIN() {
        return "view.event_leaderboard";
    }

    @Override
    public HashMap<String, String> getScreenUINParams(boolean isInList) {
        // The isInList flag is dropped, so this screen event never says whether the user is
        // listed.
        Pair[] values = new Pair[2];
        values[0] = new Pair<>("ui_source", this.source);
        values[1] = new Pair<>("ui_event_id", this.eventId);
        return MapsKt.hashMapOf(values);
    }

    @Override
    public String getUISourceValue() {
        return "event_leaderboard";
    }
}
