// Replacement of the app's own backend, which can't be had here: a small working HTTP server (the JDK's
// com.sun.net.httpserver) on this machine, with an in-memory store (UserStore). It serves only the endpoints that
// the login, consent and app-start jobs call, doing the work on what the app sends:
//   legacy webservice, under WEBSERVICE_PATH (the app's "webserviceUrl" / RtNetworkConfiguration.getApiBaseUrl):
//     POST /auth/checkUserExist         CheckUserExistRequest (email or phone) -> CheckUserExistResponse
//     POST /auth/v2/login/dradatro      LoginV2Request -> LoginV2Response (login by email or phone; registration
//                                       when the login id is unknown and "me" accepts the terms); 401 bad
//                                       credentials or existing user, 422 password not allowed, 400 malformed or
//                                       younger than the country's minimum age, 403 phone not verified
//     GET  /users/me                    MeResponse of the bearer token's user; 401 without a valid token
//     POST /users/{id}                  UserData upload (update); 401, 403 (another user), 404, 409 (email taken)
//   hubs (the app's "hubsUrl" / RtNetworkConfiguration.getUrl), jsonapi / snake case:
//     POST   /users/v3/login_state                             {"email"} -> 200 (known, not blocked) or 404
//     GET    /users/v3/users/{id}?include=avatar,country&fields[user]=...   "user" resource, 404 when unknown
//     POST   /users/v4/oauth2/tokens/refresh                   refresh_token grant -> new tokens; 401 when unknown
//     DELETE /users/v4/oauth2/users/{userId}/access_grants/current   logout of the bearer token; 204
//     POST   /users/v3/auth/password_resets     "password_reset" with email or phone: token sent; 204, 400 unknown
//     PUT    /users/v3/auth/password_resets     with password, password_confirm, token: 204; 400, 403 bad token
//     POST   /users/v3/phone_verifications      "phone_verification" {phone}: code sent by SMS; 201, 400 bad phone
//     PATCH  /users/v3/phone_verifications/{id or phone}   {token}: confirmed; 200, 404 none, 412 bad token
//     GET    /users/v3/registration_constraints?filter[type]=&filter[country.iso]=   min age of the country
//     GET    /user_accounts/v1/users/{guid}/user_account   "user_account" (email_confirmed/valid, tos_accepted_at)
//     PATCH  /user_accounts/v1/users/{guid}/user_account   tos_accepted_at; 401, 403 (another user), 404
//     GET    /consents/v2/consent_definitions?filter[context]=&filter[language]=   "consent_definition" list
//     GET    /consents/v2/users/{guid}/consents            the user's "consent" answers
//     PATCH  /consents/v2/users/{guid}/consents            stores them; 204, 400 unknown definition
//     GET    /abilities/v1/identities/{guid}/abilities.mobile   {name: enabled} of the user
// Mails and SMS are not sent: UserStore keeps them in its outbox and prints them (codes and reset tokens).
// Sign-in services of other companies (facebook, google, ... login providers) are not served: 400.
// Start: new LocalBackend(0).start() in a test or the start command, then BackendSetting.applyTo(backend, the app's
// default SharedPreferences); or standalone: java -cp <classes>:<gson> localbackend.LocalBackend [port].
package localbackend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public final class LocalBackend {

    /** Path of the legacy webservice under the server, as the app's production webservice url has it. */
    public static final String WEBSERVICE_PATH = "/webapps/services";

    private static final Gson GSON = new Gson();

    public final UserStore store = new UserStore();
    private final HttpServer server;
    private ExecutorService executor;

    /** A server on the loopback address; port 0 takes a free one. */
    public LocalBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(WEBSERVICE_PATH, this::handleWebservice);
        server.createContext("/", this::handleHubs);
    }

    public LocalBackend start() {
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "local-backend");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base url of the Retrofit services (the app's hubs url). */
    public String hubsUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + port();
    }

    /** Base url of the legacy webservice (the app's webservice url). */
    public String webserviceUrl() {
        return hubsUrl() + WEBSERVICE_PATH;
    }

    public static void main(String[] args) throws IOException {
        // the server's dispatcher thread keeps the process running
        LocalBackend backend = new LocalBackend(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("webserviceUrl=" + backend.webserviceUrl());
        System.out.println("hubsUrl=" + backend.hubsUrl());
    }

    // ---- legacy webservice (default Gson: camelCase keys) ----

    private void handleWebservice(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(WEBSERVICE_PATH.length());
            String method = exchange.getRequestMethod();
            String[] parts = path.replaceAll("^/+|/+$", "").split("/");
            if (method.equals("POST") && path.equals("/auth/checkUserExist")) {
                checkUserExists(exchange);
            } else if (method.equals("POST") && parts.length == 4 && path.startsWith("/auth/v2/login/")) {
                login(exchange, parts[3]);
            } else if (method.equals("GET") && path.equals("/users/me")) {
                me(exchange);
            } else if (method.equals("POST") && parts.length == 2 && parts[0].equals("users")) {
                uploadUserData(exchange, parts[1]);
            } else {
                send(exchange, 404, error("no such endpoint: " + method + " " + path));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, error(String.valueOf(e)));
        }
    }

    private void checkUserExists(HttpExchange exchange) throws IOException {
        JsonObject request = readObject(exchange);
        String email = request == null ? null : string(request, "email");
        String phone = request == null ? null : string(request, "phone");
        if ((email == null || email.isEmpty()) && (phone == null || phone.isEmpty())) {
            // the other identifiers belong to sign-in services of other companies
            send(exchange, 400, error("email or phone missing"));
            return;
        }
        UserStore.User user = email != null && !email.isEmpty() ? store.findByEmail(email) : store.findByPhone(phone);
        JsonObject response = new JsonObject();
        response.addProperty("exists", user != null);
        if (user != null) {
            response.addProperty("userId", user.id);
        }
        send(exchange, 200, response);
    }

    private void login(HttpExchange exchange, String provider) throws IOException {
        if (!provider.equals("dradatro")) {
            send(exchange, 400, error("login provider not served here: " + provider));
            return;
        }
        JsonObject request = readObject(exchange);
        String username = request == null ? null : string(request, "username");
        String password = request == null ? null : string(request, "password");
        if (username == null || username.trim().isEmpty() || password == null || password.isEmpty()
                || !"password".equals(string(request, "grantType"))) {
            send(exchange, 400, error("username, password and grantType \"password\" are needed"));
            return;
        }
        username = username.trim();
        UserStore.User user = store.findByLoginId(username);
        if (user != null) {
            if (!password.equals(user.password)) {
                send(exchange, 401, error("invalid credentials"));
                return;
            }
        } else {
            JsonObject me = request.get("me") != null && request.get("me").isJsonObject() ? request.getAsJsonObject("me") : null;
            boolean registration = me != null && me.get("agbAccepted") != null && !me.get("agbAccepted").isJsonNull()
                    && me.get("agbAccepted").getAsBoolean();
            if (!registration) {
                send(exchange, 401, error("invalid credentials"));
                return;
            }
            if (!isPasswordAllowed(password)) {
                send(exchange, 422, error("password not allowed"));
                return;
            }
            if (!UserStore.isEmail(username) && !(UserStore.isPhone(username) && store.isPhoneVerified(username))) {
                send(exchange, 403, error("phone number not verified"));
                return;
            }
            if (!store.isOldEnough(string(me, "birthday"), string(me, "countryCode"))) {
                send(exchange, 400, error("younger than the minimum age of the country"));
                return;
            }
            user = store.register(username, password, me);
        }
        UserStore.Grant grant = store.grant(user);
        JsonObject response = new JsonObject();
        response.addProperty("accessToken", grant.accessToken);
        response.addProperty("refreshToken", grant.refreshToken);
        response.addProperty("expiresIn", UserStore.TOKEN_LIFETIME_SECONDS);
        response.addProperty("tokenType", "Bearer");
        synchronized (user) {
            response.add("me", user.data.deepCopy());
        }
        send(exchange, 200, response);
    }

    private void me(HttpExchange exchange) throws IOException {
        UserStore.User user = store.userOf(store.grantOfHeader(exchange.getRequestHeaders().getFirst("Authorization")));
        if (user == null) {
            send(exchange, 401, error("no valid access token"));
            return;
        }
        JsonObject userInfo = new JsonObject();
        synchronized (user) {
            userInfo.add("userData", user.data.deepCopy());
        }
        userInfo.add("userSettings", new JsonObject());
        userInfo.addProperty("dataChanged", false);
        JsonObject response = new JsonObject();
        response.add("userInfo", userInfo);
        response.add("abilities", GSON.toJsonTree(user.abilities));
        send(exchange, 200, response);
    }

    private void uploadUserData(HttpExchange exchange, String id) throws IOException {
        UserStore.Grant grant = store.grantOfHeader(exchange.getRequestHeaders().getFirst("Authorization"));
        if (grant == null) {
            send(exchange, 401, error("no valid access token"));
            return;
        }
        UserStore.User user = store.find(id);
        if (user == null) {
            send(exchange, 404, error("no such user: " + id));
            return;
        }
        if (user.id != grant.userId) {
            send(exchange, 403, error("not your user"));
            return;
        }
        JsonObject changes = readObject(exchange);
        if (changes == null) {
            send(exchange, 400, error("UserData expected"));
            return;
        }
        String email = string(changes, "email");
        UserStore.User owner = email == null ? null : store.findByEmail(email);
        if (owner != null && owner != user) {
            send(exchange, 409, error("email taken"));
            return;
        }
        store.update(user, changes);
        synchronized (user) {
            send(exchange, 200, user.data.deepCopy());
        }
    }

    /** The sign-up password rules: 8 characters, a lower and an upper case letter, a digit and a special character. */
    static boolean isPasswordAllowed(String password) {
        return password.length() >= 8
                && password.matches("(?s).*[a-z].*")
                && password.matches("(?s).*[A-Z].*")
                && password.matches("(?s).*\\d.*")
                && password.matches("(?s).*[ !\"#$%&'()*+,\\-./:;<=>?@\\[\\\\\\]^_`{|}~].*");
    }

    // ---- hubs (jsonapi, snake case) ----

    private void handleHubs(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            String[] parts = path.replaceAll("^/+|/+$", "").split("/");
            if (method.equals("POST") && path.equals("/users/v3/login_state")) {
                loginState(exchange);
            } else if (method.equals("GET") && parts.length == 4 && path.startsWith("/users/v3/users/")) {
                showUser(exchange, parts[3]);
            } else if (method.equals("POST") && path.equals("/users/v4/oauth2/tokens/refresh")) {
                refreshToken(exchange);
            } else if (method.equals("DELETE") && parts.length == 7 && path.startsWith("/users/v4/oauth2/users/")
                    && path.endsWith("/access_grants/current")) {
                logout(exchange, parts[4]);
            } else if ((method.equals("POST") || method.equals("PUT")) && path.equals("/users/v3/auth/password_resets")) {
                passwordReset(exchange, method.equals("PUT"));
            } else if (method.equals("POST") && path.equals("/users/v3/phone_verifications")) {
                startPhoneVerification(exchange);
            } else if (method.equals("PATCH") && parts.length == 4 && path.startsWith("/users/v3/phone_verifications/")) {
                confirmPhoneVerification(exchange, parts[3]);
            } else if (method.equals("GET") && path.equals("/users/v3/registration_constraints")) {
                registrationConstraints(exchange);
            } else if (parts.length == 5 && path.startsWith("/user_accounts/v1/users/") && path.endsWith("/user_account")
                    && (method.equals("GET") || method.equals("PATCH"))) {
                userAccount(exchange, parts[3], method.equals("PATCH"));
            } else if (method.equals("GET") && path.equals("/consents/v2/consent_definitions")) {
                consentDefinitions(exchange);
            } else if (parts.length == 5 && path.startsWith("/consents/v2/users/") && path.endsWith("/consents")
                    && (method.equals("GET") || method.equals("PATCH"))) {
                consents(exchange, parts[3], method.equals("PATCH"));
            } else if (method.equals("GET") && parts.length == 5 && path.startsWith("/abilities/v1/identities/")
                    && path.endsWith("/abilities.mobile")) {
                abilities(exchange, parts[3]);
            } else {
                send(exchange, 404, jsonApiError(404, "no such endpoint: " + method + " " + path));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, jsonApiError(500, String.valueOf(e)));
        }
    }

    private void loginState(HttpExchange exchange) throws IOException {
        JsonObject request = readObject(exchange);
        String email = request == null ? null : string(request, "email");
        if (email == null || store.findByEmail(email) == null) {
            send(exchange, 404, jsonApiError(404, "no user with this email"));
            return;
        }
        // no reason: the user is not blocked
        JsonObject response = new JsonObject();
        response.addProperty("email", email);
        send(exchange, 200, response);
    }

    private void showUser(HttpExchange exchange, String id) throws IOException {
        UserStore.User user = store.find(id);
        if (user == null) {
            send(exchange, 404, jsonApiError(404, "no such user: " + id));
            return;
        }
        Map<String, String> query = query(exchange);
        List<String> include = query.containsKey("include") ? Arrays.asList(query.get("include").split(",")) : Arrays.<String>asList();
        List<String> fields = query.containsKey("fields[user]") ? Arrays.asList(query.get("fields[user]").split(",")) : null;

        JsonObject data;
        synchronized (user) {
            data = user.data.deepCopy();
        }
        JsonObject attributes = new JsonObject();
        putField(attributes, fields, "guid", user.guid);
        putField(attributes, fields, "first_name", string(data, "firstName"));
        putField(attributes, fields, "last_name", string(data, "lastName"));
        putField(attributes, fields, "avatar_url", string(data, "avatarUrl"));
        putField(attributes, fields, "country_code", string(data, "countryCode"));
        if (data.has("createdAt") && (fields == null || fields.contains("created_at"))) {
            attributes.add("created_at", data.get("createdAt"));
        }

        JsonObject resource = new JsonObject();
        resource.addProperty("id", String.valueOf(user.id));
        resource.addProperty("type", "user");
        resource.add("attributes", attributes);
        JsonObject relationships = new JsonObject();
        JsonArray included = new JsonArray();
        String avatarUrl = string(data, "avatarUrl");
        if (include.contains("avatar") && avatarUrl != null) {
            JsonObject avatar = new JsonObject();
            avatar.addProperty("url", avatarUrl);
            related(relationships, included, "avatar", "avatar-" + user.id, avatar);
        }
        String countryCode = string(data, "countryCode");
        if (include.contains("country") && countryCode != null) {
            JsonObject country = new JsonObject();
            country.addProperty("iso", countryCode);
            related(relationships, included, "country", countryCode, country);
        }
        if (relationships.size() > 0) {
            resource.add("relationships", relationships);
        }
        JsonObject response = new JsonObject();
        response.add("data", resource);
        if (included.size() > 0) {
            response.add("included", included);
        }
        send(exchange, 200, response);
    }

    private void refreshToken(HttpExchange exchange) throws IOException {
        JsonObject request = readObject(exchange);
        if (request == null || !"refresh_token".equals(string(request, "grant_type"))) {
            send(exchange, 400, jsonApiError(400, "grant_type \"refresh_token\" expected"));
            return;
        }
        UserStore.Grant grant = store.refresh(string(request, "refresh_token"));
        if (grant == null) {
            send(exchange, 401, jsonApiError(401, "unknown refresh token"));
            return;
        }
        JsonObject response = new JsonObject();
        response.addProperty("access_token", grant.accessToken);
        response.addProperty("refresh_token", grant.refreshToken);
        response.addProperty("expires_in", UserStore.TOKEN_LIFETIME_SECONDS);
        response.addProperty("token_type", "Bearer");
        send(exchange, 200, response);
    }

    private void logout(HttpExchange exchange, String userId) throws IOException {
        UserStore.Grant grant = store.grantOfHeader(exchange.getRequestHeaders().getFirst("Authorization"));
        if (grant == null) {
            send(exchange, 401, jsonApiError(401, "no valid access token"));
            return;
        }
        UserStore.User user = store.find(userId);
        if (user == null || user.id != grant.userId) {
            send(exchange, 403, jsonApiError(403, "not your access grant"));
            return;
        }
        store.revoke(grant);
        send(exchange, 204, null);
    }

    /** A reset request (email or phone) or, with [confirm], its confirmation with the token and new password. */
    private void passwordReset(HttpExchange exchange, boolean confirm) throws IOException {
        JsonObject attributes = attributes(readObject(exchange), "password_reset");
        String email = attributes == null ? null : string(attributes, "email");
        String phone = attributes == null ? null : string(attributes, "phone");
        UserStore.User user = email != null ? store.findByEmail(email) : phone != null ? store.findByPhone(phone) : null;
        if (user == null) {
            send(exchange, 400, jsonApiError(400, "no user with this email or phone"));
            return;
        }
        if (!confirm) {
            store.startPasswordReset(user, email == null);
            send(exchange, 204, null);
            return;
        }
        String token = store.passwordResetToken(user);
        String password = string(attributes, "password");
        if (token == null || password == null || !password.equals(string(attributes, "password_confirm"))
                || !isPasswordAllowed(password)) {
            send(exchange, 400, jsonApiError(400, "no reset pending, or the passwords differ or are not allowed"));
            return;
        }
        if (!token.equals(string(attributes, "token"))) {
            send(exchange, 403, jsonApiError(403, "wrong token"));
            return;
        }
        store.resetPassword(user, password);
        send(exchange, 204, null);
    }

    private void startPhoneVerification(HttpExchange exchange) throws IOException {
        JsonObject attributes = attributes(readObject(exchange), "phone_verification");
        String phone = attributes == null ? null : string(attributes, "phone");
        if (!UserStore.isPhone(phone)) {
            send(exchange, 400, jsonApiError(400, "not a phone number"));
            return;
        }
        send(exchange, 201, single(phoneVerification(store.startPhoneVerification(phone))));
    }

    /** The app puts the phone number into the path; the verification's own id is taken as well. */
    private void confirmPhoneVerification(HttpExchange exchange, String idOrPhone) throws IOException {
        JsonObject request = readObject(exchange);
        JsonObject attributes = attributes(request, "phone_verification");
        UserStore.PhoneVerification verification = store.findPhoneVerification(idOrPhone);
        if (verification == null) {
            send(exchange, 404, jsonApiError(404, "no phone verification " + idOrPhone));
            return;
        }
        if (attributes == null || !verification.token.equals(string(attributes, "token"))) {
            send(exchange, 412, jsonApiError(412, "wrong verification code"));
            return;
        }
        if (verification.confirmedAt == null) {
            verification.confirmedAt = System.currentTimeMillis();
        }
        send(exchange, 200, single(phoneVerification(verification)));
    }

    private static JsonObject phoneVerification(UserStore.PhoneVerification verification) {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("phone", verification.phone);
        attributes.addProperty("created_at", verification.createdAt);
        attributes.addProperty("sent_at", verification.createdAt);
        if (verification.confirmedAt != null) {
            attributes.addProperty("confirmed_at", verification.confirmedAt);
        }
        return resource(verification.id, "phone_verification", attributes);
    }

    private void registrationConstraints(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String type = query.get("filter[type]");
        String country = query.get("filter[country.iso]");
        JsonArray data = new JsonArray();
        JsonArray included = new JsonArray();
        if ((type == null || type.equals("min_age_registration_constraint")) && country != null && !country.isEmpty()) {
            JsonObject attributes = new JsonObject();
            attributes.addProperty("min_age", store.minAge(country));
            JsonObject constraint = resource("min_age-" + country, "min_age_registration_constraint", attributes);
            JsonObject iso = new JsonObject();
            iso.addProperty("iso", country);
            JsonArray includedHere = new JsonArray();
            JsonObject relationships = new JsonObject();
            related(relationships, includedHere, "country", country, iso);
            constraint.add("relationships", relationships);
            if (query.containsKey("include") && Arrays.asList(query.get("include").split(",")).contains("country")) {
                included.addAll(includedHere);
            }
            data.add(constraint);
        }
        JsonObject response = new JsonObject();
        response.add("data", data);
        if (included.size() > 0) {
            response.add("included", included);
        }
        send(exchange, 200, response);
    }

    private void userAccount(HttpExchange exchange, String guid, boolean update) throws IOException {
        UserStore.User user = ownUser(exchange, guid);
        if (user == null) {
            return;
        }
        if (update) {
            JsonObject attributes = attributes(readObject(exchange), "user_account");
            JsonElement tosAcceptedAt = attributes == null ? null : attributes.get("tos_accepted_at");
            if (tosAcceptedAt == null || tosAcceptedAt.isJsonNull()) {
                send(exchange, 400, jsonApiError(400, "tos_accepted_at missing"));
                return;
            }
            user.tosAcceptedAt = tosAcceptedAt.getAsLong();
        }
        JsonObject attributes = new JsonObject();
        synchronized (user) {
            attributes.add("email_confirmed", user.data.get("isEmailConfirmed"));
            attributes.add("email_valid", user.data.get("emailValid"));
        }
        if (user.tosAcceptedAt != null) {
            attributes.addProperty("tos_accepted_at", user.tosAcceptedAt);
        }
        send(exchange, 200, single(resource(user.guid, "user_account", attributes)));
    }

    /** The definitions of the context (a country code; or of every country) in the language, else in English. */
    private void consentDefinitions(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String context = query.get("filter[context]");
        String language = query.getOrDefault("filter[language]", "en");
        JsonArray data = new JsonArray();
        for (String lookFor : new String[]{language, "en"}) {
            for (UserStore.ConsentDefinition definition : store.consentDefinitions) {
                if (definition.language.equalsIgnoreCase(lookFor)
                        && (definition.context == null || definition.context.equalsIgnoreCase(context))) {
                    JsonObject attributes = new JsonObject();
                    attributes.addProperty("title", definition.title);
                    attributes.addProperty("short_text", definition.shortText);
                    attributes.addProperty("consent", definition.consent);
                    attributes.addProperty("pre_selected", definition.preSelected);
                    attributes.addProperty("language", definition.language);
                    data.add(resource(definition.id, "consent_definition", attributes));
                }
            }
            if (data.size() > 0) {
                break;
            }
        }
        JsonObject response = new JsonObject();
        response.add("data", data);
        send(exchange, 200, response);
    }

    private void consents(HttpExchange exchange, String guid, boolean update) throws IOException {
        UserStore.User user = ownUser(exchange, guid);
        if (user == null) {
            return;
        }
        if (update) {
            JsonObject request = readObject(exchange);
            JsonElement resources = request == null ? null : request.get("data");
            if (resources == null || !resources.isJsonArray()) {
                send(exchange, 400, jsonApiError(400, "a list of consents expected"));
                return;
            }
            Map<String, Boolean> answers = new HashMap<>();
            for (JsonElement element : resources.getAsJsonArray()) {
                JsonObject resource = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
                JsonObject attributes = attributes(single(resource), "consent");
                String id = string(resource, "id");
                JsonElement accepted = attributes == null ? null : attributes.get("accepted");
                if (id == null || store.consentDefinition(id) == null || accepted == null || accepted.isJsonNull()) {
                    send(exchange, 400, jsonApiError(400, "not a consent of a known definition: " + id));
                    return;
                }
                answers.put(id, accepted.getAsBoolean());
            }
            user.consents.putAll(answers);
            send(exchange, 204, null);
            return;
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, Boolean> answer : user.consents.entrySet()) {
            UserStore.ConsentDefinition definition = store.consentDefinition(answer.getKey());
            JsonObject attributes = new JsonObject();
            attributes.addProperty("consent", definition == null ? null : definition.consent);
            attributes.addProperty("accepted", answer.getValue());
            data.add(resource(answer.getKey(), "consent", attributes));
        }
        JsonObject response = new JsonObject();
        response.add("data", data);
        send(exchange, 200, response);
    }

    private void abilities(HttpExchange exchange, String guid) throws IOException {
        UserStore.User user = ownUser(exchange, guid);
        if (user != null) {
            send(exchange, 200, GSON.toJsonTree(user.abilities));
        }
    }

    /** The user of the guid when the bearer token is this user's; else answers 401, 404 or 403 and gives null. */
    private UserStore.User ownUser(HttpExchange exchange, String guid) throws IOException {
        UserStore.Grant grant = store.grantOfHeader(exchange.getRequestHeaders().getFirst("Authorization"));
        if (grant == null) {
            send(exchange, 401, jsonApiError(401, "no valid access token"));
            return null;
        }
        UserStore.User user = store.find(guid);
        if (user == null) {
            send(exchange, 404, jsonApiError(404, "no such user: " + guid));
            return null;
        }
        if (user.id != grant.userId) {
            send(exchange, 403, jsonApiError(403, "not your user"));
            return null;
        }
        return user;
    }

    /** The attributes of the single resource of a jsonapi request, when it has the type; else null. */
    private static JsonObject attributes(JsonObject request, String type) {
        JsonElement data = request == null ? null : request.get("data");
        if (data != null && data.isJsonArray() && data.getAsJsonArray().size() == 1) {
            data = data.getAsJsonArray().get(0);
        }
        if (data == null || !data.isJsonObject() || !type.equals(string(data.getAsJsonObject(), "type"))) {
            return null;
        }
        JsonElement attributes = data.getAsJsonObject().get("attributes");
        return attributes != null && attributes.isJsonObject() ? attributes.getAsJsonObject() : new JsonObject();
    }

    private static JsonObject resource(String id, String type, JsonObject attributes) {
        JsonObject resource = new JsonObject();
        resource.addProperty("id", id);
        resource.addProperty("type", type);
        resource.add("attributes", attributes);
        return resource;
    }

    private static JsonObject single(JsonObject resource) {
        JsonObject document = new JsonObject();
        document.add("data", resource);
        return document;
    }

    private static void putField(JsonObject attributes, List<String> fields, String name, String value) {
        if (value != null && (fields == null || fields.contains(name))) {
            attributes.addProperty(name, value);
        }
    }

    private static void related(JsonObject relationships, JsonArray included, String type, String id, JsonObject attributes) {
        JsonObject identifier = new JsonObject();
        identifier.addProperty("id", id);
        identifier.addProperty("type", type);
        JsonObject relationship = new JsonObject();
        relationship.add("data", identifier);
        relationships.add(type, relationship);
        JsonObject resource = identifier.deepCopy();
        resource.add("attributes", attributes);
        included.add(resource);
    }

    // ---- plumbing ----

    private static JsonObject readObject(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, read);
        }
        try {
            JsonElement json = JsonParser.parseString(bytes.toString("UTF-8"));
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int equals = pair.indexOf('=');
            String key = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
            String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            query.put(key, value);
        }
        return query;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static JsonObject jsonApiError(int status, String title) {
        JsonObject error = new JsonObject();
        error.addProperty("status", String.valueOf(status));
        error.addProperty("title", title);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject response = new JsonObject();
        response.add("errors", errors);
        return response;
    }

    private static void send(HttpExchange exchange, int code, JsonElement body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
            return;
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
