/*
 * Role and badge identifiers, plus UNKNOWN.
 */
package com.dradatro.android.adidascommunity.info;

public enum ARBadges {
    ROLE_CAPTAIN,
    ROLE_COACH,
    ROLE_CREW_RUNNER,
    ROLE_MEMBER,
    BADGES_STARTER,
    BADGES_ADIDAS_RUNNER,
    BADGES_BRONZE,
    BADGES_SILVER,
    BADGES_GOLD,
    UNKNOWN
}
