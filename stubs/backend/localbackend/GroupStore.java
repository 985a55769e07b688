// Part of the replacement backend (LocalBackend): the groups service's own groups (not the participant groups of the
// challenges, which EventStore keeps) and the running community's events (events service). Two made-up groups, a plain
// group and a running community (type adidas_runners_group, with terms of service and the links the app requires of
// one), and the community's events with their participants groups, written from the app's network models
// (GroupAttributes, GroupToSAttributes, GroupResourceMeta, GroupMemberAttributes, UserAttributes; WorkoutEventAttributes,
// EventGroupAttributes, EventGroupMeta, EventMeta); no real product content. Joining adds the bearer's user; the app
// joins a group with terms only after its terms screen, so a member has accepted them.
//   GET    /groups/v1/groups/{id or slug}              the group: member_count, and the bearer's membership as the
//                                       group_members links ("create" while not a member) and current_group_member
//                                       (with accepted_group_tos); a group with terms includes its group_tos
//   GET    /groups/v1/groups/{groupId}/members?filter[roles]=&page[number]=&page[size]=   its members in order of
//                                       joining, with their users included; meta.overall_count
//   POST   /groups/v1/groups/{groupId}/members         "group_member" of the bearer's own user: joined;
//                                       201, 401 without a token, 403 another user or (an event's participants group)
//                                       not a member of the event's community, 409 joined already
//   GET    /events/v1/event_surrogates?filter[owner.id]={groupId or slug}&filter[owner.type]=&filter[end_time.gte]=
//                                       (the app's group events link names the group by its slug alone)
//                                       the group's events not ended by then, with their participants group included:
//                                       member count, the bearer's membership, GROUP_MEMBERSHIP_MISSING in the
//                                       group_members meta while the bearer is no member of the community
//   GET    /events/v1/event_surrogates/{id}            one of the community's events, in the same form
// Requests for other group or event ids are left to the caller (EventStore's challenges and participant groups).
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class GroupStore {

    /** The groups: id -> "group" resource without relationships. */
    private final Map<String, JsonObject> groups = new ConcurrentHashMap<>();

    /** Members of each group in order of joining: group id -> (user id -> member id). */
    public final Map<String, Map<Long, String>> members = new ConcurrentHashMap<>();

    /** The terms of service of the groups that have them: group id -> "group_tos" resource. */
    private final Map<String, JsonObject> terms = new ConcurrentHashMap<>();

    /** The community's events ("workout_event" resources with owner and participants group), by start. */
    private final List<JsonObject> events = new ArrayList<>();

    /** The community of each event's participants group: participants group id -> owner group id. */
    private final Map<String, String> eventCommunity = new ConcurrentHashMap<>();

    private static final long DAY = 24L * 3600_000L;

    private final UserStore users;

    GroupStore(UserStore users) {
        this.users = users;
        JsonObject attributes = new JsonObject();
        attributes.addProperty("name", "Riverside Runners");
        attributes.addProperty("slug", "local-riverside-runners");
        attributes.addProperty("description_short", "We run along the river every Sunday morning.");
        JsonObject group = new JsonObject();
        group.addProperty("id", "local-group-1");
        group.addProperty("type", "group");
        group.add("attributes", attributes);
        groups.put("local-group-1", group);
        members.put("local-group-1", Collections.synchronizedMap(new LinkedHashMap<>()));

        JsonObject community = new JsonObject();
        community.addProperty("id", "local-group-2");
        community.addProperty("type", "adidas_runners_group");
        JsonObject communityAttributes = new JsonObject();
        communityAttributes.addProperty("name", "Harbour Run Club");
        communityAttributes.addProperty("slug", "local-harbour-run-club");
        communityAttributes.addProperty("description_short", "Runs, workouts and talks at the harbour, open to all.");
        JsonObject externalLinks = new JsonObject();
        externalLinks.addProperty("see_more", "https://www.example.com/harbour-run-club");
        externalLinks.addProperty("facebook", "https://www.example.com/harbour-run-club/social");
        externalLinks.addProperty("privacy_policy", "https://www.example.com/harbour-run-club/privacy");
        communityAttributes.add("external_links", externalLinks);
        community.add("attributes", communityAttributes);
        groups.put("local-group-2", community);
        members.put("local-group-2", Collections.synchronizedMap(new LinkedHashMap<>()));
        JsonObject tosAttributes = new JsonObject();
        tosAttributes.addProperty("url", "https://www.example.com/harbour-run-club/terms");
        JsonObject tos = identifier("local-group-2-tos", "group_tos");
        tos.add("attributes", tosAttributes);
        terms.put("local-group-2", tos);

        long now = System.currentTimeMillis();
        addEvent("local-event-1", "local-group-2", "local-harbour-workout", "Harbour workout",
                "A full-body workout on the harbour steps, for every level.", now + 2 * DAY, now + 2 * DAY + 3600_000L);
        addEvent("local-event-2", "local-group-2", "local-lighthouse-workout", "Lighthouse workout",
                "Intervals from the harbour to the lighthouse and back.", now + 9 * DAY, now + 9 * DAY + 5400_000L);
    }

    /** A community event (workout_event) of the owner group, with its participants group (id + "-participants"). */
    private void addEvent(String id, String ownerId, String slug, String title, String description, long start, long end) {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("slug", slug);
        attributes.addProperty("state", "published");
        attributes.addProperty("title", title);
        attributes.addProperty("description", description);
        attributes.addProperty("start_time", start);
        attributes.addProperty("start_time_timezone_offset", 0);
        attributes.addProperty("end_time", end);
        attributes.addProperty("end_time_timezone_offset", 0);
        attributes.addProperty("is_local_time", false);
        JsonObject location = new JsonObject();
        location.addProperty("longitude", 9.97f);
        location.addProperty("latitude", 53.54f);
        location.addProperty("name", "Harbour steps");
        location.addProperty("description", "At the foot of the steps.");
        attributes.add("location", location);
        JsonObject restrictions = new JsonObject();
        restrictions.addProperty("max_members_count", 30);
        attributes.add("restrictions", restrictions);
        attributes.addProperty("is_change_maker", false);
        attributes.addProperty("is_virtual", false);
        JsonObject event = identifier(id, "workout_event");
        event.add("attributes", attributes);
        JsonObject relationships = new JsonObject();
        relationships.add("owner", relation(ownerId, groups.get(ownerId).get("type").getAsString()));
        relationships.add("participants_group", relation(id + "-participants", "event_group"));
        event.add("relationships", relationships);
        events.add(event);

        JsonObject groupAttributes = new JsonObject();
        groupAttributes.addProperty("name", title);
        groupAttributes.addProperty("slug", slug + "-participants");
        JsonObject participants = identifier(id + "-participants", "event_group");
        participants.add("attributes", groupAttributes);
        groups.put(id + "-participants", participants);
        members.put(id + "-participants", Collections.synchronizedMap(new LinkedHashMap<>()));
        eventCommunity.put(id + "-participants", ownerId);
    }

    private JsonObject find(String idOrSlug) {
        for (JsonObject group : groups.values()) {
            if (group.get("id").getAsString().equals(idOrSlug)
                    || group.getAsJsonObject("attributes").get("slug").getAsString().equals(idOrSlug)) {
                return group;
            }
        }
        return null;
    }

    /** Serves the request when it is about one of this store's groups; false leaves it to the caller. */
    boolean handle(HttpExchange exchange, String method, String path, String[] parts) throws IOException {
        if (method.equals("GET") && path.startsWith("/events/v1/event_surrogates")) {
            return handleEvents(exchange, parts);
        }
        if (parts.length < 4 || !path.startsWith("/groups/v1/groups/")) {
            return false;
        }
        JsonObject group = find(parts[3]);
        if (group == null) {
            return false;
        }
        String groupId = group.get("id").getAsString();
        UserStore.Grant grant = users.grantOfHeader(exchange.getRequestHeaders().getFirst("Authorization"));
        Long userId = grant == null ? null : Long.valueOf(grant.userId);
        if (method.equals("GET") && parts.length == 4) {
            showGroup(exchange, group, userId);
        } else if (method.equals("GET") && parts.length == 5 && parts[4].equals("members")) {
            listMembers(exchange, groupId);
        } else if (method.equals("POST") && parts.length == 5 && parts[4].equals("members")) {
            join(exchange, groupId, userId);
        } else {
            return false;
        }
        return true;
    }

    private void showGroup(HttpExchange exchange, JsonObject group, Long userId) throws IOException {
        String groupId = group.get("id").getAsString();
        Map<Long, String> groupMembers = members.get(groupId);
        JsonObject resource = group.deepCopy();
        resource.getAsJsonObject("attributes").addProperty("member_count", groupMembers.size());
        JsonObject links = new JsonObject();
        JsonObject relationships = new JsonObject();
        JsonArray included = new JsonArray();
        String memberId = userId == null ? null : groupMembers.get(userId);
        if (memberId == null) {
            // the app reads a "create" link as "not a member yet"
            links.addProperty("create", "/groups/v1/groups/" + groupId + "/members");
        } else {
            links.addProperty("self", "/groups/v1/groups/" + groupId + "/members/" + memberId);
            JsonArray own = new JsonArray();
            own.add(identifier(memberId, "group_member"));
            JsonObject current = new JsonObject();
            current.add("data", own);
            relationships.add("current_group_member", current);
            JsonObject member = memberResource(memberId, groupId, userId);
            if (terms.containsKey(groupId)) {
                JsonArray accepted = new JsonArray();
                accepted.add(identifier(terms.get(groupId).get("id").getAsString(), "group_tos"));
                JsonObject acceptedRelationship = new JsonObject();
                acceptedRelationship.add("data", accepted);
                member.getAsJsonObject("relationships").add("accepted_group_tos", acceptedRelationship);
            }
            included.add(member);
        }
        if (terms.containsKey(groupId)) {
            relationships.add("group_tos", relation(terms.get(groupId).get("id").getAsString(), "group_tos"));
            included.add(terms.get(groupId));
        }
        JsonObject groupMembersRelationship = new JsonObject();
        groupMembersRelationship.add("links", links);
        relationships.add("group_members", groupMembersRelationship);
        resource.add("relationships", relationships);
        // statistics: no runs are recorded here
        JsonObject meta = new JsonObject();
        meta.addProperty("overall_distance", 0);
        meta.addProperty("overall_average_event_participants", 0);
        resource.add("meta", meta);
        JsonArray data = new JsonArray();
        data.add(resource);
        JsonObject document = new JsonObject();
        document.add("data", data);
        document.add("included", included);
        send(exchange, 200, document);
    }

    /** The members that have one of filter[roles] (every member has "member"), page[size] of them from page[number]. */
    private void listMembers(HttpExchange exchange, String groupId) throws IOException {
        String roles = query(exchange, "filter[roles]");
        List<Map.Entry<Long, String>> all = new ArrayList<>();
        if (roles == null || List.of(roles.split(",")).contains("member")) {
            synchronized (members.get(groupId)) {
                all.addAll(members.get(groupId).entrySet());
            }
        }
        String number = query(exchange, "page[number]");
        String size = query(exchange, "page[size]");
        int pageSize = size == null ? all.size() : Integer.parseInt(size);
        int from = Math.min(all.size(), (number == null ? 0 : Integer.parseInt(number) - 1) * pageSize);
        JsonArray data = new JsonArray();
        JsonArray included = new JsonArray();
        for (Map.Entry<Long, String> member : all.subList(from, Math.min(all.size(), from + pageSize))) {
            data.add(memberResource(member.getValue(), groupId, member.getKey()));
            UserStore.User user = users.find(String.valueOf(member.getKey()));
            JsonObject attributes = new JsonObject();
            attributes.addProperty("guid", user == null ? null : user.guid);
            attributes.addProperty("first_name", user == null ? null : text(user.data, "firstName"));
            attributes.addProperty("last_name", user == null ? null : text(user.data, "lastName"));
            JsonObject userResource = identifier(String.valueOf(member.getKey()), "user");
            userResource.add("attributes", attributes);
            included.add(userResource);
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("overall_count", all.size());
        JsonObject document = new JsonObject();
        document.add("data", data);
        document.add("included", included);
        document.add("meta", meta);
        send(exchange, 200, document);
    }

    private void join(HttpExchange exchange, String groupId, Long userId) throws IOException {
        if (userId == null) {
            send(exchange, 401, error(401, "no valid access token"));
            return;
        }
        JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject();
        JsonElement data = request.get("data");
        JsonObject member = (data.isJsonArray() ? data.getAsJsonArray().get(0) : data).getAsJsonObject();
        JsonElement user = member.getAsJsonObject("relationships").getAsJsonObject("user").get("data");
        String memberUser = (user.isJsonArray() ? user.getAsJsonArray().get(0) : user).getAsJsonObject().get("id").getAsString();
        if (!memberUser.equals(String.valueOf(userId))) {
            send(exchange, 403, error(403, "not your user"));
            return;
        }
        String community = eventCommunity.get(groupId);
        if (community != null && !members.get(community).containsKey(userId)) {
            send(exchange, 403, error(403, "GROUP_MEMBERSHIP_MISSING"));
            return;
        }
        Map<Long, String> group = members.get(groupId);
        if (group.putIfAbsent(userId, UUID.randomUUID().toString()) != null) {
            send(exchange, 409, error(409, "already a member"));
            return;
        }
        JsonArray joined = new JsonArray();
        joined.add(memberResource(group.get(userId), groupId, userId));
        JsonObject document = new JsonObject();
        document.add("data", joined);
        send(exchange, 201, document);
    }

    /** The community events requests: the list of a group's events, or one event; false when they are not about ours. */
    private boolean handleEvents(HttpExchange exchange, String[] parts) throws IOException {
        UserStore.Grant grant = users.grantOfHeader(exchange.getRequestHeaders().getFirst("Authorization"));
        Long userId = grant == null ? null : Long.valueOf(grant.userId);
        List<JsonObject> found = new ArrayList<>();
        if (parts.length == 3) {
            String ownerIdOrSlug = query(exchange, "filter[owner.id]");
            JsonObject ownerGroup = ownerIdOrSlug == null ? null : find(ownerIdOrSlug);
            if (ownerGroup == null || eventCommunity.containsKey(ownerGroup.get("id").getAsString())) {
                return false;
            }
            String ownerId = ownerGroup.get("id").getAsString();
            String ownerType = query(exchange, "filter[owner.type]");
            String endsAfter = query(exchange, "filter[end_time.gte]");
            for (JsonObject event : events) {
                JsonObject owner = event.getAsJsonObject("relationships").getAsJsonObject("owner").getAsJsonObject("data");
                long end = event.getAsJsonObject("attributes").get("end_time").getAsLong();
                if (owner.get("id").getAsString().equals(ownerId)
                        && (ownerType == null || owner.get("type").getAsString().equals(ownerType))
                        && (endsAfter == null || end >= Long.parseLong(endsAfter))) {
                    found.add(event);
                }
            }
        } else if (parts.length == 4) {
            for (JsonObject event : events) {
                if (event.get("id").getAsString().equals(parts[3])) {
                    found.add(event);
                }
            }
            if (found.isEmpty()) {
                return false;
            }
        } else {
            return false;
        }
        JsonArray data = new JsonArray();
        JsonArray included = new JsonArray();
        for (JsonObject event : found) {
            JsonObject resource = event.deepCopy();
            JsonObject meta = new JsonObject();
            meta.add("checkin_restrictions", new JsonArray());
            meta.addProperty("overall_count", 0);
            resource.add("meta", meta);
            data.add(resource);
            included.add(participantsGroup(event, userId));
        }
        JsonObject meta = new JsonObject();
        meta.add("checkin_restrictions", new JsonArray());
        meta.addProperty("overall_count", found.size());
        JsonObject document = new JsonObject();
        document.add("data", data);
        document.add("included", included);
        document.add("meta", meta);
        document.add("links", new JsonObject());
        send(exchange, 200, document);
        return true;
    }

    /** The event's participants group: member count, the bearer's membership, and the community restriction. */
    private JsonObject participantsGroup(JsonObject event, Long userId) {
        String groupId = event.getAsJsonObject("relationships").getAsJsonObject("participants_group")
                .getAsJsonObject("data").get("id").getAsString();
        Map<Long, String> participants = members.get(groupId);
        JsonObject resource = groups.get(groupId).deepCopy();
        resource.getAsJsonObject("attributes").addProperty("member_count", participants.size());
        String memberId = userId == null ? null : participants.get(userId);
        JsonObject groupMembers = new JsonObject();
        JsonObject links = new JsonObject();
        if (memberId == null) {
            // the app reads a "create" link as "not a participant yet"
            links.addProperty("create", "/groups/v1/groups/" + groupId + "/members");
        } else {
            links.addProperty("self", "/groups/v1/groups/" + groupId + "/members/" + memberId);
            JsonArray own = new JsonArray();
            own.add(identifier(memberId, "group_member"));
            groupMembers.add("data", own);
        }
        groupMembers.add("links", links);
        JsonArray restrictions = new JsonArray();
        if (userId == null || !members.get(eventCommunity.get(groupId)).containsKey(userId)) {
            restrictions.add("GROUP_MEMBERSHIP_MISSING");
        }
        JsonObject meta = new JsonObject();
        meta.add("restrictions", restrictions);
        groupMembers.add("meta", meta);
        JsonObject relationships = new JsonObject();
        relationships.add("group_members", groupMembers);
        resource.add("relationships", relationships);
        return resource;
    }

    private static JsonObject memberResource(String memberId, String groupId, long userId) {
        JsonObject attributes = new JsonObject();
        JsonArray roles = new JsonArray();
        roles.add("member");
        attributes.add("roles", roles);
        JsonObject relationships = new JsonObject();
        relationships.add("user", relation(String.valueOf(userId), "user"));
        relationships.add("group", relation(groupId, "group"));
        JsonObject member = identifier(memberId, "group_member");
        member.add("attributes", attributes);
        member.add("relationships", relationships);
        return member;
    }

    private static JsonObject identifier(String id, String type) {
        JsonObject identifier = new JsonObject();
        identifier.addProperty("id", id);
        identifier.addProperty("type", type);
        return identifier;
    }

    private static JsonObject relation(String id, String type) {
        JsonObject relationship = new JsonObject();
        relationship.add("data", identifier(id, type));
        return relationship;
    }

    private static String text(JsonObject object, String key) {
        synchronized (object) {
            JsonElement value = object.get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }

    private static String query(HttpExchange exchange, String name) {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return null;
        }
        for (String pair : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static JsonObject error(int status, String title) {
        JsonObject error = new JsonObject();
        error.addProperty("status", String.valueOf(status));
        error.addProperty("title", title);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject response = new JsonObject();
        response.add("errors", errors);
        return response;
    }

    private static void send(HttpExchange exchange, int code, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.api+json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
