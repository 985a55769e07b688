/*
 * Converts raw user status attributes, plus a separately passed id, name and avatar, into a
 * UserStatus. The status string is parsed, and a missing distance or duration becomes 0.
 */
package com.dradatro.android.network.events.data.user;

public final class UserStatusAttributesKt {
    public static final UserStatus toDomainObject(UserStatusAttributes userStatusAttributes, String id, String userName, String avatarUrl) {
        Long distance = userStatusAttributes.getDistance();
        Long duration = userStatusAttributes.getDuration();
        return new UserStatus(id, EventsUserStatus.Companion.parseString(userStatusAttributes.getStatus()), userStatusAttributes.getProgress(), distance != null ? distance.longValue() : 0L, duration != null ? duration.longValue() : 0L, userName, avatarUrl, null);
    }
}
