// Part of the replacement of the app's own backend (see LocalBackend): the users' notification settings, as the
// notification settings service keeps them (job 37, the settings screens of notificationsettings):
//   GET   /notification_settings/v1/notification_category_group_surrogates   the bearer's settings: the category
//         groups, their categories and each category's channels (value "on"/"off") included; 401 without a token
//   PATCH /notification_settings/v1/notification_channels/{id}   "notification_channel" {value: on|off} of one of the
//         bearer's channels: stored; 200 with the channel, 400 bad value, 401, 403 (another user's), 404 unknown
// The catalogue (groups and categories, English names) is made up; channels start "on", but the Followers ones "off".
package localbackend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class NotificationSettingsStore {

    /** Group name -> its categories, each {key, name}; each category has a push and an e-mail channel. */
    private static final String[][][] CATALOGUE = {
            {{"Training"}, {"workout_reminders", "Workout reminders"}, {"training_plan", "Training plan"}},
            {{"Community"}, {"followers", "Followers"}},
    };
    private static final String[][] CHANNELS = {{"push", "Push notifications"}, {"email", "E-mail"}};

    private static final Gson GSON = new Gson();

    /** Categories whose channels start "off". */
    private static final String OFF_AT_FIRST = "followers";

    /** Channel id ("<user id>-<category key>-<channel key>") -> value; channels not in it have their first value. */
    private final Map<String, String> values = new HashMap<>();

    /** The stored value of the user's channel of the category, "on" or "off". */
    public synchronized String value(int userId, String categoryKey, String channelKey) {
        return values.getOrDefault(userId + "-" + categoryKey + "-" + channelKey, OFF_AT_FIRST.equals(categoryKey) ? "off" : "on");
    }

    void serve(HttpExchange exchange, String method, String[] parts, UserStore users) throws IOException {
        UserStore.Grant grant = users.grantOfHeader(exchange.getRequestHeaders().getFirst("Authorization"));
        if (grant == null) {
            send(exchange, 401, error(401, "no valid access token"));
        } else if (method.equals("GET") && parts.length == 3 && parts[2].equals("notification_category_group_surrogates")) {
            send(exchange, 200, settings(grant.userId));
        } else if (method.equals("PATCH") && parts.length == 4 && parts[2].equals("notification_channels")) {
            updateChannel(exchange, grant.userId, parts[3]);
        } else {
            send(exchange, 404, error(404, "no such endpoint: " + method + " " + exchange.getRequestURI().getPath()));
        }
    }

    private synchronized JsonObject settings(int userId) {
        JsonArray data = new JsonArray();
        JsonArray included = new JsonArray();
        for (int g = 0; g < CATALOGUE.length; g++) {
            JsonArray categories = new JsonArray();
            for (int c = 1; c < CATALOGUE[g].length; c++) {
                String key = CATALOGUE[g][c][0];
                JsonArray channels = new JsonArray();
                for (String[] channel : CHANNELS) {
                    String id = userId + "-" + key + "-" + channel[0];
                    channels.add(identifier(id, "notification_channel_surrogate"));
                    JsonObject attributes = new JsonObject();
                    attributes.addProperty("name", channel[1]);
                    attributes.addProperty("key", channel[0]);
                    attributes.addProperty("display_type", "toggle");
                    attributes.addProperty("value", value(userId, key, channel[0]));
                    included.add(resource(id, "notification_channel_surrogate", attributes, null, null));
                }
                categories.add(identifier(key, "notification_category_surrogate"));
                JsonObject attributes = new JsonObject();
                attributes.addProperty("name", CATALOGUE[g][c][1]);
                attributes.addProperty("key", key);
                attributes.add("permissions", new JsonArray());
                included.add(resource(key, "notification_category_surrogate", attributes, "channels", channels));
            }
            JsonObject attributes = new JsonObject();
            attributes.addProperty("name", CATALOGUE[g][0][0]);
            data.add(resource("group-" + g, "notification_category_group_surrogate", attributes, "categories", categories));
        }
        JsonObject document = new JsonObject();
        document.add("data", data);
        document.add("included", included);
        return document;
    }

    private void updateChannel(HttpExchange exchange, int userId, String id) throws IOException {
        String[] idParts = id.split("-", 3);
        if (idParts.length != 3 || !isChannel(idParts[1], idParts[2])) {
            send(exchange, 404, error(404, "no such notification channel: " + id));
            return;
        }
        if (!idParts[0].equals(String.valueOf(userId))) {
            send(exchange, 403, error(403, "not your notification channel"));
            return;
        }
        String value = null;
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("data");
            JsonElement element = data.getAsJsonObject("attributes").get("value");
            value = element == null || element.isJsonNull() ? null : element.getAsString();
        } catch (RuntimeException e) {
            // no channel resource sent
        }
        if (!"on".equals(value) && !"off".equals(value)) {
            send(exchange, 400, error(400, "value must be on or off"));
            return;
        }
        synchronized (this) {
            values.put(id, value);
        }
        JsonObject attributes = new JsonObject();
        attributes.addProperty("value", value);
        JsonObject document = new JsonObject();
        document.add("data", resource(id, "notification_channel", attributes, null, null));
        send(exchange, 200, document);
    }

    private static boolean isChannel(String categoryKey, String channelKey) {
        boolean category = false;
        for (String[][] group : CATALOGUE) {
            for (int c = 1; c < group.length; c++) {
                category |= group[c][0].equals(categoryKey);
            }
        }
        return category && (channelKey.equals(CHANNELS[0][0]) || channelKey.equals(CHANNELS[1][0]));
    }

    private static JsonObject identifier(String id, String type) {
        JsonObject identifier = new JsonObject();
        identifier.addProperty("id", id);
        identifier.addProperty("type", type);
        return identifier;
    }

    private static JsonObject resource(String id, String type, JsonObject attributes, String relationship, JsonArray related) {
        JsonObject resource = identifier(id, type);
        resource.add("attributes", attributes);
        JsonObject relationships = new JsonObject();
        if (relationship != null) {
            JsonObject data = new JsonObject();
            data.add("data", related);
            relationships.add(relationship, data);
        }
        resource.add("relationships", relationships);
        return resource;
    }

    private static JsonObject error(int status, String title) {
        JsonObject error = new JsonObject();
        error.addProperty("status", String.valueOf(status));
        error.addProperty("title", title);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject document = new JsonObject();
        document.add("errors", errors);
        return document;
    }

    private static void send(HttpExchange exchange, int code, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
