/*
 * Converts parts of a network event response into app-side models. toEventGroup builds an
 * EventGroup from the event's linked group resource and its restriction metadata.
 * toMarketingConsent builds a MarketingConsent from the linked consent and image resources.
 * toUserStatus finds the signed-in user's status entry and adds that user's name and avatar, read
 * from the global User. Each function takes the whole EventStructure plus one event resource,
 * looks up related records through the structure, and returns null when its main linked resource
 * is absent.
 */
package com.dradatro.android.events.repository.mappers;

import com.dradatro.android.events.data.challenge.MarketingConsent;
import com.dradatro.android.events.data.event.EventGroup;
import com.dradatro.android.events.data.event.EventsUserStatus;
import com.dradatro.android.events.data.event.UserStatus;
import com.dradatro.android.groupsdata.Group;
import com.dradatro.android.groupsdata.repo.remote.util.GroupMapper;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.events.data.event.EventAttributes;
import com.dradatro.android.network.events.data.event.EventStructure;
import com.dradatro.android.network.events.data.group.EventGroupMeta;
import com.dradatro.android.network.events.data.image.ImageAttributes;
import com.dradatro.android.network.events.data.marketing.MarketingOption;
import com.dradatro.android.network.events.data.user.UserStatusAttributes;
import com.dradatro.android.network.groups.data.group.EventGroupAttributes;
import com.dradatro.android.user.User;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;

public final class EventsIncludedAttributes {
    /**
     * Returns null if the event has no linked group or the group has no attributes; otherwise it
     * merges the mapped Group's id, name, membership and member id with the raw attribute counts
     * and the mapped restrictions.
     */
    public static final EventGroup toEventGroup(EventStructure eventStructure, Resource<EventAttributes> resource) {
        EventGroup.Restriction restriction;
        Resource<EventGroupAttributes> eventGroup = eventStructure.getEventGroup(resource);
        if (eventGroup == null) {
            return null;
        }
        // The group is mapped before the attribute check, so a group with no attributes is still
        // mapped and then discarded.
        Group mapResourceToGroup = GroupMapper.mapResourceToGroup(eventGroup, eventStructure);
        EventGroupAttributes attributes = eventGroup.getAttributes();
        if (attributes == null) {
            return null;
        }
        String id = mapResourceToGroup.getId();
        String name = mapResourceToGroup.getName();
        boolean isUserMember = mapResourceToGroup.isUserMember();
        long externalMemberCount = attributes.getExternalMemberCount();
        long memberCount = attributes.getMemberCount();
        String currentUserMemberId = mapResourceToGroup.getCurrentUserMemberId();
        // Restrictions come from separate group metadata looked up through the structure, not from
        // the group attributes.
        EventGroupMeta eventGroupMetaRestrictions = eventStructure.getEventGroupMetaRestrictions(eventGroup);
        List<String> restrictions = eventGroupMetaRestrictions != null ? eventGroupMetaRestrictions.getRestrictions() : null;
        // This stays null when there is no metadata or no restriction list, so EventGroup gets
        // null in that case but an empty list when the server sends an empty list.
        ArrayList arrayList = null;
        if (restrictions != null) {
            // collectionSizeOrDefault returns the list's own size here, since a List is a
            // Collection; the 10 applies only to non-collections.
            ArrayList mappedRestrictions = new ArrayList(CollectionsKt.collectionSizeOrDefault(restrictions, 10));
            Iterator<String> it = restrictions.iterator();
            while (true) {
                if (it.hasNext()) {
                    String next = it.next();
                    // Matching is exact and case-sensitive; for example ["JOIN_TIME_OVER", "foo"]
                    // becomes [JOIN_TIME_OVER, UNSUPPORTED_RESTRICTION].
                    switch (next) {
                        case "EVENT_ALREADY_LINKED_TO_SAMPLE":
                            restriction = EventGroup.Restriction.EVENT_ALREADY_LINKED_TO_SAMPLE;
                            break;
                        case "JOIN_TIME_OVER":
                            restriction = EventGroup.Restriction.JOIN_TIME_OVER;
                            break;
                        case "GROUP_MEMBERSHIP_MISSING":
                            restriction = EventGroup.Restriction.GROUP_MEMBERSHIP_MISSING;
                            break;
                        case "MIN_LEVEL_NOT_REACHED":
                            restriction = EventGroup.Restriction.MIN_LEVEL_NOT_REACHED;
                            break;
                        case "MAX_LEVEL_EXCEEDED":
                            restriction = EventGroup.Restriction.MAX_LEVEL_EXCEEDED;
                            break;
                        case "INVALID_AGE":
                            restriction = EventGroup.Restriction.INVALID_AGE;
                            break;
                        case "LEAVE_TIME_OVER":
                            restriction = EventGroup.Restriction.LEAVE_TIME_OVER;
                            break;
                        case "OVERLAPPING_EVENT":
                            restriction = EventGroup.Restriction.OVERLAPPING_EVENT;
                            break;
                        case "INVALID_REGION":
                            restriction = EventGroup.Restriction.INVALID_REGION;
                            break;
                        case "WRONG_GENDER":
                            restriction = EventGroup.Restriction.WRONG_GENDER;
                            break;
                        case "MAX_MEMBERS_COUNT_REACHED":
                            restriction = EventGroup.Restriction.MAX_MEMBERS_COUNT_REACHED;
                            break;
                        // Unknown codes still add an entry, so the output keeps the same length
                        // and order as the input list.
                        default:
                            restriction = EventGroup.Restriction.UNSUPPORTED_RESTRICTION;
                            break;
                    }
                    mappedRestrictions.add(restriction);
                } else {
                    // Reached once the iterator is exhausted; the mapped entries are copied into a
                    // new list and the loop ends.
                    arrayList = new ArrayList(mappedRestrictions);
                    break;
                }
            }
        }
        return new EventGroup(mapResourceToGroup, id, name, currentUserMemberId, externalMemberCount, memberCount, isUserMember, arrayList);
    }

