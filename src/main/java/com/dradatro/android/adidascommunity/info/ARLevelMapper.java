/*
 * Turns a level or role string into an ARBadges constant through one shared, stateless instance.
 * Matching is exact and case-sensitive, and any string other than the nine listed falls back to
 * ARBadges.UNKNOWN.
 */
package com.dradatro.android.adidascommunity.info;

/**
 * Maps an API level to a local representation.
 */
public final class ARLevelMapper {

    public static final ARLevelMapper INSTANCE = new ARLevelMapper();

    /**
     * A null level throws NullPointerException, because a switch on a String calls hashCode before
     * comparing cases; "Gold" or " gold" both give UNKNOWN.
     */
    public final ARBadges toBadge(String level) {
        switch(level) {
            case "starter":
                return ARBadges.BADGES_STARTER;
            case "bronze":
                return ARBadges.BADGES_BRONZE;
            case "silver":
                return ARBadges.BADGES_SILVER;
            case "gold":
                return ARBadges.BADGES_GOLD;
            case "adidas_runner":
                return ARBadges.BADGES_ADIDAS_RUNNER;
            case "captain":
                return ARBadges.ROLE_CAPTAIN;
            case "coach":
                return ARBadges.ROLE_COACH;
            case "crew_runner":
                return ARBadges.ROLE_CREW_RUNNER;
            case "member":
                return ARBadges.ROLE_MEMBER;
            default:
                return ARBadges.UNKNOWN;
        }
    }

}
