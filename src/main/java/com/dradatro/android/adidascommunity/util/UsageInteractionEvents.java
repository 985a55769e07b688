/*
 * Holds a fixed, read-only lookup from eight EventGroup.Restriction values to short string keys,
 * for instance MAX_MEMBERS_COUNT_REACHED to participants_limit_reached.
 */
package com.dradatro.android.adidascommunity.util;

import com.dradatro.android.network.events.domain.EventGroup;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class UsageInteractionEvents {
    public static final UsageInteractionEvents instance = new UsageInteractionEvents();
    /**
     * Built once at class load. Calling get with any Restriction not listed here returns null, so
     * an unlisted restriction has no key.
     */
    public static final Map<EventGroup.Restriction, String> restrictionMessages = MapsKt.mapOf(new Pair(EventGroup.Restriction.JOIN_TIME_OVER, "event_in_past"), new Pair(EventGroup.Restriction.MAX_MEMBERS_COUNT_REACHED, "participants_limit_reached"), new Pair(EventGroup.Restriction.MIN_LEVEL_NOT_REACHED, "level_too_low"), new Pair(EventGroup.Restriction.MAX_LEVEL_EXCEEDED, "level_too_high"), new Pair(EventGroup.Restriction.WRONG_GENDER, "gender_restriction"), new Pair(EventGroup.Restriction.INVALID_AGE, "age_restriction"), new Pair(EventGroup.Restriction.GROUP_MEMBERSHIP_MISSING, "non_group_member"), new Pair(EventGroup.Restriction.OVERLAPPING_EVENT, "overlapping_events"));
}
