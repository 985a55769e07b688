/*
 * Extends the shared event contract with challenge data: goal and metric, campaigns, promotion,
 * leaderboard options, and a current and a comparison user status.
 */
package com.dradatro.android.events.data;

import com.dradatro.android.events.data.challenge.AdditionalInfo;
import com.dradatro.android.events.data.challenge.Campaign;
import com.dradatro.android.events.data.challenge.Promotion;
import com.dradatro.android.network.events.data.user.UserStatus;

import java.util.List;

public interface Challenge extends BaseEvent {
    AdditionalInfo getAdditionalInfo();
    List<Campaign> getCampaigns();
    boolean isCommunityLeaderboardEnabled();
    long getGoal();
    String getMetric();
    String getCountryLeaderboardLink();
    Promotion getPromotion();
    UserStatus getUserStatus();
    UserStatus getComparisonUserStatus();
    /**
     * Both user statuses can be set, and the marketing consent code reads getUserStatus and
     * rejects a challenge whose status is null.
     */
    void setUserStatus(UserStatus userStatus);
    void setComparisonUserStatus(UserStatus comparisonUserStatus);
}
