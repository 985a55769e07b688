// Replacement of the app's own backend (its user data): the in-memory store of LocalBackend. Users, their
// passwords and the access grants (access and refresh tokens) given at login live here while the server runs, with
// the pending password resets and phone verifications, the messages "sent" for them (no mail or SMS is sent from
// here: they are kept in the outbox and printed), the registration constraints and the consent definitions.
package localbackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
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
        /** When the user accepted the terms of service (millis), or null. */
        public volatile Long tosAcceptedAt;
        /** The abilities of the user (name -> enabled); none until the user is given one. */
        public final Map<String, Boolean> abilities = new ConcurrentHashMap<>();
        /** The user's answers to consent definitions (definition id -> accepted). */
        public final Map<String, Boolean> consents = new ConcurrentHashMap<>();
        /** Whether the user has premium (social profiles show it): false, as nothing is bought here, unless a test sets it. */
        public volatile boolean premium;

        User(int id, String guid, String password, JsonObject data) {
            this.id = id;
            this.guid = guid;
            this.password = password;
            this.data = data;
        }

        public String email() {
            return text("email");
        }

        public String phone() {
            return text("phone");
        }

        private String text(String key) {
            synchronized (this) {
                JsonElement value = data.get(key);
                return value == null || value.isJsonNull() ? null : value.getAsString();
            }
        }
    }

    /** A phone verification: the code sent by SMS to the phone, and when it was confirmed. */
    public static final class PhoneVerification {
        public final String id;
        public final String phone;
        public final String token;
        public final long createdAt;
        public volatile Long confirmedAt;

        PhoneVerification(String id, String phone, String token, long createdAt) {
            this.id = id;
            this.phone = phone;
            this.token = token;
            this.createdAt = createdAt;
        }
    }

    /** A consent the users are asked for: its context (a country code; null for every country) and texts. */
    public static final class ConsentDefinition {
        public final String id;
        public final String context;
        public final String language;
        public final String consent;
        public final String title;
        public final String shortText;
        public final boolean preSelected;

        public ConsentDefinition(String id, String context, String language, String consent, String title,
                                 String shortText, boolean preSelected) {
            this.id = id;
            this.context = context;
            this.language = language;
            this.consent = consent;
            this.title = title;
            this.shortText = shortText;
            this.preSelected = preSelected;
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
    private final Map<Integer, String> passwordResetTokens = new ConcurrentHashMap<>();
    private final List<PhoneVerification> phoneVerifications = new CopyOnWriteArrayList<>();
    private final SecureRandom random = new SecureRandom();

    /** The messages the backend would send: {recipient (email or phone), text}, oldest first. */
    public final List<String[]> outbox = new CopyOnWriteArrayList<>();

    /** Minimum age to register, by country code ("*" for the countries without their own). */
    public final Map<String, Integer> minAgeByCountry = new ConcurrentHashMap<>();

    public final List<ConsentDefinition> consentDefinitions = new CopyOnWriteArrayList<>();

    public UserStore() {
        // the backend's configuration: the age of consent to data processing that GDPR sets unless a country sets
        // its own, and one marketing consent asked in every country
        minAgeByCountry.put("*", 16);
        consentDefinitions.add(new ConsentDefinition("marketing-email-heart", null, "en", "marketing_email_heart",
                "Newsletter", "Send me news and offers by email.", false));
    }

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

    /** The user with this phone number (compared without spaces), or null. */
    public User findByPhone(String phone) {
        if (phone == null) {
            return null;
        }
        for (User user : users.values()) {
            if (user.phone() != null && normalPhone(phone).equals(normalPhone(user.phone()))) {
                return user;
            }
        }
        return null;
    }

    /** The user of a login id: an email, or else a phone number. */
    public User findByLoginId(String loginId) {
        return isEmail(loginId) ? findByEmail(loginId) : findByPhone(loginId);
    }

    public static boolean isEmail(String loginId) {
        return loginId != null && loginId.contains("@");
    }

    public static boolean isPhone(String phone) {
        return phone != null && normalPhone(phone).matches("\\+?[0-9]{6,15}");
    }

    private static String normalPhone(String phone) {
        return phone.replaceAll("[\\s()-]", "");
    }

    /** All stored users, oldest first. */
    public List<User> all() {
        List<User> all = new ArrayList<>(users.values());
        all.sort((a, b) -> Integer.compare(a.id, b.id));
        return all;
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
    public synchronized User register(String loginId, String password, JsonObject me) {
        int id = nextId.incrementAndGet();
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        String guid = UUID.randomUUID().toString();
        data.addProperty("guid", guid);
        if (isEmail(loginId)) {
            data.addProperty("email", loginId);
        } else {
            // registered by phone: the phone is verified before (isPhoneVerified)
            data.addProperty("phone", loginId);
            data.addProperty("phoneValid", true);
            data.addProperty("isPhoneConfirmed", true);
        }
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
        if (data.has("email")) {
            data.addProperty("isEmailConfirmed", false);
            data.addProperty("emailValid", true);
        }
        long now = System.currentTimeMillis();
        data.addProperty("createdAt", now);
        User user = new User(id, guid, password, data);
        // a registration carries the acceptance of the terms of service
        user.tosAcceptedAt = now;
        users.put(id, user);
        return user;
    }

    /**
     * Takes over the fields of an uploaded UserData: every field that is sent and not null, except the ones the
     * server owns (id, guid, registration and creation time, whether the email and phone are confirmed).
     */
    public void update(User user, JsonObject changes) {
        synchronized (user) {
            for (Map.Entry<String, JsonElement> entry : changes.entrySet()) {
                String key = entry.getKey();
                if (entry.getValue().isJsonNull() || key.equals("id") || key.equals("guid")
                        || key.equals("registered") || key.equals("createdAt")
                        || key.equals("isEmailConfirmed") || key.equals("isPhoneConfirmed")) {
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

    /** Deletes the user's account: the user and every access grant of it. */
    public void delete(User user) {
        users.remove(user.id);
        grantsByAccessToken.values().removeIf(grant -> grant.userId == user.id);
        grantsByRefreshToken.values().removeIf(grant -> grant.userId == user.id);
    }

    public void revoke(Grant grant) {
        grantsByAccessToken.remove(grant.accessToken);
        grantsByRefreshToken.remove(grant.refreshToken);
    }

    public User userOf(Grant grant) {
        return grant == null ? null : users.get(grant.userId);
    }

    /** Whether a person born on this day (yyyy-MM-dd) is old enough to register in the country; true when unknown. */
    public boolean isOldEnough(String birthday, String countryCode) {
        Long millis = birthday == null ? null : parseDay(birthday);
        if (millis == null) {
            return true;
        }
        Calendar latest = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        latest.add(Calendar.YEAR, -minAge(countryCode));
        return millis <= latest.getTimeInMillis();
    }

    public int minAge(String countryCode) {
        Integer minAge = countryCode == null ? null : minAgeByCountry.get(countryCode.toUpperCase(Locale.ROOT));
        return minAge != null ? minAge : minAgeByCountry.getOrDefault("*", 0);
    }

    // ---- password resets and phone verifications ----

    /** Starts a password reset: a new token, sent to the user's email (a link's token) or phone (an SMS code). */
    public void startPasswordReset(User user, boolean byPhone) {
        String token = byPhone ? smsCode() : UUID.randomUUID().toString();
        passwordResetTokens.put(user.id, token);
        send(byPhone ? user.phone() : user.email(), "password reset token: " + token);
    }

    /** The pending reset's token of the user, or null. */
    public String passwordResetToken(User user) {
        return passwordResetTokens.get(user.id);
    }

    /** Ends the pending reset with the new password. */
    public void resetPassword(User user, String password) {
        passwordResetTokens.remove(user.id);
        user.password = password;
    }

    public PhoneVerification startPhoneVerification(String phone) {
        PhoneVerification verification = new PhoneVerification(UUID.randomUUID().toString(), phone, smsCode(),
                System.currentTimeMillis());
        phoneVerifications.add(verification);
        send(phone, "verification code: " + verification.token);
        return verification;
    }

    /** The verification of this id, or else the latest one of this phone number; null when there is none. */
    public PhoneVerification findPhoneVerification(String idOrPhone) {
        PhoneVerification latest = null;
        for (PhoneVerification verification : phoneVerifications) {
            if (verification.id.equals(idOrPhone)) {
                return verification;
            }
            if (isPhone(idOrPhone) && normalPhone(idOrPhone).equals(normalPhone(verification.phone))) {
                latest = verification;
            }
        }
        return latest;
    }

    /** Whether a verification of this phone number was confirmed. */
    public boolean isPhoneVerified(String phone) {
        for (PhoneVerification verification : phoneVerifications) {
            if (verification.confirmedAt != null && normalPhone(phone).equals(normalPhone(verification.phone))) {
                return true;
            }
        }
        return false;
    }

    /** The text of the last message sent to the recipient, or null. */
    public String lastMessageTo(String recipient) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i)[0].equals(recipient)) {
                return outbox.get(i)[1];
            }
        }
        return null;
    }

    private void send(String recipient, String text) {
        outbox.add(new String[]{recipient, text});
        System.out.println("[local backend] message to " + recipient + ": " + text);
    }

    private String smsCode() {
        return String.format(Locale.US, "%06d", random.nextInt(1_000_000));
    }

    public ConsentDefinition consentDefinition(String id) {
        for (ConsentDefinition definition : consentDefinitions) {
            if (definition.id.equals(id)) {
                return definition;
            }
        }
        return null;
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