    /**
     * Returns null only when the event has no linked consent resource; missing attributes, title,
     * description, options or image produce defaults instead.
     */
    public static final MarketingConsent toMarketingConsent(EventStructure eventStructure, Resource<EventAttributes> resource) {
        List marketingOptions;
        Resource<com.dradatro.android.network.events.data.marketing.MarketingConsent> marketingConsent = eventStructure.getMarketingConsent(resource);
        String imageUrl = null;
        if (marketingConsent == null) {
            return null;
        }
        // The id is passed on as returned, without the empty-string fallback that title and
        // description get.
        String id = marketingConsent.getId();
        com.dradatro.android.network.events.data.marketing.MarketingConsent attributes = marketingConsent.getAttributes();
        // Missing attributes or a null title or description both become "", so the model never
        // receives null text.
        String empty = "";
        String title = attributes != null ? attributes.getTitle() : null;
        if (title == null) {
            title = empty;
        }
        com.dradatro.android.network.events.data.marketing.MarketingConsent attributes2 = marketingConsent.getAttributes();
        String description = attributes2 != null ? attributes2.getDescription() : null;
        if (description == null) {
            description = empty;
        }
        com.dradatro.android.network.events.data.marketing.MarketingConsent attributes3 = marketingConsent.getAttributes();
        List<MarketingOption> options;
        // Missing attributes or a null option list give Kotlin's shared EmptyList; otherwise each
        // network option becomes a challenge MarketingOption with its label and false as the
        // second value.
        if (attributes3 == null || (options = attributes3.getOptions()) == null) {
            marketingOptions = EmptyList.INSTANCE;
        } else {
            marketingOptions = new ArrayList(CollectionsKt.collectionSizeOrDefault(options, 10));
            for (MarketingOption marketingOption : options) {
                ((ArrayList) marketingOptions).add(new com.dradatro.android.events.data.challenge.MarketingOption(marketingOption.getLabel(), false));
            }
        }
        // The image comes from a separate resource lookup; imageUrl stays null if that resource or
        // its attributes are absent.
        Resource<ImageAttributes> imageResource = eventStructure.getMarketingImageUrl(resource);
        if (imageResource != null) {
            ImageAttributes imageAttributes = imageResource.getAttributes();
            if (imageAttributes != null) {
                imageUrl = imageAttributes.getUrl();
            }
        }
        return new MarketingConsent(id, title, description, imageUrl, marketingOptions);
    }

    /**
     * Looks up the status entry whose id matches the signed-in user, and returns null when there
     * is none.
     */
    public static final UserStatus toUserStatus(EventStructure eventStructure, Resource<EventAttributes> resource) {
        // The user id is read as a Number and turned into its decimal string; for example 42
        // becomes "42" before the lookup.
        Resource<UserStatusAttributes> findUserStatusById = eventStructure.findUserStatusById(resource, String.valueOf(((Number) User.get().id.get()).longValue()));
        if (findUserStatusById == null) {
            return null;
        }
        String id = findUserStatusById.getId();
        // Attributes are read without a null check, so a matched status resource must carry
        // attributes.
        String status = findUserStatusById.getAttributes().getStatus();
        // INVALID is the starting value, so a null status or an unlisted string such as
        // "Completed" keeps INVALID; the mapping matches
        // UserStatusIncludedAttributes.toEventsUserStatus.
        EventsUserStatus eventsUserStatus = EventsUserStatus.INVALID;
        if (status != null) {
            switch (status) {
                case "completed":
                    eventsUserStatus = EventsUserStatus.COMPLETED;
                    break;
                case "failed":
                    eventsUserStatus = EventsUserStatus.FAILED;
                    break;
                case "participating":
                    eventsUserStatus = EventsUserStatus.PARTICIPATING;
                    break;
                case "joined":
                    eventsUserStatus = EventsUserStatus.JOINED;
                    break;
                case "quit":
                    eventsUserStatus = EventsUserStatus.QUIT;
                    break;
            }
        }
        EventsUserStatus eventsUserStatus2 = eventsUserStatus;
        Long progress = findUserStatusById.getAttributes().getProgress();
        // Each missing numeric field becomes 0; for example a null distance with progress 5 yields
        // progress 5 and distance 0.
        long longValue = progress != null ? progress.longValue() : 0;
        Long distance = findUserStatusById.getAttributes().getDistance();
        long longValue2 = distance != null ? distance.longValue() : 0;
        Long duration = findUserStatusById.getAttributes().getDuration();
        long longValue3 = duration != null ? duration.longValue() : 0;
        // Name and avatar come from the signed-in user, not from the status resource.
        String firstName = User.get().firstName.get();
        String avatarUrl = User.get().avatarUrl.get();
        // null goes in the argument where UserStatusIncludedAttributes.toUserStatus passes the
        // related user's id, and the last argument is 64 here rather than the 24 used there.
        return new UserStatus(id, eventsUserStatus2, longValue, longValue2, longValue3, avatarUrl, null, firstName, 64);
    }
}
