/*
 * Declares three nested interfaces, ResourceType, FilterValues and RelationshipKey, and none of
 * them defines any members.
 */
package com.dradatro.android.network.leaderboard;

public interface NetworkLeaderboardConstants {

    public interface ResourceType {
    }

    public interface FilterValues {
    }

    public interface RelationshipKey {
    }
}
