// Part of the replacement backend (LocalBackend): the privacy of the users' social profiles (a "profile_privacy"
// resource as the app's PrivacySettingsStructure reads it: access "public" or "private", and a version that each
// change must raise by one). A profile is public at version 0 until its user changes it.
//   GET    /social_network/v1/social_profiles/{guid}/privacy   the bearer's own profile privacy; 401 without a valid
//                                       token, 403 another user's, 404 unknown user
//   PUT    /social_network/v1/social_profiles/{guid}/privacy   {access, version}: stored when the version is the
//                                       stored one + 1; 200, 401, 403, 404, 409 another version, 422 an access other
//                                       than public or private
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

public final class AccountStore {

    /** A profile's privacy: who may see it and the version of the last change. */
    public static final class Privacy {
        public final String access;
        public final int version;

        Privacy(String access, int version) {
            this.access = access;
            this.version = version;
        }
    }

    /** The changed profile privacies: user guid -> privacy (others are public, version 0). */
    private final Map<String, Privacy> privacies = new ConcurrentHashMap<>();

    private final UserStore users;

    AccountStore(UserStore users) {
        this.users = users;
    }

    /** The privacy of a user's profile. */
    public Privacy privacy(String guid) {
        return privacies.getOrDefault(guid, new Privacy("public", 0));
    }

    /** Serves the request when it is about a profile's privacy; false leaves it to the caller. */
    boolean handle(HttpExchange exchange, String method, String path, String[] parts) throws IOException {
        if (parts.length != 5 || !path.startsWith("/social_network/v1/social_profiles/") || !parts[4].equals("privacy")
                || !(method.equals("GET") || method.equals("PUT"))) {
            return false;
        }
        UserStore.Grant grant = users.grantOfHeader(exchange.getRequestHeaders().getFirst("Authorization"));
        UserStore.User viewer = grant == null ? null : users.find(String.valueOf(grant.userId));
        UserStore.User user = users.find(parts[3]);
        if (viewer == null) {
            send(exchange, 401, error(401, "no valid access token"));
        } else if (user == null) {
            send(exchange, 404, error(404, "no such user: " + parts[3]));
        } else if (!user.guid.equals(viewer.guid)) {
            send(exchange, 403, error(403, "the privacy of another user's profile"));
        } else if (method.equals("GET")) {
            send(exchange, 200, document(user.guid, privacy(user.guid)));
        } else {
            JsonObject attributes = attributes(readObject(exchange));
            String access = attributes == null || !attributes.has("access") ? null : attributes.get("access").getAsString();
            int version = attributes == null || !attributes.has("version") ? -1 : attributes.get("version").getAsInt();
            Privacy stored = privacy(user.guid);
            if (!"public".equals(access) && !"private".equals(access)) {
                send(exchange, 422, error(422, "access must be public or private"));
            } else if (version != stored.version + 1) {
                send(exchange, 409, error(409, "VERSION_CONFLICT: stored version is " + stored.version));
            } else {
                Privacy changed = new Privacy(access, version);
                privacies.put(user.guid, changed);
                send(exchange, 200, document(user.guid, changed));
            }
        }
        return true;
    }

    private static JsonObject document(String guid, Privacy privacy) {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("access", privacy.access);
        attributes.addProperty("version", privacy.version);
        JsonObject resource = new JsonObject();
        resource.addProperty("id", guid);
        resource.addProperty("type", "profile_privacy");
        resource.add("attributes", attributes);
        JsonObject document = new JsonObject();
        document.add("data", resource);
        return document;
    }

    /** The attributes of the request's resource ("data" as one resource or a list of one). */
    private static JsonObject attributes(JsonObject request) {
        JsonElement data = request == null ? null : request.get("data");
        if (data != null && data.isJsonArray() && data.getAsJsonArray().size() > 0) {
            data = data.getAsJsonArray().get(0);
        }
        return data != null && data.isJsonObject() && data.getAsJsonObject().has("attributes")
                ? data.getAsJsonObject().getAsJsonObject("attributes") : null;
    }

    private static JsonObject readObject(HttpExchange exchange) throws IOException {
        boolean gzip = "gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"));
        try (InputStream in = gzip ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody()) {
            JsonElement json = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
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
