// Part of the replacement backend (LocalBackend): the gamification service's personal records, worked out from the
// run sessions that the user's sample sync keeps (ContentStore samples). For each scope (the session's sport type:
// the app's workouts, sport type 81, count as strength_training; every session also counts for all_sports) the
// records are the longest distance, the longest duration and the most calories of one session, each related to
// the session ("sample") that holds it; a removed record leaves that session out of that record, so the next best
// session holds it.
//   GET    /gamification/v3/users/{guid}/records?page[number]=&page[size]=&sort=-achievement_time&filter[uh_only]=
//                                       the user's records, newest first when sorted so; with uh_only=false the
//                                       scope's records that no session holds yet are listed too, without a
//                                       sample; 401 without a token, 404 unknown user
//   DELETE /gamification/v3/users/{guid}/records/{id}   the bearer's own record removed; 204, 401, 403 another
//                                       user's, 404 no such record
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class RecordStore {

    /** The records kept for each scope, by the run session's attribute that each takes the greatest of. */
    private static final String[][] RECORDS = {{"distance", "distance"}, {"duration", "duration"}, {"calories", "calories"}};

    private final UserStore users;
    private final ContentStore content;
    /** Removed records, as "sessionId/scope/name": that session no longer holds that record. */
    private final Set<String> removed = ConcurrentHashMap.newKeySet();

    RecordStore(UserStore users, ContentStore content) {
        this.users = users;
        this.content = content;
    }

    /** Serves the request when it is about records; false leaves it to the caller. */
    boolean handle(HttpExchange exchange, String method, String path, String[] parts) throws IOException {
        if (parts.length < 5 || !path.startsWith("/gamification/v3/users/") || !parts[4].equals("records")) {
            return false;
        }
        UserStore.Grant grant = users.grantOfHeader(exchange.getRequestHeaders().getFirst("Authorization"));
        UserStore.User user = users.find(parts[3]);
        if (grant == null) {
            send(exchange, 401, error(401, "no valid access token"));
        } else if (user == null) {
            send(exchange, 404, error(404, "no such user: " + parts[3]));
        } else if (method.equals("GET") && parts.length == 5) {
            List<JsonObject> records = records(user, !"true".equals(query(exchange, "filter[uh_only]")));
            if ("-achievement_time".equals(query(exchange, "sort"))) {
                records.sort(Comparator.comparingLong((JsonObject record) ->
                        record.getAsJsonObject("attributes").get("achievement_time").getAsLong()).reversed());
            }
            String number = query(exchange, "page[number]");
            String size = query(exchange, "page[size]");
            int pageSize = size == null ? records.size() : Integer.parseInt(size);
            int from = number == null ? 0 : (Integer.parseInt(number) - 1) * pageSize;
            JsonArray data = new JsonArray();
            for (int i = from; i >= 0 && i < records.size() && i < from + pageSize; i++) {
                data.add(records.get(i));
            }
            JsonObject document = new JsonObject();
            document.add("data", data);
            send(exchange, 200, document);
        } else if (method.equals("DELETE") && parts.length == 6) {
            if (user.id != grant.userId) {
                send(exchange, 403, error(403, "not your record"));
                return true;
            }
            for (JsonObject record : records(user, false)) {
                JsonElement sample = record.getAsJsonObject("relationships").get("sample");
                if (record.get("id").getAsString().equals(parts[5]) && sample != null) {
                    JsonObject attributes = record.getAsJsonObject("attributes");
                    removed.add(sample.getAsJsonObject().getAsJsonObject("data").get("id").getAsString() + "/"
                            + attributes.get("scope").getAsString() + "/" + attributes.get("name").getAsString());
                    send(exchange, 204, null);
                    return true;
                }
            }
            send(exchange, 404, error(404, "no such record: " + parts[5]));
        } else {
            send(exchange, 405, error(405, "not allowed: " + method));
        }
        return true;
    }

    /** The user's records, worked out from the user's run sessions that are not deleted; id "scope.name". */
    private List<JsonObject> records(UserStore.User user, boolean withUnheld) {
        List<JsonObject> sessions = new ArrayList<>();
        for (JsonObject sample : content.samples) {
            JsonObject attributes = sample.getAsJsonObject("attributes");
            if ("run_session".equals(sample.get("type").getAsString()) && String.valueOf(user.id).equals(ContentStore.relatedId(sample, "user"))
                    && (attributes.get("deleted_at") == null || attributes.get("deleted_at").isJsonNull())) {
                sessions.add(sample);
            }
        }
        List<String> scopes = new ArrayList<>();
        for (JsonObject session : sessions) {
            String scope = scope(session);
            if (scope != null && !scopes.contains(scope)) {
                scopes.add(scope);
            }
        }
        if (!sessions.isEmpty()) {
            scopes.add("all_sports");
        }
        List<JsonObject> records = new ArrayList<>();
        for (String scope : scopes) {
            for (String[] record : RECORDS) {
                JsonObject best = null;
                long bestValue = 0;
                for (JsonObject session : sessions) {
                    long value = number(session, record[1]);
                    if (value > bestValue && (scope.equals("all_sports") || scope.equals(scope(session)))
                            && !removed.contains(session.get("id").getAsString() + "/" + scope + "/" + record[0])) {
                        best = session;
                        bestValue = value;
                    }
                }
                if (best == null && !withUnheld) {
                    continue;
                }
                JsonObject attributes = new JsonObject();
                attributes.addProperty("scope", scope);
                attributes.addProperty("name", record[0]);
                attributes.addProperty("value", String.valueOf(bestValue));
                attributes.addProperty("achievement_time", best == null ? 0 : number(best, "end_time"));
                attributes.addProperty("user_guid", user.guid);
                JsonObject resource = new JsonObject();
                resource.addProperty("id", scope + "." + record[0]);
                resource.addProperty("type", "user_record");
                resource.add("attributes", attributes);
                JsonObject relationships = new JsonObject();
                if (best != null) {
                    JsonObject identifier = new JsonObject();
                    identifier.addProperty("id", best.get("id").getAsString());
                    identifier.addProperty("type", "run_session");
                    JsonObject relationship = new JsonObject();
                    relationship.add("data", identifier);
                    relationships.add("sample", relationship);
                }
                resource.add("relationships", relationships);
                records.add(resource);
            }
        }
        return records;
    }

    /** The records' scope of a session's sport type: strength_training for the app's workouts (81), else none. */
    private static String scope(JsonObject session) {
        return number(session, "sport_type_id") == 81 ? "strength_training" : null;
    }

    private static long number(JsonObject session, String key) {
        JsonElement value = session.getAsJsonObject("attributes").get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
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
