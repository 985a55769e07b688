/*
 * Builds UserStatus models from a user-status resource and the response that includes its related
 * user record. toEventsUserStatus maps status strings to the enum, getUserResource resolves the
 * "user" relationship, and toUserStatus combines them, taking name, avatar and id from the related
 * user rather than the signed-in user.
 */
package com.dradatro.android.events.repository.mappers;

import com.dradatro.android.events.data.event.EventsUserStatus;
import com.dradatro.android.events.data.event.UserStatus;
import com.dradatro.android.network.base.Utils;
import com.dradatro.android.network.base.data.CommunicationStructure;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.events.data.image.UserAttributes;
import com.dradatro.android.network.events.data.user.UserStatusAttributes;

public final class UserStatusIncludedAttributes {
    /**
     * Exact, case-sensitive match: "quit" gives QUIT, while "Quit", any unlisted string or null
     * gives INVALID.
     */
    public static final EventsUserStatus toEventsUserStatus(String status) {
        if (status != null) {
            switch (status) {
                case "completed":
                    return EventsUserStatus.COMPLETED;
                case "failed":
                    return EventsUserStatus.FAILED;
                case "participating":
                    return EventsUserStatus.PARTICIPATING;
                case "joined":
                    return EventsUserStatus.JOINED;
                case "quit":
                    return EventsUserStatus.QUIT;
            }
        }
        return EventsUserStatus.INVALID;
    }

    public static final Resource<UserAttributes> getUserResource(Resource<UserStatusAttributes> resource, CommunicationStructure<?, ?, ?, ?> communicationStructure) {
        Resource included = Utils.getRelationshipResource("user", resource, communicationStructure);
        // instanceof is false for null as well as for any non-Resource result, so both cases
        // return null.
        if (included instanceof Resource) {
            return included;
        }
        return null;
    }

    /**
     * The relationship lookup runs three times with the same arguments, once each for the avatar,
     * the id and the first name.
     */
    public static final UserStatus toUserStatus(Resource<UserStatusAttributes> resource, CommunicationStructure<?, ?, ?, ?> communicationStructure) {
        String id = resource.getId();
        // A missing id becomes "", so the model always gets a non-null id.
        if (id == null) {
            id = "";
        }
        EventsUserStatus eventsUserStatus = toEventsUserStatus(resource.getAttributes().getStatus());
        Long progress = resource.getAttributes().getProgress();
        // Distance and duration are not read here and are always 0 in the result.
        long defaultValue = 0;
        long longValue = progress != null ? progress.longValue() : 0;
        Resource<UserAttributes> userResource = getUserResource(resource, communicationStructure);
        UserAttributes userAttributes = userResource != null ? userResource.getAttributes() : null;
        String avatarUrl = userAttributes != null ? userAttributes.getAvatarUrl() : null;
        Resource<UserAttributes> userResource2 = getUserResource(resource, communicationStructure);
        long userId = 0;
        // The user id falls back to 0 when the related user or its id is missing; an id of "42"
        // gives 42, while a non-numeric id makes Long.parseLong throw NumberFormatException.
        if (userResource2 != null && userResource2.getId() != null) {
            userId = Long.parseLong(userResource2.getId());
        }
        Long valueOf = userId;
        Resource<UserAttributes> userResource3 = getUserResource(resource, communicationStructure);
        UserAttributes userAttributes3 = userResource3 != null ? userResource3.getAttributes() : null;
        String firstName = userAttributes3 != null ? userAttributes3.getFirstName() : null;
        // The last argument is 24 here, where EventsIncludedAttributes.toUserStatus passes 64 and
        // a null user id.
        return new UserStatus(id, eventsUserStatus, longValue, defaultValue, defaultValue, avatarUrl, valueOf, firstName, 24);
    }
}
