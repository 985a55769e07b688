// Part of the replacement backend (LocalBackend): the groups service's own groups (not the participant groups of the
// challenges, which EventStore keeps). One made-up group, written from the app's network models (GroupAttributes,
// GroupResourceMeta, GroupMemberAttributes, UserAttributes); no real product content. Joining adds the bearer's user.
//   GET    /groups/v1/groups/{id or slug}              the group: member_count, and the bearer's membership as the
//                                       group_members links ("create" while not a member) and current_group_member
//   GET    /groups/v1/groups/{groupId}/members?filter[roles]=&page[number]=&page[size]=   its members in order of
//                                       joining, with their users included; meta.overall_count
//   POST   /groups/v1/groups/{groupId}/members         "group_member" of the bearer's own user: joined;
//                                       201, 401 without a token, 403 another user, 409 joined already
// Requests for other group ids are left to the caller (EventStore's participant groups).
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
            included.add(memberResource(memberId, groupId, userId));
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
