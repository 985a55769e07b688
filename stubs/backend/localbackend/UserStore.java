// Replacement of the app's own backend (its user data): the in-memory store of LocalBackend. Users, their
// passwords and the access grants (access and refresh tokens) given at login live here while the server runs.
package localbackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class UserStore {

    /** Lifetime of an access token in seconds, as the login and refresh answers state it. */
    public static final long TOKEN_LIFETIME_SECONDS = 86400L;

    /** A stored user: the profile in the legacy webservice's UserData shape (camelCase keys) and the password. */
    public static final class User {
        public final int id;
        public final String guid;
        public volatile String password;
        public final JsonObject data;

        User(int id, String guid, String password, JsonObject data) {
            this.id = id;
            this.guid = guid;
            this.password = password;
            this.data = data;
        }

        public String email() {
            JsonElement email = data.get("email");
            return email == null || email.isJsonNull() ? null : email.getAsString();
        }
    }

    /** One access grant: what a login or a refresh hands out. */
    public static final class Grant {
        public final int userId;
        public final String accessToken;
        public final String refreshToken;

        Grant(int userId, String accessToken, String refreshToken) {
            this.userId = userId;
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
        }
    }

    private final AtomicInteger nextId = new AtomicInteger(1000);
    private final Map<Integer, User> users = new ConcurrentHashMap<>();
    private final Map<String, Grant> grantsByAccessToken = new ConcurrentHashMap<>();
    private final Map<String, Grant> grantsByRefreshToken = new ConcurrentHashMap<>();

    /** The user with this email (compared without case), or null. */
    public User findByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (User user : users.values()) {
            if (email.equalsIgnoreCase(user.email())) {
                return user;
            }
        }
        return null;
    }

    /** The user with this numeric id or guid, or null. */
    public User find(String idOrGuid) {
        if (idOrGuid == null) {
            return null;
        }
        for (User user : users.values()) {
            if (idOrGuid.equals(String.valueOf(user.id)) || idOrGuid.equals(user.guid)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Registers a user from the "me" part of a login request (LoginV2RequestMe: email, names, birthday as
     * yyyy-MM-dd, gender, height, weight, countryCode, locale, timeZone, agbAccepted, ...).
     */
    public synchronized User register(String email, String password, JsonObject me) {
        int id = nextId.incrementAndGet();
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        String guid = UUID.randomUUID().toString();
        data.addProperty("guid", guid);
        data.addProperty("email", email);
        for (String key : new String[]{"firstName", "lastName", "gender", "countryCode", "locale", "timeZone",
                "acquisitionSource", "serviceRegion", "agbAccepted", "height", "weight"}) {
            JsonElement value = me == null ? null : me.get(key);
            if (value != null && !value.isJsonNull()) {
                data.add(key, value);
            }
        }
        // The app reads the gender code of every login answer; an account made without one is "prefer not to say".
        if (!data.has("gender")) {
            data.addProperty("gender", "P");
        }
        JsonElement birthday = me == null ? null : me.get("birthday");
        if (birthday != null && !birthday.isJsonNull()) {
            Long millis = parseDay(birthday.getAsString());
            if (millis != null) {
                data.addProperty("birthday", millis);
            }
        }
        data.addProperty("unit", 0);
        data.addProperty("registered", true);
        data.addProperty("isEmailConfirmed", false);
        data.addProperty("emailValid", true);
        data.addProperty("createdAt", System.currentTimeMillis());
        User user = new User(id, guid, password, data);
        users.put(id, user);
        return user;
    }

    /**
     * Takes over the fields of an uploaded UserData: every field that is sent and not null, except the ones the
     * server owns (id, guid, registration and creation time).
     */
    public void update(User user, JsonObject changes) {
        synchronized (user) {
            for (Map.Entry<String, JsonElement> entry : changes.entrySet()) {
                String key = entry.getKey();
                if (entry.getValue().isJsonNull() || key.equals("id") || key.equals("guid")
                        || key.equals("registered") || key.equals("createdAt")) {
                    continue;
                }
                user.data.add(key, entry.getValue());
            }
        }
    }

    /** A new access grant for the user. */
    public Grant grant(User user) {
        Grant grant = new Grant(user.id, UUID.randomUUID().toString(), UUID.randomUUID().toString());
        grantsByAccessToken.put(grant.accessToken, grant);
        grantsByRefreshToken.put(grant.refreshToken, grant);
        return grant;
    }

    /** The grant of an "Authorization: Bearer <token>" header, or null. */
    public Grant grantOfHeader(String authorization) {
        if (authorization == null) {
            return null;
        }
        String token = authorization.trim();
        int space = token.indexOf(' ');
        if (space >= 0) {
            token = token.substring(space + 1).trim();
        }
        return grantsByAccessToken.get(token);
    }

    /** Swaps the grant of a refresh token for a new one; null when the refresh token is unknown. */
    public Grant refresh(String refreshToken) {
        Grant old = refreshToken == null ? null : grantsByRefreshToken.get(refreshToken);
        if (old == null) {
            return null;
        }
        revoke(old);
        User user = users.get(old.userId);
        return user == null ? null : grant(user);
    }

    public void revoke(Grant grant) {
        grantsByAccessToken.remove(grant.accessToken);
        grantsByRefreshToken.remove(grant.refreshToken);
    }

    public User userOf(Grant grant) {
        return grant == null ? null : users.get(grant.userId);
    }

    private static Long parseDay(String day) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(day).getTime();
        } catch (ParseException e) {
            return null;
        }
    }
}
