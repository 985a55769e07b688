/*
 * Contract for deriving leaderboard filter configurations from a challenge for the community,
 * country and full leaderboard views, and for an asynchronous text giving the user's rank.
 */
package com.dradatro.android.challenges.leaderboard;

import com.dradatro.android.leaderboard.model.FilterConfiguration;
import com.dradatro.android.network.events.domain.Challenge;

import io.reactivex.Single;

public interface LeaderboardModel {
    FilterConfiguration getCommunityFilterConfiguration(Challenge challenge);

    FilterConfiguration getCountryFilterConfiguration(Challenge challenge);

    FilterConfiguration getLeaderboardFilterConfiguration(Challenge challenge, int i);

    Single<String> getUserRankValueText(Challenge challenge);
}
