/*
 * Configures tracking for a challenge's community (groups) leaderboard. It is the only interactor
 * here that overrides getClickUIN with a non-empty name, so trackClickItem in the base class sends
 * a click event only for this leaderboard. Both the click and the screen-view parameters turn the
 * CommunityFilter state into a text label by its ordinal. Only the first two constants are mapped;
 * any other state makes either parameter method throw. Screen parameters carry the challenge id
 * but no in-list flag.
 */
package com.dradatro.android.leaderboard.tracking;

import android.content.Context;

import com.dradatro.android.leaderboard.model.filter.targetfilter.CommunityFilter;
import com.dradatro.android.leaderboard.tracking.main.BaseLeaderboardTrackingInteractor;
import com.dradatro.android.network.leaderboard.data.domainobjects.GroupRankItem;
import com.dradatro.android.network.leaderboard.data.domainobjects.RankItem;

import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class CommunityLeaderboardTrackingInteractor extends BaseLeaderboardTrackingInteractor {
    public final String challengeId;
    public final CommunityFilter.STATE state;

    public CommunityLeaderboardTrackingInteractor(Context context, String source, String challengeId, CommunityFilter.STATE state) {
        super(context, source, null, 4);
        this.challengeId = challengeId;
        this.state = state;
    }

    @Override
    public String getClickUIN() {
        return "click.group_details";
    }

    @Override
    public HashMap<String, String> getClickUINParams(RankItem rankItem) {
        Pair[] values = new Pair[3];
        // This is a fixed label, not the constructor's source, so clicks report the leaderboard
        // rather than where the user came from.
        values[0] = new Pair<>("ui_source", "challenge_groups_leaderboard");
        // It stays empty for any item that is not a GroupRankItem, including null, since
        // instanceof is false for null.
        String groupType = "";
        if (rankItem instanceof GroupRankItem) {
            GroupRankItem groupRankItem = (GroupRankItem) rankItem;
            groupType = groupRankItem.isAdidasRunnersGroup() ? "ar_group_details" : "group_details";
        }
        values[1] = new Pair<>("ui_group_type", groupType);
        String challengeState;
        // Ordinal 0 maps to "upcoming" and 1 to "in_progress", so reordering the enum changes the
        // reported label.
        int ordinal = this.state.ordinal();
        if (ordinal == 0) {
            challengeState = "upcoming";
        } else if (ordinal == 1) {
            challengeState = "in_progress";
        } else {
            // Any state past the first two constants ends tracking here with this exception rather
            // than sending an event.
            throw new NoWhenBranchMatchedException();
        }
        values[2] = new Pair<>("ui_challenge_state", challengeState);
        return MapsKt.hashMapOf(values);
    }

    @Override
    public String getScreenName() {
        return "challenges_community_leaderboard";
    }

    @Override
    public String getScreenUIN() {
        return "view.challenge_community_leaderboard";
    }

    @Override
    public HashMap<String, String> getScreenUINParams(boolean isInList) {
        Pair[] values = new Pair[3];
        // Unlike the base map, there is no ui_user_in_list key, and isInList is ignored.
        values[0] = new Pair<>("ui_source", this.source);
        values[1] = new Pair<>("ui_challenge_id", this.challengeId);
        String challengeState;
        // The state mapping repeats the one in getClickUINParams, so both must change together.
        int ordinal = this.state.ordinal();
        if (ordinal == 0) {
            challengeState = "upcoming";
        } else if (ordinal == 1) {
            challengeState = "in_progress";
        } else {
            throw new NoWhenBranchMatchedException();
        }
        values[2] = new Pair<>("ui_challenge_state", challengeState);
        return MapsKt.hashMapOf(values);
    }

    @Override
    public String getUISourceValue() {
        return "challenge_groups_leaderboard";
    }
}
