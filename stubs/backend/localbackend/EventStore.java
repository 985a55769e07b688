// Part of the replacement backend (LocalBackend): the events service's challenges and virtual races and the members
// of their participant groups (groups service). A small made-up set of challenges and one race written from the app's
// network models (CompetitionChallengeAttributes, CollaborationChallengeAttributes, RaceEventAttributes,
// EventGroupAttributes, UserStatusAttributes, MarketingConsentAttributes, EventMeta), no real product content. Joining
// adds the bearer's user to the event's participants group; leaving removes it. A race's participant has a user status
// ("joined"); the race's marketing consent is included until the bearer's status has accepted it. A participant's score
// in an event is the event's aggregation attribute summed over the participant's run sessions (ContentStore samples,
// kept by the sample sync) that lie within the event's start and end.
//   GET    /events/v1/event_surrogates?filter[event.type]=a,b     the events of those types, with their
//                                       participants group (member count, the bearer's membership) included, and for a
//                                       race the bearer's user status and the marketing consent
//   GET    /events/v1/event_surrogates/{id or slug}                one of them; 404 when unknown
//   GET    /events/v1/users/{userId}/event_surrogates              the events that user joined
//   PATCH  /events/v1/race_event_user_statuses/{statusId}          "marketing_consent_accepted" of the bearer's own race
//                                       status: stored; 200 with the status, 401, 403 another's status, 404
//   POST   /groups/v1/groups/{groupId}/members                     "group_member" of the bearer's own user: joined;
//                                       201, 401 without a token, 403 another user, 404 no such group, 409 joined
//   DELETE /groups/v1/groups/{groupId}/members/{memberId}         left; 204, 401, 403 another's member, 404
//   GET    /leaderboard/v4/leaderboards?filter[type]=event_leaderboard&filter[owner.id]={eventId}   the event's
//                                       participants ranked by score
//   GET    /gamification/v3/users/{guid}/achievements              the user's badges: one per challenge the user took
//                                       part in that ended with its goal reached;
//                                       401 without a token, 404 unknown user
// The global events (events gateway, HAL, camelCase; written from the app's EventResponse): one open event, whose page
// is a Latte page made from its title and description.
//   GET    /gw-api/v2/events/{id}                                  the event (its "generalTemplate" link is its page);
//                                       404 when unknown
//   GET    /gw-api/v2/events/{id}/template                         the event's Latte page; 404 when unknown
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
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class EventStore {

    private static final long DAY = 24L * 3600_000L;

    /** The challenges: id, type, slug, title, metric, goal, start and end relative to the store's creation. */
    private final List<JsonObject> challenges = new ArrayList<>();

    /** The races, in the same form: type race_event, a distance goal, a marketing consent. */
    private final List<JsonObject> races = new ArrayList<>();

    /** The global events, by numeric id: id, type (2: open), title, description. */
    private final Map<Long, JsonObject> globalEvents = new ConcurrentHashMap<>();

    /** Race user statuses (id "status-" + member id) whose marketing consent their user accepted. */
    public final Set<String> consented = ConcurrentHashMap.newKeySet();

    /** Members of each participants group: group id -> (user id -> member id). */
    public final Map<String, Map<Long, String>> members = new ConcurrentHashMap<>();

    private final UserStore users;

    /** The run sessions that the scores sum up. */
    private final ContentStore content;

    EventStore(UserStore users, ContentStore content) {
        this.users = users;
        this.content = content;
        long now = System.currentTimeMillis();
        challenges.add(challenge("local-challenge-1", "competition_challenge_event", "local-squat-month", "Squat month",
                "Train as long as you can this month.", "duration", 3600_000L, now - DAY, now + 27 * DAY));
        challenges.add(challenge("local-challenge-2", "collaboration_challenge_event", "local-together-week",
                "Together week", "Train 100 hours together.", "duration", 360_000_000L, now - 2 * DAY, now + 5 * DAY));
        // an ended one: a badge for those who reached its goal
        challenges.add(challenge("local-challenge-3", "competition_challenge_event", "local-plank-week", "Plank week",
                "Train an hour this week.", "duration", 3600_000L, now - 9 * DAY, now - 2 * DAY));
        // the about screen's own sections of a challenge
        JsonObject section = new JsonObject();
        section.addProperty("title", "What counts");
        section.addProperty("description", "Every minute of every workout of every participant counts.");
        JsonArray sections = new JsonArray();
        sections.add(section);
        JsonObject information = new JsonObject();
        information.addProperty("title", "About Together week");
        information.add("sections", sections);
        challenges.get(1).getAsJsonObject("attributes").add("additional_information", information);
        JsonObject race = challenge("local-race-1", "race_event", "local-city-10k", "City 10K",
                "Run 10 kilometres on a route of your own.", "distance", 10_000L, now - DAY, now + 6 * DAY);
        race.getAsJsonObject("attributes").addProperty("distance", 10_000f);
        races.add(race);
        for (JsonObject event : all()) {
            members.put(groupId(event), new ConcurrentHashMap<>());
        }
        JsonObject globalEvent = new JsonObject();
        globalEvent.addProperty("id", 4711L);
        globalEvent.addProperty("type", 2);
        globalEvent.addProperty("title", "Harbour night run");
        globalEvent.addProperty("description", "Run the harbour loop with everyone after sunset.");
        globalEvents.put(4711L, globalEvent);
    }

    private List<JsonObject> all() {
        List<JsonObject> all = new ArrayList<>(challenges);
        all.addAll(races);
        return all;
    }

    private static JsonObject challenge(String id, String type, String slug, String title, String description,
                                        String metric, long goal, long start, long end) {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("slug", slug);
        attributes.addProperty("state", "published");
        attributes.addProperty("title", title);
        attributes.addProperty("description", description);
        attributes.addProperty("short_description", description);
        attributes.addProperty("start_time", start);
        attributes.addProperty("start_time_timezone_offset", 0);
        attributes.addProperty("end_time", end);
        attributes.addProperty("end_time_timezone_offset", 0);
        attributes.addProperty("is_local_time", false);
        JsonObject restrictions = new JsonObject();
        restrictions.add("max_members_count", null);
        attributes.add("restrictions", restrictions);
        attributes.add("allowed_sample_types", new JsonArray());
        attributes.addProperty("allowed_manual_run_sessions", false);
        attributes.addProperty("public", true);
        JsonObject aggregation = new JsonObject();
        aggregation.addProperty("attribute", metric);
        aggregation.addProperty("goal", goal);
        attributes.add("aggregation", aggregation);
        attributes.addProperty("is_change_maker", false);
        attributes.addProperty("community_leaderboard_enabled", false);
        attributes.addProperty("is_virtual", true);
        attributes.addProperty("membership_signup_points", false);
        JsonObject challenge = new JsonObject();
        challenge.addProperty("id", id);
        challenge.addProperty("type", type);
        challenge.add("attributes", attributes);
        return challenge;
    }

    private static String groupId(JsonObject challenge) {
        return challenge.get("id").getAsString() + "-group";
    }

    /** Serves the request when it is one of this store's; false leaves it to the caller. */
    boolean handle(HttpExchange exchange, String method, String path, String[] parts) throws IOException {
        UserStore.Grant grant = users.grantOfHeader(exchange.getRequestHeaders().getFirst("Authorization"));
        Long userId = grant == null ? null : Long.valueOf(grant.userId);
        if (method.equals("GET") && path.equals("/events/v1/event_surrogates")) {
            String types = query(exchange, "filter[event.type]");
            List<String> wanted = types == null || types.isEmpty() ? null : Arrays.asList(types.split(","));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject challenge : all()) {
                if (wanted == null || wanted.contains(challenge.get("type").getAsString())) {
                    found.add(challenge);
                }
            }
            send(exchange, 200, document(found, userId));
        } else if (method.equals("GET") && parts.length == 4 && path.startsWith("/events/v1/event_surrogates/")) {
            for (JsonObject challenge : all()) {
                if (challenge.get("id").getAsString().equals(parts[3])
                        || challenge.getAsJsonObject("attributes").get("slug").getAsString().equals(parts[3])) {
                    send(exchange, 200, document(List.of(challenge), userId));
                    return true;
                }
            }
            send(exchange, 404, error(404, "no such event: " + parts[3]));
        } else if (method.equals("GET") && parts.length == 5 && path.startsWith("/events/v1/users/")
                && parts[4].equals("event_surrogates")) {
            List<JsonObject> joined = new ArrayList<>();
            for (JsonObject challenge : all()) {
                if (members.get(groupId(challenge)).containsKey(Long.parseLong(parts[3]))) {
                    joined.add(challenge);
                }
            }
            send(exchange, 200, document(joined, userId));
        } else if (method.equals("GET") && path.equals("/leaderboard/v4/leaderboards")
                && "event_leaderboard".equals(query(exchange, "filter[type]"))) {
            leaderboard(exchange, query(exchange, "filter[owner.id]"));
        } else if (method.equals("GET") && parts.length == 5 && path.startsWith("/gamification/v3/users/")
                && parts[4].equals("achievements")) {
            achievements(exchange, parts[3], userId);
        } else if (method.equals("GET") && (parts.length == 4 || (parts.length == 5 && parts[4].equals("template")))
                && path.startsWith("/gw-api/v2/events/") && parts[3].matches("[0-9]{1,18}")) {
            globalEvent(exchange, Long.parseLong(parts[3]), parts.length == 5);
        } else if (method.equals("PATCH") && parts.length == 4 && path.startsWith("/events/v1/race_event_user_statuses/")) {
            acceptConsent(exchange, parts[3], userId);
        } else if (method.equals("POST") && parts.length == 5 && path.startsWith("/groups/v1/groups/") && parts[4].equals("members")) {
            join(exchange, parts[3], userId);
        } else if (method.equals("DELETE") && parts.length == 6 && path.startsWith("/groups/v1/groups/") && parts[4].equals("members")) {
            leave(exchange, parts[3], parts[5], userId);
        } else {
            return false;
        }
        return true;
    }

    /** A global event as the gateway sends it, with its links on this server; or its Latte page. */
    private void globalEvent(HttpExchange exchange, long id, boolean page) throws IOException {
        JsonObject event = globalEvents.get(id);
        if (event == null) {
            send(exchange, 404, error(404, "no such event: " + id));
            return;
        }
        if (page) {
            JsonObject text = new JsonObject();
            text.addProperty("text", event.get("title").getAsString() + ": " + event.get("description").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("type", "text");
            item.add("text", text);
            JsonObject latte = new JsonObject();
            latte.add("item", item);
            send(exchange, 200, latte);
            return;
        }
        String self = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/gw-api/v2/events/" + id;
        JsonObject links = new JsonObject();
        links.add("self", href(self));
        links.add("generalTemplate", href(self + "/template"));
        JsonObject response = event.deepCopy();
        response.add("_links", links);
        send(exchange, 200, response);
    }

    private static JsonObject href(String url) {
        JsonObject link = new JsonObject();
        link.addProperty("href", url);
        return link;
    }

    private void join(HttpExchange exchange, String groupId, Long userId) throws IOException {
        if (userId == null) {
            send(exchange, 401, error(401, "no valid access token"));
            return;
        }
        Map<Long, String> group = members.get(groupId);
        if (group == null) {
            send(exchange, 404, error(404, "no such group: " + groupId));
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
        if (group.putIfAbsent(userId, UUID.randomUUID().toString()) != null) {
            send(exchange, 409, error(409, "already a member"));
            return;
        }
        send(exchange, 201, single(memberResource(group.get(userId), groupId, userId)));
    }

    private void leave(HttpExchange exchange, String groupId, String memberId, Long userId) throws IOException {
        if (userId == null) {
            send(exchange, 401, error(401, "no valid access token"));
            return;
        }
        Map<Long, String> group = members.get(groupId);
        if (group == null || !group.containsValue(memberId)) {
            send(exchange, 404, error(404, "no such member: " + memberId));
            return;
        }
        if (!memberId.equals(group.get(userId))) {
            send(exchange, 403, error(403, "not your membership"));
            return;
        }
        group.remove(userId);
        send(exchange, 204, null);
    }

    /** Stores whether the bearer accepted the marketing consent of the race on the bearer's own race status. */
    private void acceptConsent(HttpExchange exchange, String statusId, Long userId) throws IOException {
        if (userId == null) {
            send(exchange, 401, error(401, "no valid access token"));
            return;
        }
        for (JsonObject race : races) {
            for (Map.Entry<Long, String> member : members.get(groupId(race)).entrySet()) {
                if (!("status-" + member.getValue()).equals(statusId)) {
                    continue;
                }
                if (!member.getKey().equals(userId)) {
                    send(exchange, 403, error(403, "not your status"));
                    return;
                }
                JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                JsonElement data = request.get("data");
                JsonObject status = (data.isJsonArray() ? data.getAsJsonArray().get(0) : data).getAsJsonObject();
                JsonElement accepted = status.getAsJsonObject("attributes").get("marketing_consent_accepted");
                if (accepted != null && accepted.getAsBoolean()) {
                    consented.add(statusId);
                } else {
                    consented.remove(statusId);
                }
                JsonArray answer = new JsonArray();
                answer.add(userStatus(statusId, userId));
                JsonObject document = new JsonObject();
                document.add("data", answer);
                send(exchange, 200, document);
                return;
            }
        }
        send(exchange, 404, error(404, "no such user status: " + statusId));
    }

    private JsonObject userStatus(String statusId, long userId) {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("status", "joined");
        attributes.addProperty("progress", 0);
        attributes.addProperty("distance", 0);
        attributes.addProperty("duration", 0);
        attributes.addProperty("marketing_consent_accepted", consented.contains(statusId));
        JsonObject relationships = new JsonObject();
        relationships.add("user", relation(String.valueOf(userId), "user"));
        JsonObject status = new JsonObject();
        status.addProperty("id", statusId);
        status.addProperty("type", "race_event_user_status");
        status.add("attributes", attributes);
        status.add("relationships", relationships);
        return status;
    }

    /** A race's marketing consent: one option to tick. */
    private static JsonObject marketingConsent(JsonObject race) {
        String title = race.getAsJsonObject("attributes").get("title").getAsString();
        JsonObject option = new JsonObject();
        option.addProperty("label", "Send me news of " + title + " by e-mail");
        JsonArray options = new JsonArray();
        options.add(option);
        JsonObject attributes = new JsonObject();
        attributes.addProperty("title", "News of " + title);
        attributes.addProperty("description", "The organisers of " + title + " would like to write to you.");
        attributes.add("options", options);
        JsonObject consent = new JsonObject();
        consent.addProperty("id", race.get("id").getAsString() + "-consent");
        consent.addProperty("type", "marketing_consent");
        consent.add("attributes", attributes);
        return consent;
    }

    /**
     * The leaderboard of an event: its participants, ranked by score, the highest first; equal scores share a rank and
     * are in order of the users' ids.
     */
    private void leaderboard(HttpExchange exchange, String eventId) throws IOException {
        Map<Long, String> group = eventId == null ? null : members.get(eventId + "-group");
        if (group == null) {
            send(exchange, 404, error(404, "no leaderboard of event: " + eventId));
            return;
        }
        JsonObject event = all().stream().filter(candidate -> candidate.get("id").getAsString().equals(eventId)).findFirst().get();
        List<Long> participants = new ArrayList<>(group.keySet());
        participants.sort(Comparator.comparingLong((Long participant) -> -score(event, participant))
                .thenComparing(Comparator.naturalOrder()));
        JsonArray entries = new JsonArray();
        JsonArray included = new JsonArray();
        long previousScore = Long.MIN_VALUE;
        long rank = 0;
        for (int i = 0; i < participants.size(); i++) {
            long score = score(event, participants.get(i));
            if (score != previousScore) {
                rank = i + 1;
                previousScore = score;
            }
            String userId = String.valueOf(participants.get(i));
            UserStore.User user = users.find(userId);
            JsonObject userAttributes = new JsonObject();
            userAttributes.addProperty("first_name", user == null ? null : text(user.data, "firstName"));
            userAttributes.addProperty("last_name", user == null ? null : text(user.data, "lastName"));
            userAttributes.addProperty("avatar_url", user == null ? null : text(user.data, "avatarUrl"));
            JsonObject target = new JsonObject();
            target.addProperty("id", userId);
            target.addProperty("type", "user");
            target.add("attributes", userAttributes);
            JsonObject values = new JsonObject();
            values.addProperty("rank", rank);
            values.addProperty("score", score);
            JsonObject entryRelationships = new JsonObject();
            entryRelationships.add("target", relation(userId, "user"));
            JsonObject entry = new JsonObject();
            entry.addProperty("id", eventId + "-" + userId);
            entry.addProperty("type", "leaderboard_entry");
            entry.add("attributes", values);
            entry.add("relationships", entryRelationships);
            included.add(entry);
            included.add(target);
            JsonObject identifier = new JsonObject();
            identifier.addProperty("id", entry.get("id").getAsString());
            identifier.addProperty("type", "leaderboard_entry");
            entries.add(identifier);
        }
        JsonObject entriesRelationship = new JsonObject();
        entriesRelationship.add("data", entries);
        JsonObject relationships = new JsonObject();
        relationships.add("entries", entriesRelationship);
        JsonObject leaderboard = new JsonObject();
        leaderboard.addProperty("id", eventId + "-leaderboard");
        leaderboard.addProperty("type", "event_leaderboard");
        leaderboard.add("attributes", new JsonObject());
        leaderboard.add("relationships", relationships);
        JsonArray data = new JsonArray();
        data.add(leaderboard);
        JsonObject meta = new JsonObject();
        meta.addProperty("overall_count", participants.size());
        JsonObject document = new JsonObject();
        document.add("data", data);
        document.add("included", included);
        document.add("meta", meta);
        document.add("links", new JsonObject());
        send(exchange, 200, document);
    }

    /**
     * The user's achievements: the badge of each challenge the user took part in that has ended with the user's score at
     * its goal (the score as on the leaderboard), earned at its end.
     */
    private void achievements(HttpExchange exchange, String guid, Long userId) throws IOException {
        if (userId == null) {
            send(exchange, 401, error(401, "no valid access token"));
            return;
        }
        UserStore.User user = users.find(guid);
        if (user == null) {
            send(exchange, 404, error(404, "no such user: " + guid));
            return;
        }
        JsonArray data = new JsonArray();
        for (JsonObject challenge : challenges) {
            JsonObject attributes = challenge.getAsJsonObject("attributes");
            JsonObject aggregation = attributes.getAsJsonObject("aggregation");
            long score = score(challenge, user.id);
            if (members.get(groupId(challenge)).containsKey((long) user.id)
                    && attributes.get("end_time").getAsLong() <= System.currentTimeMillis()
                    && score >= aggregation.get("goal").getAsLong()) {
                JsonObject values = new JsonObject();
                values.add("event", relation(challenge.get("id").getAsString(), challenge.get("type").getAsString()).get("data"));
                values.add("target", aggregation.get("goal"));
                values.add("target_metric", aggregation.get("attribute"));
                values.addProperty("score", score);
                values.add("score_metric", aggregation.get("attribute"));
                JsonObject feature = new JsonObject();
                feature.addProperty("type", "challenge_event");
                feature.add("attributes", values);
                JsonArray features = new JsonArray();
                features.add(feature);
                JsonObject badge = new JsonObject();
                badge.add("title", attributes.get("title"));
                badge.addProperty("image_url", "");
                badge.add("earned_at", attributes.get("end_time"));
                badge.add("features", features);
                JsonObject achievement = new JsonObject();
                achievement.addProperty("id", challenge.get("id").getAsString() + "-" + user.guid);
                achievement.addProperty("type", "challenge_achievement");
                achievement.add("attributes", badge);
                data.add(achievement);
            }
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("overall_count", data.size());
        JsonObject document = new JsonObject();
        document.add("data", data);
        document.add("meta", meta);
        document.add("links", new JsonObject());
        send(exchange, 200, document);
    }

    /** The user's score in the event: its aggregation attribute summed over the user's run sessions within its start and end. */
    private long score(JsonObject event, long userId) {
        JsonObject window = event.getAsJsonObject("attributes");
        String metric = window.getAsJsonObject("aggregation").get("attribute").getAsString();
        long score = 0;
        for (JsonObject sample : content.samples) {
            JsonObject session = sample.getAsJsonObject("attributes");
            JsonElement value = session.get(metric);
            if ("run_session".equals(sample.get("type").getAsString()) && String.valueOf(userId).equals(ContentStore.relatedId(sample, "user"))
                    && (session.get("deleted_at") == null || session.get("deleted_at").isJsonNull())
                    && session.get("start_time").getAsLong() >= window.get("start_time").getAsLong()
                    && session.get("end_time").getAsLong() <= window.get("end_time").getAsLong()
                    && value != null && !value.isJsonNull()) {
                score += value.getAsLong();
            }
        }
        return score;
    }

    private static String text(JsonObject object, String key) {
        synchronized (object) {
            JsonElement value = object.get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }

    private static JsonObject memberResource(String memberId, String groupId, long userId) {
        JsonObject attributes = new JsonObject();
        JsonArray roles = new JsonArray();
        roles.add("member");
        attributes.add("roles", roles);
        JsonObject relationships = new JsonObject();
        relationships.add("user", relation(String.valueOf(userId), "user"));
        relationships.add("group", relation(groupId, "event_group"));
        JsonObject member = new JsonObject();
        member.addProperty("id", memberId);
        member.addProperty("type", "group_member");
        member.add("attributes", attributes);
        member.add("relationships", relationships);
        return member;
    }

    /** The challenges with their participants groups included; the bearer's membership as the group's members link. */
    private JsonObject document(List<JsonObject> found, Long userId) {
        JsonArray data = new JsonArray();
        JsonArray included = new JsonArray();
        for (JsonObject challenge : found) {
            JsonObject resource = challenge.deepCopy();
            String groupId = groupId(challenge);
            JsonObject relationships = new JsonObject();
            relationships.add("participants_group", relation(groupId, "event_group"));
            relationships.add("allowed_run_session_sport_types", toMany());
            relationships.add("user_statuses", toMany());
            resource.add("relationships", relationships);
            Map<Long, String> group = members.get(groupId);
            String memberId = userId == null ? null : group.get(userId);
            if (races.contains(challenge)) {
                String statusId = memberId == null ? null : "status-" + memberId;
                if (statusId != null) {
                    relationships.getAsJsonObject("user_statuses").getAsJsonArray("data")
                            .add(relation(statusId, "race_event_user_status").get("data"));
                    included.add(userStatus(statusId, userId));
                }
                if (statusId == null || !consented.contains(statusId)) {
                    JsonObject consent = marketingConsent(challenge);
                    relationships.add("marketing_consent", relation(consent.get("id").getAsString(), "marketing_consent"));
                    included.add(consent);
                }
            }
            JsonObject meta = new JsonObject();
            meta.add("checkin_restrictions", new JsonArray());
            meta.addProperty("overall_count", 0);
            resource.add("meta", meta);
            data.add(resource);

            JsonObject attributes = new JsonObject();
            attributes.addProperty("name", challenge.getAsJsonObject("attributes").get("title").getAsString());
            attributes.addProperty("slug", challenge.getAsJsonObject("attributes").get("slug").getAsString() + "-group");
            attributes.addProperty("member_count", group.size());
            // the app reads a "create" link as "not a member yet"; a member gets its membership as data
            JsonObject groupMembers = new JsonObject();
            JsonObject links = new JsonObject();
            if (memberId == null) {
                links.addProperty("create", "/groups/v1/groups/" + groupId + "/members");
            } else {
                links.addProperty("self", "/groups/v1/groups/" + groupId + "/members/" + memberId);
                JsonArray own = new JsonArray();
                JsonObject identifier = new JsonObject();
                identifier.addProperty("id", memberId);
                identifier.addProperty("type", "group_member");
                own.add(identifier);
                groupMembers.add("data", own);
            }
            groupMembers.add("links", links);
            JsonObject groupRelationships = new JsonObject();
            groupRelationships.add("group_members", groupMembers);
            JsonObject groupResource = new JsonObject();
            groupResource.addProperty("id", groupId);
            groupResource.addProperty("type", "event_group");
            groupResource.add("attributes", attributes);
            groupResource.add("relationships", groupRelationships);
            included.add(groupResource);
        }
        JsonObject meta = new JsonObject();
        meta.add("checkin_restrictions", new JsonArray());
        meta.addProperty("overall_count", found.size());
        JsonObject document = new JsonObject();
        document.add("data", data);
        document.add("included", included);
        document.add("meta", meta);
        document.add("links", new JsonObject());
        return document;
    }

    private static JsonObject toMany() {
        JsonObject relationship = new JsonObject();
        relationship.add("data", new JsonArray());
        return relationship;
    }

    private static JsonObject relation(String id, String type) {
        JsonObject identifier = new JsonObject();
        identifier.addProperty("id", id);
        identifier.addProperty("type", type);
        JsonObject relationship = new JsonObject();
        relationship.add("data", identifier);
        return relationship;
    }

    private static JsonObject single(JsonObject resource) {
        JsonObject document = new JsonObject();
        document.add("data", resource);
        return document;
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
        if (body == null) {
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.api+json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
