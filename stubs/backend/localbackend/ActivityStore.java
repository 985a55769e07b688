// Part of the replacement backend (LocalBackend): a user's sport activities, made from the run sessions that the user's
// sample sync keeps (ContentStore samples), in the sport activity form (times and offsets, duration, pause, calories,
// notes, version, tracking method, the owner and the sport type; a workout's uploaded exercises as its "workout_rounds"
// feature: the exercises of each round in their order, repetition or duration based, with their durations).
//   GET    /sport_activities/v2/users/{guid}/sport_activities?page[number]=&page[size]=&sort=-start_time
//                                       the user's sport activities that are not deleted, newest first with
//                                       sort=-start_time (else oldest first), a page of them with meta.overall_count
//                                       and links.next while more follow; 401 without a token, 404 unknown user
//   GET    /sport_activities/v2/users/{guid}/sport_activities/{id}   that user's sport activity (read by any signed-in
//                                       user, as the feed opens other users' activities); 401, 404 unknown user, or
//                                       no such activity of the user, or deleted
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

public final class ActivityStore {

    private final UserStore users;
    private final ContentStore content;

    ActivityStore(UserStore users, ContentStore content) {
        this.users = users;
        this.content = content;
    }

    /** Serves the request when it is about a user's sport activities; false leaves it to the caller. */
    boolean handle(HttpExchange exchange, String method, String path, String[] parts) throws IOException {
        if (!method.equals("GET") || parts.length != 5 && parts.length != 6 || !path.startsWith("/sport_activities/v2/users/")
                || !parts[4].equals("sport_activities")) {
            return false;
        }
        UserStore.User user = users.find(parts[3]);
        if (users.grantOfHeader(exchange.getRequestHeaders().getFirst("Authorization")) == null) {
            send(exchange, 401, error(401, "no valid access token"));
            return true;
        }
        if (user == null) {
            send(exchange, 404, error(404, "no such user: " + parts[3]));
            return true;
        }
        List<JsonObject> sessions = new ArrayList<>();
        for (JsonObject sample : content.samples) {
            JsonObject attributes = sample.getAsJsonObject("attributes");
            if ("run_session".equals(sample.get("type").getAsString()) && user == users.find(ContentStore.relatedId(sample, "user"))
                    && (attributes.get("deleted_at") == null || attributes.get("deleted_at").isJsonNull())
                    && (parts.length == 5 || parts[5].equals(sample.get("id").getAsString()))) {
                sessions.add(sample);
            }
        }
        if (parts.length == 6) {
            if (sessions.isEmpty()) {
                send(exchange, 404, error(404, "no such sport activity: " + parts[5]));
            } else {
                JsonObject document = new JsonObject();
                document.add("data", sportActivity(sessions.get(0), user));
                send(exchange, 200, document);
            }
            return true;
        }
        Comparator<JsonObject> byStart = Comparator.comparingLong(session -> number(session.getAsJsonObject("attributes"), "start_time"));
        sessions.sort("-start_time".equals(query(exchange, "sort")) ? byStart.reversed() : byStart);
        String number = query(exchange, "page[number]");
        String size = query(exchange, "page[size]");
        int pageNumber = number == null ? 1 : Integer.parseInt(number);
        int pageSize = size == null ? 50 : Integer.parseInt(size);
        int from = (pageNumber - 1) * pageSize;
        JsonArray data = new JsonArray();
        for (int i = from; i >= 0 && i < sessions.size() && i < from + pageSize; i++) {
            data.add(sportActivity(sessions.get(i), user));
        }
        JsonObject document = new JsonObject();
        document.add("data", data);
        JsonObject meta = new JsonObject();
        meta.addProperty("overall_count", sessions.size());
        document.add("meta", meta);
        if (from + pageSize < sessions.size()) {
            JsonObject links = new JsonObject();
            links.addProperty("next", path + "?page[number]=" + (pageNumber + 1) + "&page[size]=" + pageSize
                    + (query(exchange, "sort") == null ? "" : "&sort=" + query(exchange, "sort")));
            document.add("links", links);
        }
        send(exchange, 200, document);
        return true;
    }

    /** The run session as the owner's sport activity. */
    static JsonObject sportActivity(JsonObject session, UserStore.User owner) {
        JsonObject sessionAttributes = session.getAsJsonObject("attributes");
        JsonObject attributes = new JsonObject();
        String[][] names = {{"start_time", "start_time"}, {"start_time_timezone_offset", "start_time_timezone_offset"},
                {"end_time", "end_time"}, {"end_time_timezone_offset", "end_time_timezone_offset"}, {"duration", "duration"},
                {"pause_duration", "pause"}, {"calories", "calories"}, {"notes", "notes"}, {"version", "version"},
                {"updated_at", "updated_at"}};
        for (String[] name : names) {
            JsonElement value = sessionAttributes.get(name[0]);
            if (value != null && !value.isJsonNull()) {
                attributes.add(name[1], value);
            }
        }
        JsonElement manual = sessionAttributes.get("manual");
        attributes.addProperty("tracking_method", manual != null && !manual.isJsonNull() && manual.getAsBoolean() ? "manual" : "tracked");
        attributes.add("features", features(sessionAttributes));
        JsonObject relationships = new JsonObject();
        relationships.add("user", relation(owner.guid, "user"));
        JsonElement sportType = sessionAttributes.get("sport_type_id");
        if (sportType != null && !sportType.isJsonNull()) {
            relationships.add("sport_type", relation(sportType.getAsString(), "sport_type"));
        }
        JsonObject activity = new JsonObject();
        activity.addProperty("id", session.get("id").getAsString());
        activity.addProperty("type", "sport_activity");
        activity.add("attributes", attributes);
        activity.add("relationships", relationships);
        return activity;
    }

    /** The session's features: its workout's rounds when it holds a workout (the sample's workout_data), else none. */
    static JsonArray features(JsonObject sessionAttributes) {
        JsonArray features = new JsonArray();
        JsonElement workoutData = sessionAttributes.get("workout_data");
        if (workoutData == null || !workoutData.isJsonObject()) {
            return features;
        }
        JsonObject data = workoutData.getAsJsonObject();
        List<JsonObject> exercises = new ArrayList<>();
        if (data.get("exercises") != null && data.get("exercises").isJsonArray()) {
            for (JsonElement exercise : data.getAsJsonArray("exercises")) {
                exercises.add(exercise.getAsJsonObject());
            }
        }
        exercises.sort(Comparator.comparingLong((JsonObject exercise) -> number(exercise, "current_round"))
                .thenComparingLong(exercise -> number(exercise, "index_in_round")));
        JsonArray rounds = new JsonArray();
        JsonArray sets = null;
        long round = Long.MIN_VALUE;
        for (JsonObject exercise : exercises) {
            if (sets == null || number(exercise, "current_round") != round) {
                round = number(exercise, "current_round");
                sets = new JsonArray();
                JsonObject roundObject = new JsonObject();
                roundObject.add("sets", sets);
                rounds.add(roundObject);
            }
            JsonObject set = new JsonObject();
            set.addProperty("duration", number(exercise, "duration"));
            if ("pause".equals(string(exercise, "exercise_id"))) {
                set.addProperty("type", "pause");
            } else {
                JsonObject identifier = new JsonObject();
                identifier.addProperty("id", string(exercise, "exercise_id"));
                identifier.addProperty("type", "exercise");
                set.add("exercise", identifier);
                if (exercise.get("target_duration") != null && !exercise.get("target_duration").isJsonNull()) {
                    set.addProperty("type", "duration_based_workout_exercise");
                    set.addProperty("target_duration", number(exercise, "target_duration") * 1000);
                } else {
                    set.addProperty("type", "repetition_based_workout_exercise");
                    set.addProperty("target_repetitions", number(exercise, "target_repetitions"));
                }
            }
            sets.add(set);
        }
        JsonObject workout = new JsonObject();
        workout.addProperty("duration", number(sessionAttributes, "duration"));
        workout.add("rounds", rounds);
        JsonObject attributes = new JsonObject();
        JsonElement incomplete = data.get("workout_incomplete");
        attributes.addProperty("completed", incomplete == null || incomplete.isJsonNull() || !incomplete.getAsBoolean());
        for (String part : new String[]{"warmup", "stretching"}) {
            if (data.get(part + "_duration") != null && !data.get(part + "_duration").isJsonNull()) {
                JsonObject duration = new JsonObject();
                duration.addProperty("duration", number(data, part + "_duration"));
                attributes.add(part, duration);
            }
        }
        attributes.add("workout", workout);
        JsonObject feature = new JsonObject();
        feature.addProperty("type", "workout_rounds");
        feature.add("attributes", attributes);
        features.add(feature);
        return features;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject relation(String id, String type) {
        JsonObject identifier = new JsonObject();
        identifier.addProperty("id", id);
        identifier.addProperty("type", type);
        JsonObject relation = new JsonObject();
        relation.add("data", identifier);
        return relation;
    }

    private static long number(JsonObject attributes, String key) {
        JsonElement value = attributes.get(key);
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
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.api+json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
