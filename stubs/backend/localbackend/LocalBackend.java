// Replacement of the app's own backend, which can't be had here: a small working HTTP server (the JDK's
// com.sun.net.httpserver) on this machine, with in-memory stores (UserStore, ContentStore). It serves only the
// endpoints that the login, consent, app-start, content-sync and account jobs call, doing the work on what the app sends:
//   legacy webservice, under WEBSERVICE_PATH (the app's "webserviceUrl" / RtNetworkConfiguration.getApiBaseUrl):
//     POST /auth/checkUserExist         CheckUserExistRequest (email or phone) -> CheckUserExistResponse
//     POST /auth/v2/login/dradatro      LoginV2Request -> LoginV2Response (login by email or phone; registration
//                                       when the login id is unknown and "me" accepts the terms); 401 bad
//                                       credentials or existing user, 422 password not allowed, 400 malformed or
//                                       younger than the country's minimum age, 403 phone not verified
//     GET  /users/me                    MeResponse of the bearer token's user; 401 without a valid token
//     POST /users/{id}                  UserData upload (update); 401, 403 (another user), 404, 409 (email taken)
//     POST /assets/upload               a workout photo (multipart: its form fields and the "asset" file) -> {assetId};
//                                       kept in ContentStore assets; 401
//   hubs (the app's "hubsUrl" / RtNetworkConfiguration.getUrl), jsonapi / snake case:
//     POST   /users/v3/login_state                             {"email"} -> 200 (known, not blocked) or 404
//     GET    /users/v3/users/{id}?include=avatar,country&fields[user]=...   "user" resource, 404 when unknown
//     POST   /users/v4/oauth2/tokens/refresh                   refresh_token grant -> new tokens; 401 when unknown
//     DELETE /users/v4/oauth2/users/{userId}/access_grants/current   logout of the bearer token; 204
//     POST   /users/v3/auth/password_resets     "password_reset" with email or phone: token sent; 204, 400 unknown
//     PUT    /users/v3/auth/password_resets     with password, password_confirm, token: 204; 400, 403 bad token
//     POST   /users/v3/phone_verifications      "phone_verification" {phone}: code sent by SMS; 201, 400 bad phone
//     PATCH  /users/v3/phone_verifications/{id or phone}   {token}: confirmed; 200, 404 none, 412 bad token
//     POST   /users/v1/search                  "user_search" {search_parameter, search_type, page {number, size}}: the
//                                       stored users whose name holds a term ("name") or whose email is one
//                                       ("any_email"), related as its "users" and included; 400 another type, 401
//     GET    /users/v3/registration_constraints?filter[type]=&filter[country.iso]=   min age of the country
//     GET    /user_accounts/v1/users/{guid}/user_account   "user_account" (email_confirmed/valid, tos_accepted_at)
//     PATCH  /user_accounts/v1/users/{guid}/user_account   tos_accepted_at; 401, 403 (another user), 404
//     GET    /consents/v2/consent_definitions?filter[context]=&filter[language]=   "consent_definition" list
//     GET    /consents/v2/users/{guid}/consents            the user's "consent" answers
//     PATCH  /consents/v2/users/{guid}/consents            stores them; 204, 400 unknown definition
//     GET    /abilities/v1/identities/{guid}/abilities.mobile   {name: enabled} of the user
//     POST   /user_accounts/v1/users/{guid}/account_deletion   deletes the bearer's own account (user, grants,
//                                       connections); 201, 401, 403 (another user), 404
//     GET    /social_network/v1/users/{guid}/user_social_connections/{inbound|outbound}?filter[status]=&page[size]=
//                                       the user's connections with the other users' social profiles (and their
//                                       connections with the bearer) included and meta.overall_count (the follow
//                                       request count); 401 without a token, 404
//     GET    /social/v1/users/{id}/friendships?filter[status]=&filter[initiator]=&filter[updated_at.gt]=   the bearer's
//                                       (legacy) friendships, oldest change first, paged, friends included
//     PATCH  /social/v1/users/{id}/friendships/{friendshipId}   accepts a request the user got; 403 a request it sent
//     DELETE /social/v1/users/{id}/friendships/{friendshipId}   declines a request / ends a friendship; 204
//     POST   /social_network/v1/social_connections   a follow of the "target" by the bearer: "following" at once;
//                                       201, 401, 404 unknown target, 409 followed already, 422 oneself
//     GET    /social_network/v1/social_profiles/{guid}?include=inbound_connection,outbound_connection   a user's
//                                       social profile as the bearer sees it (names, counts, premium, the connections between
//                                       them); 401, 404
//     POST   /community_management/v1/reports   a "user_report" of the target by the bearer: kept (ContentStore
//                                       userReports); 201, 401, 403 in another's name, 404 unknown target, 422
//     POST   /social/v2/users/{guid}/suggestions/friends   the sources of follow suggestions (not read): links to them
//     GET    /social/v2/users/{guid}/friend_suggestions   the bearer's follow suggestions: its followers it does not
//                                       follow ("follow_back"), users included; 401, 403 (another user), 404
//   entity-sync downloads (filter[type], filter[updated_at.gt], filter[unscoped], sort, page[size]/page[number],
//   Accept-Language; changed resources oldest first, links.next while more pages follow), from ContentStore:
//     GET    /workouts/v3/exercise_surrogates              the content catalogue's exercises
//     GET    /workouts/v3/workout_surrogates               its workouts
//     GET    /workouts/v3/users/{guid}/personalized_workout_list_surrogates   the workout lists of the workouts tab's
//                                       sections (ui_section) that the user gets: the catalogue's; 401/403/404
//     GET    /external_partners/v1/external_partner_info_surrogates   the partner infos (none at first)
//     GET    /workouts/v3/workout_lists?filter[~owner_user_id]=&filter[~owner_content_provider_id]=   the bearer's
//                                       lists and the content provider's (the workouts tab's archives)
//     GET    /workouts/v3/workout_surrogates?filter[~owner_user_id]=&filter[type]=custom_workout   the bearer's custom workouts
//     POST   /workouts/v3/workouts           a custom workout of the bearer; 201, 409 ID_CONFLICT, 403 another owner
//     PATCH  /workouts/v3/workouts/{id}      its attributes; version must be stored + 1 (409 VERSION_CONFLICT), 404, 403
//     DELETE /workouts/v3/workouts/{id}      marked deleted; 204, 404, 403
//     POST   /workouts/v3/workout_lists      a list of the bearer's (bookmarks); 201, 409 ID_CONFLICT, 403 another owner
//     PATCH  /workouts/v3/workout_lists/{id}  its items; version must be stored + 1 (409 VERSION_CONFLICT), 404, 403
//     GET    /content/images/{name}                        a one-colour placeholder PNG for the catalogue's images
//     GET    /sections/{section}/pages/{page}?region=      a server-driven (Latte) page (ContentStore: section 8's
//                                       "home", one text item); 404 for others
//   the user's uploads (resources service), by the user's numeric id; 401/403/404 as above:
//     GET    /resources/v1/users/{id}/training_plan_statuses[/{statusId}]   with training weeks and assessment tests
//                                       included
//     POST   /resources/v1/users/{id}/training_plan_statuses                 kept; 201 with server times, lock_version
//     PATCH  /resources/v1/users/{id}/training_plan_statuses/{statusId}      merged; 409 on a stale lock_version
//     POST   /resources/v1/users/{id}/training_plan_statuses/{statusId}/{training_weeks|assessment_tests}
//     PATCH  /resources/v1/users/{id}/training_plan_statuses/{statusId}/{training_weeks|assessment_tests}/{id}
//     POST   /samples/v2/users/{id}/samples/sync.json   the sample sync: the uploaded samples (data, included) are kept
//                                       (ContentStore samples); answers the user's others changed since meta.last_updated_at
//   the sport activities service (v2), made from the run sessions that the sample sync keeps:
//     GET    /sport_activities/v2/sport_activities/{id}   the run session of that id as a sport activity (times,
//                                       duration, pause, calories, notes, tracking method, sport type, owner's guid,
//                                       a workout's rounds as its workout_rounds feature); 401, 404
//   the statistics service, worked out from the run sessions that the sample sync keeps:
//     GET    /statistics/v1/statistics?filter[user.guid]=&filter[active_time.gt]=&filter[active_time.lt]=&group_by=
//                                       each listed user's sessions active within the times: per user (and per sport
//                                       type with group_by=sport_type_id) a "statistics" resource (user_guid,
//                                       sport_type_id, count, total_distance, total_duration, metric: "distance" when
//                                       the sessions went any distance, else "duration"); 400, 401, 404 unknown user
//   the photos service:
//     GET    /photos/v1/samples/{id}/sample_photos   the workout photos uploaded for that sample (ContentStore assets),
//                                       each a "sample_photo" whose url is a placeholder image; 401, 404
//   a user's sport activities (the run sessions as sport activities, paged): ActivityStore, whose header lists them.
//   challenges and virtual races (events service) and the members of their participant groups: EventStore, see there.
//   the groups service's own groups (show, members, join) and the running community's events: GroupStore, see there.
//   the privacy of the users' social profiles (GET, PUT): AccountStore, whose header lists them.
//   the news feed (feed shares, the social feed) and the appendix's comments and likes: FeedStore, see there.
//   notification settings (GET category groups, PATCH a channel): NotificationSettingsStore, whose header lists them.
//   the membership (loyalty club) backend (markets, their levels, members): MembershipStore, whose header lists them.
//   personal records (list, remove), worked out from the kept run sessions: RecordStore, whose header lists them.
// Mails and SMS are not sent: UserStore keeps them in its outbox and prints them (codes and reset tokens).
// Sign-in services of other companies (facebook, google, ... login providers) are not served: 400.
// Start: new LocalBackend(0).start() in a test or the start command, then BackendSetting.applyTo(backend, the app's
// default SharedPreferences); or standalone: java -cp <classes>:<gson> localbackend.LocalBackend [port]. Every server
// started in one process serves the same data (STORE, CONTENT).
package localbackend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

public final class LocalBackend {

    /** Path of the legacy webservice under the server, as the app's production webservice url has it. */
    public static final String WEBSERVICE_PATH = "/webapps/services";

    private static final Gson GSON = new Gson();

    // One set of data per process: every server started in it (each app start of a test run starts one) serves the
    // same users and content, as one backend does for every start of the app.
    static final UserStore STORE = new UserStore();
    static final ContentStore CONTENT = new ContentStore();
    static final EventStore EVENTS = new EventStore(STORE, CONTENT);
    static final GroupStore GROUPS = new GroupStore(STORE);
    static final NotificationSettingsStore NOTIFICATION_SETTINGS = new NotificationSettingsStore();
    static final MembershipStore MEMBERSHIP = new MembershipStore(STORE);
    static final FeedStore FEED = new FeedStore(STORE, CONTENT);
    static final RecordStore RECORDS = new RecordStore(STORE, CONTENT);
    public static final AccountStore ACCOUNT = new AccountStore(STORE);

    public final UserStore store = STORE;
    public final ContentStore content = CONTENT;
    public final EventStore events = EVENTS;
    public final GroupStore groups = GROUPS;
    public final NotificationSettingsStore notificationSettings = NOTIFICATION_SETTINGS;
    public final MembershipStore membership = MEMBERSHIP;
    public final RecordStore records = RECORDS;
    private final ActivityStore activities = new ActivityStore(STORE, CONTENT);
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
            } else if (method.equals("POST") && path.equals("/assets/upload")) {
                uploadAsset(exchange);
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

    private void uploadAsset(HttpExchange exchange) throws IOException {
        if (store.grantOfHeader(exchange.getRequestHeaders().getFirst("Authorization")) == null) {
            send(exchange, 401, error("no valid access token"));
            return;
        }
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        // ISO-8859-1 keeps one char per byte, so the photo's size is the length of its part
        String body = new String(readBytes(exchange), StandardCharsets.ISO_8859_1);
        JsonObject asset = new JsonObject();
        for (String part : body.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int nameStart = part.indexOf("name=\"");
            if (headerEnd < 0 || nameStart < 0 || nameStart > headerEnd) {
                continue;
            }
            String name = part.substring(nameStart + 6, part.indexOf('"', nameStart + 6));
            String value = part.substring(headerEnd + 4, part.length() - 2);
            if (name.equals("asset")) {
                asset.addProperty("size", value.length());
            } else {
                asset.addProperty(name, value);
            }
        }
        synchronized (content.assets) {
            asset.addProperty("assetId", content.assets.size() + 1);
            content.assets.add(asset);
        }
        JsonObject response = new JsonObject();
        response.add("assetId", asset.get("assetId"));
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
            } else if (method.equals("POST") && path.equals("/users/v1/search")) {
                searchUsers(exchange);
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
            } else if (method.equals("POST") && parts.length == 5 && path.startsWith("/user_accounts/v1/users/")
                    && path.endsWith("/account_deletion")) {
                deleteAccount(exchange, parts[3]);
            } else if (method.equals("GET") && parts.length == 6 && path.startsWith("/social_network/v1/users/")
                    && parts[4].equals("user_social_connections")) {
                socialConnections(exchange, parts[3], parts[5]);
            } else if (method.equals("GET") && parts.length == 4 && path.startsWith("/social_network/v1/social_profiles/")) {
                socialProfile(exchange, parts[3]);
            } else if (method.equals("POST") && path.equals("/community_management/v1/reports")) {
                reportUser(exchange);
            } else if (parts.length >= 5 && path.startsWith("/social/v1/users/") && parts[4].equals("friendships")
                    && (method.equals("GET") && parts.length == 5 || (method.equals("PATCH") || method.equals("DELETE")) && parts.length == 6)) {
                friendships(exchange, method, parts[3], parts.length == 6 ? parts[5] : null);
            } else if (method.equals("POST") && path.equals("/social_network/v1/social_connections")) {
                follow(exchange);
            } else if (method.equals("POST") && parts.length == 6 && path.startsWith("/social/v2/users/")
                    && path.endsWith("/suggestions/friends")) {
                if (ownUser(exchange, parts[3]) != null) {
                    JsonObject links = new JsonObject();
                    links.addProperty("suggestions", hubsUrl() + "/social/v2/users/" + parts[3] + "/friend_suggestions");
                    JsonObject answer = new JsonObject();
                    answer.add("data", new JsonArray());
                    answer.add("links", links);
                    send(exchange, 201, answer);
                }
            } else if (method.equals("GET") && parts.length == 5 && path.startsWith("/social/v2/users/")
                    && parts[4].equals("friend_suggestions")) {
                friendSuggestions(exchange, parts[3]);
            } else if (FEED.handle(exchange, method, path, parts)) {
                // the news feed's posts and their comments and likes (FeedStore)
            } else if (method.equals("GET") && parts.length == 5 && path.startsWith("/workouts/v3/users/")
                    && parts[4].equals("personalized_workout_list_surrogates")) {
                if (ownUser(exchange, parts[3]) != null) {
                    changedResources(exchange, content.content, "personalized_workout_list_surrogate");
                }
            } else if (path.equals("/workouts/v3/workout_lists") || (parts.length == 4 && path.startsWith("/workouts/v3/workout_lists/"))) {
                workoutLists(exchange, method, parts.length == 4 ? parts[3] : null);
            } else if (method.equals("GET") && path.equals("/external_partners/v1/external_partner_info_surrogates")) {
                changedResources(exchange, content.partners, "external_partner_info_surrogate");
            } else if (method.equals("GET") && path.equals("/workouts/v3/exercise_surrogates")) {
                changedResources(exchange, content.content, "exercise_surrogate");
            } else if (path.equals("/workouts/v3/workouts") || (parts.length == 4 && path.startsWith("/workouts/v3/workouts/"))
                    || (method.equals("GET") && path.equals("/workouts/v3/workout_surrogates")
                    && query(exchange).containsKey("filter[~owner_user_id]"))) {
                customWorkouts(exchange, method, parts.length == 4 && parts[2].equals("workouts") ? parts[3] : null);
            } else if (method.equals("GET") && path.equals("/workouts/v3/workout_surrogates")) {
                changedResources(exchange, content.content, "workout_surrogate");
            } else if (parts.length >= 5 && path.startsWith("/resources/v1/users/") && parts[4].equals("training_plan_statuses")) {
                trainingPlans(exchange, method, parts);
            } else if (method.equals("POST") && parts.length == 6 && path.startsWith("/samples/v2/users/") && parts[5].equals("sync.json")) {
                syncSamples(exchange, parts[3]);
            } else if (method.equals("GET") && parts.length == 4 && parts[0].equals("sections") && parts[2].equals("pages")) {
                JsonObject page = content.lattePage(parts[1], parts[3]);
                send(exchange, page == null ? 404 : 200, page == null ? jsonApiError(404, "no such page: " + path) : page);
            } else if (method.equals("GET") && parts.length == 4 && path.startsWith("/sport_activities/v2/sport_activities/")) {
                sportActivity(exchange, parts[3]);
            } else if (method.equals("GET") && parts.length == 5 && path.startsWith("/photos/v1/samples/") && parts[4].equals("sample_photos")) {
                samplePhotos(exchange, parts[3]);
            } else if (method.equals("GET") && path.equals("/statistics/v1/statistics")) {
                statistics(exchange);
            } else if (method.equals("GET") && parts.length == 3 && path.startsWith("/content/images/")) {
                image(exchange, parts[2]);
            } else if (parts.length >= 3 && parts[0].equals("notification_settings") && parts[1].equals("v1")) {
                notificationSettings.serve(exchange, method, parts, store);
            } else if (membership.handle(exchange, method, parts)) {
                // the membership (loyalty club) backend (MembershipStore)
            } else if (groups.handle(exchange, method, path, parts)) {
                // the groups service's own groups (GroupStore)
            } else if (activities.handle(exchange, method, path, parts)) {
                // a user's sport activities, from the kept run sessions (ActivityStore)
            } else if (records.handle(exchange, method, path, parts)) {
                // the user's personal records, from the kept run sessions (RecordStore)
            } else if (ACCOUNT.handle(exchange, method, path, parts)) {
                // the privacy of the users' social profiles (AccountStore)
            } else if (events.handle(exchange, method, path, parts)) {
                // the challenges and their participant groups (EventStore)
            } else {
                send(exchange, 404, jsonApiError(404, "no such endpoint: " + method + " " + path));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, jsonApiError(500, String.valueOf(e)));
        }
    }

    /**
     * A search of the stored users, oldest first: by "name" (a term found, without case, in the first and last name) or
     * by "any_email" (an email among the terms), a page of them (page number from 1, size), with meta.more_data_available.
     */
    private void searchUsers(HttpExchange exchange) throws IOException {
        if (store.grantOfHeader(exchange.getRequestHeaders().getFirst("Authorization")) == null) {
            send(exchange, 401, jsonApiError(401, "no valid access token"));
            return;
        }
        JsonObject search = attributes(readObject(exchange), "user_search");
        String type = search == null ? null : string(search, "search_type");
        if (!"name".equals(type) && !"any_email".equals(type)) {
            send(exchange, 400, jsonApiError(400, "a user_search by name or any_email is needed"));
            return;
        }
        List<String> terms = new ArrayList<>();
        if (search.get("search_parameter") instanceof JsonArray parameters) {
            parameters.forEach(term -> terms.add(term.getAsString().toLowerCase()));
        }
        List<UserStore.User> found = new ArrayList<>();
        for (UserStore.User user : store.all()) {
            String name;
            synchronized (user) {
                name = (string(user.data, "firstName") + " " + string(user.data, "lastName")).toLowerCase();
            }
            String email = user.email() == null ? null : user.email().toLowerCase();
            if (type.equals("name") ? terms.stream().anyMatch(term -> !term.isBlank() && name.contains(term)) : terms.contains(email)) {
                found.add(user);
            }
        }
        JsonObject page = search.get("page") instanceof JsonObject given ? given : new JsonObject();
        Map<String, String> paging = Map.of("page[number]", String.valueOf(page.has("number") ? page.get("number").getAsInt() : 1),
                "page[size]", String.valueOf(page.has("size") ? page.get("size").getAsInt() : DEFAULT_PAGE_SIZE));
        JsonArray users = new JsonArray();
        JsonArray included = new JsonArray();
        for (UserStore.User user : page(found, paging)) {
            JsonObject identifier = new JsonObject();
            identifier.addProperty("id", String.valueOf(user.id));
            identifier.addProperty("type", "user");
            users.add(identifier);
            JsonObject attributes = new JsonObject();
            synchronized (user) {
                attributes.addProperty("guid", user.guid);
                attributes.addProperty("first_name", string(user.data, "firstName"));
                attributes.addProperty("last_name", string(user.data, "lastName"));
                attributes.addProperty("avatar_url", string(user.data, "avatarUrl"));
                attributes.addProperty("country_code", string(user.data, "countryCode"));
            }
            included.add(resource(String.valueOf(user.id), "user", attributes));
        }
        JsonObject related = new JsonObject();
        related.add("data", users);
        JsonObject relationships = new JsonObject();
        relationships.add("users", related);
        JsonObject answer = resource(UUID.randomUUID().toString(), "user_search", search);
        answer.add("relationships", relationships);
        JsonArray data = new JsonArray();
        data.add(answer);
        JsonObject meta = new JsonObject();
        meta.addProperty("more_data_available", pageNumber(paging) * pageSize(paging) < found.size());
        send(exchange, 200, document(data, included, meta, null));
    }

    /** The account deletion of the bearer token's own user: the user, its grants and connections are gone. */
    private void deleteAccount(HttpExchange exchange, String guid) throws IOException {
        UserStore.User user = ownUser(exchange, guid);
        if (user == null) {
            return;
        }
        store.delete(user);
        content.forget(user.guid, String.valueOf(user.id));
        content.userResources.removeIf(resource -> user.guid.equals(ContentStore.relatedId(resource, "owner")));
        JsonObject deletion = new JsonObject();
        deletion.addProperty("id", user.guid);
        deletion.addProperty("type", "account_deletion");
        send(exchange, 201, single(deletion));
    }

    /**
     * The user's connections in a direction ("inbound": others following or asking to follow the user), filtered by
     * filter[status], page[size] of them (page[number] from 1), with the other users' social profiles included and
     * meta.overall_count of all that match. Each profile relates the connections between its owner and the bearer, named
     * from the profile's side as the app's list reads them (SocialConnectionClasses.toSocialUsers): inbound_connection
     * the bearer's connection to the owner, outbound_connection the owner's to the bearer.
     */
    private void socialConnections(HttpExchange exchange, String guid, String direction) throws IOException {
        UserStore.Grant grant = store.grantOfHeader(exchange.getRequestHeaders().getFirst("Authorization"));
        UserStore.User viewer = grant == null ? null : store.find(String.valueOf(grant.userId));
        if (viewer == null) {
            send(exchange, 401, jsonApiError(401, "no valid access token"));
            return;
        }
        if (!direction.equals("inbound") && !direction.equals("outbound")) {
            send(exchange, 404, jsonApiError(404, "no such direction: " + direction));
            return;
        }
        if (store.find(guid) == null) {
            send(exchange, 404, jsonApiError(404, "no such user: " + guid));
            return;
        }
        Map<String, String> query = query(exchange);
        boolean inbound = direction.equals("inbound");
        List<ContentStore.SocialConnection> all = content.connections(guid, inbound, query.get("filter[status]"));
        JsonArray data = new JsonArray();
        JsonArray included = new JsonArray();
        List<ContentStore.SocialConnection> page = page(all, query);
        for (ContentStore.SocialConnection connection : page) {
            data.add(connectionResource(connection));

            // the other user, and its social profile (whose owner it is)
            String other = inbound ? connection.ownerGuid : connection.targetGuid;
            UserStore.User user = store.find(other);
            JsonObject profile = new JsonObject();
            profile.addProperty("first_name", user == null ? null : string(user.data, "firstName"));
            profile.addProperty("last_name", user == null ? null : string(user.data, "lastName"));
            profile.addProperty("avatar_url", user == null ? null : string(user.data, "avatarUrl"));
            JsonObject profileResource = resource("profile-" + other, "social_profile", profile);
            JsonObject profileRelationships = new JsonObject();
            profileRelationships.add("owner", relation(other, "user"));
            relateConnection(viewer.guid, other, "inbound_connection", profileRelationships, included);
            relateConnection(other, viewer.guid, "outbound_connection", profileRelationships, included);
            profileResource.add("relationships", profileRelationships);
            JsonObject userResource = new JsonObject();
            userResource.addProperty("id", other);
            userResource.addProperty("type", "user");
            included.add(userResource);
            included.add(profileResource);
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("overall_count", all.size());
        send(exchange, 200, document(data, included, meta, nextLink(exchange, all.size(), query)));
    }

    /** Relates the connection of [owner] to [target], if there is one, as [name], and includes it. */
    private void relateConnection(String owner, String target, String name, JsonObject relationships, JsonArray included) {
        for (ContentStore.SocialConnection connection : content.connections(owner, false, null)) {
            if (connection.targetGuid.equals(target)) {
                relationships.add(name, relation(connection.id, "user_social_connection"));
                included.add(connectionResource(connection));
            }
        }
    }

    /** A "user_social_connection" resource with its owner and target. */
    private static JsonObject connectionResource(ContentStore.SocialConnection connection) {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("status", connection.status);
        attributes.addProperty("is_manually_accepted", connection.status.equals("pending"));
        attributes.addProperty("version", 1);
        JsonObject resource = resource(connection.id, "user_social_connection", attributes);
        JsonObject relationships = new JsonObject();
        relationships.add("owner", relation(connection.ownerGuid, "user"));
        relationships.add("target", relation(connection.targetGuid, "user"));
        resource.add("relationships", relationships);
        return resource;
    }

    /**
     * The social profile of a user (id: its guid) as the bearer sees it: names, avatar, public, follower and following
     * counts; with include=inbound_connection (the user's connection to the bearer) and/or outbound_connection (the
     * bearer's to the user), the connections that exist are related and included. 401, 404 unknown user.
     */
    private void socialProfile(HttpExchange exchange, String guid) throws IOException {
        UserStore.Grant grant = store.grantOfHeader(exchange.getRequestHeaders().getFirst("Authorization"));
        UserStore.User viewer = grant == null ? null : store.find(String.valueOf(grant.userId));
        if (viewer == null) {
            send(exchange, 401, jsonApiError(401, "no valid access token"));
            return;
        }
        UserStore.User user = store.find(guid);
        if (user == null) {
            send(exchange, 404, jsonApiError(404, "no such user: " + guid));
            return;
        }
        JsonObject attributes = new JsonObject();
        attributes.addProperty("first_name", string(user.data, "firstName"));
        attributes.addProperty("last_name", string(user.data, "lastName"));
        attributes.addProperty("profile_image_url", string(user.data, "avatarUrl"));
        attributes.addProperty("is_premium", user.premium);
        attributes.addProperty("privacy", ACCOUNT.privacy(user.guid).access);
        attributes.addProperty("follower_count", content.connections(user.guid, true, "following").size());
        attributes.addProperty("following_count", content.connections(user.guid, false, "following").size());
        JsonObject profile = resource(user.guid, "social_profile", attributes);
        JsonObject relationships = new JsonObject();
        JsonArray included = new JsonArray();
        String include = query(exchange).getOrDefault("include", "");
        for (String name : include.split(",")) {
            boolean inbound = name.equals("inbound_connection");
            if (!inbound && !name.equals("outbound_connection")) {
                continue;
            }
            relateConnection(inbound ? user.guid : viewer.guid, inbound ? viewer.guid : user.guid, name, relationships, included);
        }
        profile.add("relationships", relationships);
        send(exchange, 200, document(single(profile), included));
    }

    /**
     * A report of the "target" user by the bearer's user ("owner"): kept with its reporting_reason and comment;
     * 201, 401, 403 a report in another user's name, 404 unknown target, 422 without a reason.
     */
    private void reportUser(HttpExchange exchange) throws IOException {
        UserStore.Grant grant = store.grantOfHeader(exchange.getRequestHeaders().getFirst("Authorization"));
        UserStore.User reporter = grant == null ? null : store.find(String.valueOf(grant.userId));
        if (reporter == null) {
            send(exchange, 401, jsonApiError(401, "no valid access token"));
            return;
        }
        JsonObject request = readObject(exchange);
        JsonObject attributes = attributes(request, "user_report");
        if (attributes == null || string(attributes, "reporting_reason") == null) {
            send(exchange, 422, jsonApiError(422, "a user_report with a reporting_reason is needed"));
            return;
        }
        JsonElement data = request.get("data");
        JsonObject report = (data.isJsonArray() ? data.getAsJsonArray().get(0) : data).getAsJsonObject().deepCopy();
        String owner = relatedGuid(report, "owner");
        UserStore.User target = store.find(relatedGuid(report, "target"));
        if (owner != null && !owner.equals(reporter.guid)) {
            send(exchange, 403, jsonApiError(403, "a report in another user's name"));
            return;
        }
        if (target == null) {
            send(exchange, 404, jsonApiError(404, "no such user to report"));
            return;
        }
        content.userReports.add(report);
        send(exchange, 201, single(report));
    }

    /** The id of a resource's to-one relationship (its data an object or a one-element array), or null. */
    public static String relatedGuid(JsonObject resource, String name) {
        try {
            JsonElement related = resource.getAsJsonObject("relationships").getAsJsonObject(name).get("data");
            return string(related.isJsonArray() ? related.getAsJsonArray().get(0).getAsJsonObject() : related.getAsJsonObject(), "id");
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The legacy friendships of the bearer's own user (by numeric id): GET them, filtered by filter[status],
     * filter[initiator] (whether the user asked) and filter[updated_at.gt], oldest change first, a page at a time
     * (meta more_data_available, last_updated_at), the friends' "user" resources included; PATCH one to "accepted"
     * (only the asked user may: 403 else); DELETE one (a request declined or a friend removed, 204). 401, 403, 404.
     */
    private void friendships(HttpExchange exchange, String method, String userId, String friendshipId) throws IOException {
        UserStore.User me = ownUser(exchange, userId);
        if (me == null) {
            return;
        }
        String myId = String.valueOf(me.id);
        ContentStore.Friendship found = null;
        for (ContentStore.Friendship friendship : content.friendships) {
            if (friendship.id.equals(friendshipId) && (myId.equals(friendship.initiatorId) || myId.equals(friendship.friendId))) {
                found = friendship;
            }
        }
        if (friendshipId != null && found == null) {
            send(exchange, 404, jsonApiError(404, "no such friendship: " + friendshipId));
            return;
        }
        if (method.equals("DELETE")) {
            content.friendships.remove(found);
            send(exchange, 204, null);
            return;
        }
        if (method.equals("PATCH")) {
            JsonObject attributes = attributes(readObject(exchange), "friendship");
            if (attributes == null || !"accepted".equals(string(attributes, "status"))) {
                send(exchange, 422, jsonApiError(422, "a friendship can only be accepted"));
                return;
            }
            if (!myId.equals(found.friendId)) {
                send(exchange, 403, jsonApiError(403, "only the asked user accepts a friendship"));
                return;
            }
            found.status = "accepted";
            found.updatedAt = System.currentTimeMillis();
            JsonArray included = new JsonArray();
            send(exchange, 200, document(single(friendship(found, myId, included)), included));
            return;
        }
        Map<String, String> query = query(exchange);
        String status = query.get("filter[status]");
        String initiator = query.get("filter[initiator]");
        long updatedAfter = Long.parseLong(query.getOrDefault("filter[updated_at.gt]", "0"));
        List<ContentStore.Friendship> all = new ArrayList<>();
        for (ContentStore.Friendship friendship : content.friendships) {
            boolean mine = myId.equals(friendship.initiatorId) || myId.equals(friendship.friendId);
            if (mine && (status == null || status.equals(friendship.status)) && friendship.updatedAt > updatedAfter
                    && (initiator == null || Boolean.parseBoolean(initiator) == myId.equals(friendship.initiatorId))) {
                all.add(friendship);
            }
        }
        all.sort((a, b) -> Long.compare(a.updatedAt, b.updatedAt));
        List<ContentStore.Friendship> page = page(all, query);
        JsonArray data = new JsonArray();
        JsonArray included = new JsonArray();
        for (ContentStore.Friendship friendship : page) {
            data.add(friendship(friendship, myId, included));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("more_data_available", pageNumber(query) * pageSize(query) < all.size());
        if (!page.isEmpty()) {
            meta.addProperty("last_updated_at", page.get(page.size() - 1).updatedAt);
        }
        send(exchange, 200, document(data, included, meta, null));
    }

    /** A "friendship" resource as the user [myId] sees it, its "friend" (the other user) added to [included]. */
    private JsonObject friendship(ContentStore.Friendship friendship, String myId, JsonArray included) {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("status", friendship.status);
        attributes.addProperty("initiator", myId.equals(friendship.initiatorId));
        attributes.addProperty("created_at", friendship.createdAt);
        attributes.addProperty("updated_at", friendship.updatedAt);
        JsonObject resource = resource(friendship.id, "friendship", attributes);
        String friendId = myId.equals(friendship.initiatorId) ? friendship.friendId : friendship.initiatorId;
        JsonObject relationships = new JsonObject();
        relationships.add("friend", relation(friendId, "user"));
        resource.add("relationships", relationships);
        UserStore.User friend = store.find(friendId);
        JsonObject user = new JsonObject();
        user.addProperty("first_name", friend == null ? null : string(friend.data, "firstName"));
        user.addProperty("last_name", friend == null ? null : string(friend.data, "lastName"));
        user.addProperty("avatar_url", friend == null ? null : string(friend.data, "avatarUrl"));
        user.addProperty("country_code", friend == null ? null : string(friend.data, "countryCode"));
        included.add(resource(friendId, "user", user));
        return resource;
    }

    /**
     * A follow of the bearer's user (owner) of the "target" user: the connection is "following" at once (no user
     * here accepts follows by hand); 201 with it, 401, 404 unknown target, 409 when the owner follows it already,
     * 422 a follow of oneself.
     */
    private void follow(HttpExchange exchange) throws IOException {
        UserStore.Grant grant = store.grantOfHeader(exchange.getRequestHeaders().getFirst("Authorization"));
        UserStore.User owner = grant == null ? null : store.find(String.valueOf(grant.userId));
        if (owner == null) {
            send(exchange, 401, jsonApiError(401, "no valid access token"));
            return;
        }
        JsonObject request = readObject(exchange);
        JsonElement data = request == null ? null : request.get("data");
        if (data != null && data.isJsonArray() && data.getAsJsonArray().size() == 1) {
            data = data.getAsJsonArray().get(0);
        }
        String targetGuid = data != null && data.isJsonObject() ? relatedGuid(data.getAsJsonObject(), "target") : null;
        UserStore.User target = targetGuid == null ? null : store.find(targetGuid);
        if (target == null) {
            send(exchange, 404, jsonApiError(404, "no such user: " + targetGuid));
            return;
        }
        if (target == owner) {
            send(exchange, 422, jsonApiError(422, "a user can't follow itself"));
            return;
        }
        if (!content.connections(owner.guid, false, null).stream().noneMatch(c -> c.targetGuid.equals(target.guid))) {
            send(exchange, 409, jsonApiError(409, "already connected"));
            return;
        }
        ContentStore.SocialConnection connection = new ContentStore.SocialConnection(owner.guid, target.guid, "following");
        content.socialConnections.add(connection);
        JsonObject attributes = new JsonObject();
        attributes.addProperty("status", connection.status);
        attributes.addProperty("is_manually_accepted", false);
        attributes.addProperty("version", 1);
        JsonObject resource = resource(connection.id, "user_social_connection", attributes);
        JsonObject relationships = new JsonObject();
        relationships.add("owner", relation(owner.guid, "user"));
        relationships.add("target", relation(target.guid, "user"));
        resource.add("relationships", relationships);
        send(exchange, 201, single(resource));
    }

    /**
     * The bearer's own follow suggestions: the users who follow the user and whom it does not follow (reason
     * "follow_back"), newest follower first, paged (page[size], page[number]), with the "user" resources included.
     */
    private void friendSuggestions(HttpExchange exchange, String guid) throws IOException {
        UserStore.User me = ownUser(exchange, guid);
        if (me == null) {
            return;
        }
        List<String> suggested = new ArrayList<>();
        for (ContentStore.SocialConnection follower : content.connections(me.guid, true, "following")) {
            boolean followed = content.connections(me.guid, false, null).stream()
                    .anyMatch(c -> c.targetGuid.equals(follower.ownerGuid));
            if (!followed && !suggested.contains(follower.ownerGuid) && store.find(follower.ownerGuid) != null) {
                suggested.add(follower.ownerGuid);
            }
        }
        Map<String, String> query = query(exchange);
        JsonArray data = new JsonArray();
        JsonArray included = new JsonArray();
        for (String other : page(suggested, query)) {
            UserStore.User user = store.find(other);
            JsonObject attributes = new JsonObject();
            JsonArray reasons = new JsonArray();
            reasons.add("follow_back");
            attributes.add("reasons", reasons);
            JsonObject suggestion = resource(other, "friend_suggestion", attributes);
            JsonObject relationships = new JsonObject();
            JsonObject profile = new JsonObject();
            profile.addProperty("first_name", string(user.data, "firstName"));
            profile.addProperty("last_name", string(user.data, "lastName"));
            profile.addProperty("avatar_url", string(user.data, "avatarUrl"));
            profile.addProperty("country_code", string(user.data, "countryCode"));
            related(relationships, included, "user", other, profile);
            suggestion.add("relationships", relationships);
            data.add(suggestion);
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("overall_count", suggested.size());
        send(exchange, 200, document(data, included, meta, nextLink(exchange, suggested.size(), query)));
    }

    /**
     * An entity-sync download: the resources of the types in filter[type] (else the endpoint's own type) changed after
     * filter[updated_at.gt], oldest change first, a page at a time with a "next" link; Accept-Language picks the
     * locale (else English). Image paths are given as urls of this server.
     */
    private void changedResources(HttpExchange exchange, List<JsonObject> resources, String type) throws IOException {
        Map<String, String> query = query(exchange);
        String types = query.getOrDefault("filter[type]", type);
        long updatedAfter;
        try {
            updatedAfter = Long.parseLong(query.getOrDefault("filter[updated_at.gt]", "0"));
        } catch (NumberFormatException e) {
            send(exchange, 400, jsonApiError(400, "filter[updated_at.gt] is no time"));
            return;
        }
        String language = exchange.getRequestHeaders().getFirst("Accept-Language");
        language = language == null ? "en" : language.split("[,;-]")[0].trim();
        List<JsonObject> changed = ContentStore.changedSince(resources, Arrays.asList(types.split(",")), updatedAfter,
                Boolean.parseBoolean(query.getOrDefault("filter[unscoped]", "false")), language);
        JsonArray data = new JsonArray();
        for (JsonObject resource : page(changed, query)) {
            JsonObject copy = resource.deepCopy();
            JsonObject attributes = copy.getAsJsonObject("attributes");
            for (String key : new String[]{"image", "banner_image", "icon_url", "banner_url", "howto_video"}) {
                String value = string(attributes, key);
                if (value != null && value.startsWith("/")) {
                    attributes.addProperty(key, hubsUrl() + value);
                }
            }
            data.add(copy);
        }
        send(exchange, 200, document(data, new JsonArray(), null, nextLink(exchange, changed.size(), query)));
    }

    /**
     * The user's training plan statuses and, under one of them, its training_weeks and assessment_tests: GET the
     * list (with weeks and tests included) or one, POST a new one (201; the client's id is kept when free), PATCH one
     * (attributes merged; a lock_version other than the stored one is a conflict, 409; each change counts it up).
     * 401/403/404 as for the user's other data, 404 for an unknown status, week or test.
     */
    private void trainingPlans(HttpExchange exchange, String method, String[] parts) throws IOException {
        UserStore.User user = ownUser(exchange, parts[3]);
        if (user == null) {
            return;
        }
        String userId = String.valueOf(user.id);
        JsonObject plan = parts.length >= 6 ? content.userResource(userId, "training_plan_status", parts[5]) : null;
        if (parts.length >= 6 && plan == null) {
            send(exchange, 404, jsonApiError(404, "no such training plan status: " + parts[5]));
            return;
        }
        String childType = parts.length >= 7 ? Map.of("training_weeks", "training_week", "assessment_tests", "assessment_test").get(parts[6]) : null;
        if (parts.length >= 7 && (childType == null || parts.length > 8)) {
            send(exchange, 404, jsonApiError(404, "no such endpoint: " + method + " " + exchange.getRequestURI().getPath()));
            return;
        }
        if (method.equals("GET") && parts.length <= 6) {
            List<JsonObject> plans = plan == null ? content.userResources(userId, "training_plan_status") : List.of(plan);
            JsonArray included = new JsonArray();
            for (JsonObject each : plans) {
                for (String type : new String[]{"training_week", "assessment_test"}) {
                    for (JsonObject child : content.userResources(userId, type)) {
                        if (each.get("id").getAsString().equals(ContentStore.relatedId(child, "training_plan_status"))) {
                            included.add(child);
                        }
                    }
                }
            }
            send(exchange, 200, document(ContentStore.toArray(plans), included, null, null));
            return;
        }
        JsonObject request = readObject(exchange);
        String type = childType != null ? childType : "training_plan_status";
        JsonObject attributes = attributes(request, type);
        if (attributes == null) {
            send(exchange, 400, jsonApiError(400, "a \"" + type + "\" resource expected"));
            return;
        }
        attributes.remove("created_at");
        attributes.remove("updated_at");
        long now = System.currentTimeMillis();
        String id = parts.length == 8 ? parts[7] : parts.length == 6 && childType == null ? parts[5] : null;
        if (method.equals("POST") && id == null) {
            JsonObject sent = request.get("data").isJsonArray() ? request.getAsJsonArray("data").get(0).getAsJsonObject() : request.getAsJsonObject("data");
            String wanted = string(sent, "id");
            String newId = wanted != null && !wanted.isEmpty() && content.userResource(userId, type, wanted) == null ? wanted : UUID.randomUUID().toString();
            JsonObject relationships = sent.get("relationships") != null && sent.get("relationships").isJsonObject()
                    ? sent.getAsJsonObject("relationships").deepCopy() : new JsonObject();
            relationships.add("user", relation(userId, "user"));
            if (plan != null) {
                relationships.add("training_plan_status", relation(plan.get("id").getAsString(), "training_plan_status"));
                JsonObject children = plan.getAsJsonObject("relationships").getAsJsonObject(parts[6]);
                children.getAsJsonArray("data").add(relation(newId, type).get("data"));
            } else {
                relationships.add("training_weeks", toMany());
                relationships.add("assessment_tests", toMany());
            }
            attributes.addProperty("created_at", now);
            attributes.addProperty("updated_at", now);
            attributes.addProperty("lock_version", 0);
            JsonObject created = resource(newId, type, attributes);
            created.add("relationships", relationships);
            content.userResources.add(created);
            send(exchange, 201, document(single(created), new JsonArray()));
        } else if (method.equals("PATCH") && id != null) {
            JsonObject stored = content.userResource(userId, type, id);
            if (stored == null || (childType != null && !parts[5].equals(ContentStore.relatedId(stored, "training_plan_status")))) {
                send(exchange, 404, jsonApiError(404, "no such " + type + ": " + id));
                return;
            }
            synchronized (stored) {
                JsonObject storedAttributes = stored.getAsJsonObject("attributes");
                JsonElement lockVersion = attributes.remove("lock_version");
                if (lockVersion != null && !lockVersion.isJsonNull() && lockVersion.getAsLong() != storedAttributes.get("lock_version").getAsLong()) {
                    send(exchange, 409, jsonApiError(409, "lock_version " + lockVersion + " is not the stored one"));
                    return;
                }
                attributes.entrySet().forEach(entry -> storedAttributes.add(entry.getKey(), entry.getValue()));
                storedAttributes.addProperty("updated_at", now);
                storedAttributes.addProperty("lock_version", storedAttributes.get("lock_version").getAsLong() + 1);
                send(exchange, 200, document(single(stored), new JsonArray()));
            }
        } else {
            send(exchange, 405, jsonApiError(405, method + " not allowed here"));
        }
    }

    private static JsonObject toMany() {
        JsonObject relationship = new JsonObject();
        relationship.add("data", new JsonArray());
        return relationship;
    }

    /** A document of one resource, with the included resources. */
    private static JsonObject document(JsonObject single, JsonArray included) {
        single.add("included", included);
        return single;
    }

    /**
     * Workout lists: GET the ones changed after filter[updated_at.gt] of the user filter[~owner_user_id] (the bearer's
     * own, else 403) or of the content provider filter[~owner_content_provider_id], oldest change first, paged; POST a
     * new list of the bearer (201; 409 ID_CONFLICT when the id is taken); PATCH one (its items; the version must be the
     * stored one + 1, else 409 VERSION_CONFLICT; 404 NOT_FOUND, 403 FORBIDDEN for another's), as the entity sync reads
     * the errors (status and code).
     */
    private void workoutLists(HttpExchange exchange, String method, String id) throws IOException {
        UserStore.Grant grant = store.grantOfHeader(exchange.getRequestHeaders().getFirst("Authorization"));
        if (grant == null) {
            send(exchange, 401, entityError(401, "UNAUTHORIZED"));
            return;
        }
        String userId = String.valueOf(grant.userId);
        if (method.equals("GET") && id == null) {
            Map<String, String> query = query(exchange);
            String owner = query.get("filter[~owner_user_id]");
            if (owner != null && !owner.equals(userId)) {
                send(exchange, 403, entityError(403, "FORBIDDEN"));
                return;
            }
            String provider = query.get("filter[~owner_content_provider_id]");
            long updatedAfter = Long.parseLong(query.getOrDefault("filter[updated_at.gt]", "0"));
            List<JsonObject> changed = new ArrayList<>();
            for (JsonObject list : content.workoutLists) {
                String listOwner = ContentStore.relatedId(list, "owner");
                if ((listOwner.equals(owner) || listOwner.equals(provider))
                        && list.getAsJsonObject("attributes").get("updated_at").getAsLong() > updatedAfter) {
                    changed.add(list);
                }
            }
            changed.sort((a, b) -> Long.compare(a.getAsJsonObject("attributes").get("updated_at").getAsLong(),
                    b.getAsJsonObject("attributes").get("updated_at").getAsLong()));
            send(exchange, 200, document(ContentStore.toArray(page(changed, query)), new JsonArray(), null,
                    nextLink(exchange, changed.size(), query)));
            return;
        }
        JsonObject request = readObject(exchange);
        JsonObject attributes = attributes(request, "workout_list");
        JsonObject sent = attributes == null ? null
                : request.get("data").isJsonArray() ? request.getAsJsonArray("data").get(0).getAsJsonObject() : request.getAsJsonObject("data");
        JsonObject relationships = sent != null && sent.get("relationships") != null && sent.get("relationships").isJsonObject()
                ? sent.getAsJsonObject("relationships") : null;
        JsonElement version = attributes == null ? null : attributes.get("version");
        if (relationships == null || version == null || !version.isJsonPrimitive()) {
            send(exchange, 400, entityError(400, "BODY_VALIDATION_ERROR"));
            return;
        }
        long now = System.currentTimeMillis();
        if (method.equals("POST") && id == null) {
            String newId = string(sent, "id");
            if (newId == null || newId.isEmpty()) {
                send(exchange, 400, entityError(400, "BODY_VALIDATION_ERROR"));
                return;
            }
            if (!userId.equals(ContentStore.relatedId(sent, "owner"))) {
                send(exchange, 403, entityError(403, "FORBIDDEN"));
                return;
            }
            synchronized (content.workoutLists) {
                for (JsonObject list : content.workoutLists) {
                    if (newId.equals(list.get("id").getAsString())) {
                        send(exchange, 409, entityError(409, "ID_CONFLICT"));
                        return;
                    }
                }
                JsonObject stored = new JsonObject();
                stored.addProperty("version", version.getAsLong());
                stored.addProperty("created_at", now);
                stored.addProperty("updated_at", now);
                stored.add("deleted_at", null);
                JsonObject list = resource(newId, "workout_list", stored);
                JsonObject storedRelationships = new JsonObject();
                storedRelationships.add("owner", relation(userId, "user"));
                storedRelationships.add("items", relationships.has("items") ? relationships.get("items").deepCopy() : toMany());
                list.add("relationships", storedRelationships);
                content.workoutLists.add(list);
                send(exchange, 201, document(single(list), new JsonArray()));
            }
        } else if (method.equals("PATCH") && id != null) {
            JsonObject stored = null;
            for (JsonObject list : content.workoutLists) {
                if (id.equals(list.get("id").getAsString())) {
                    stored = list;
                }
            }
            if (stored == null) {
                send(exchange, 404, entityError(404, "NOT_FOUND"));
                return;
            }
            if (!userId.equals(ContentStore.relatedId(stored, "owner"))) {
                send(exchange, 403, entityError(403, "FORBIDDEN"));
                return;
            }
            synchronized (stored) {
                JsonObject storedAttributes = stored.getAsJsonObject("attributes");
                if (version.getAsLong() != storedAttributes.get("version").getAsLong() + 1) {
                    send(exchange, 409, entityError(409, "VERSION_CONFLICT"));
                    return;
                }
                storedAttributes.addProperty("version", version.getAsLong());
                storedAttributes.addProperty("updated_at", now);
                if (relationships.has("items")) {
                    stored.getAsJsonObject("relationships").add("items", relationships.get("items").deepCopy());
                }
                send(exchange, 200, document(single(stored), new JsonArray()));
            }
        } else {
            send(exchange, 405, entityError(405, "METHOD_NOT_ALLOWED"));
        }
    }

    /**
     * Custom workouts ("custom_workout" resources with their "owner" identity, kept in ContentStore's userResources): GET
     * the ones of filter[~owner_user_id] (the bearer, else 403) changed after filter[updated_at.gt], of filter[id] when
     * given, deleted ones only when filter[unscoped], oldest change first, paged; POST a new one of the bearer (201; 409
     * ID_CONFLICT when the id is taken); PATCH one (its attributes; the version must be the stored one + 1, else 409
     * VERSION_CONFLICT); DELETE one (marked deleted; 204); 404 NOT_FOUND, 403 FORBIDDEN for another's.
     */
    private void customWorkouts(HttpExchange exchange, String method, String id) throws IOException {
        UserStore.Grant grant = store.grantOfHeader(exchange.getRequestHeaders().getFirst("Authorization"));
        UserStore.User user = grant == null ? null : store.userOf(grant);
        if (user == null) {
            send(exchange, 401, entityError(401, "UNAUTHORIZED"));
            return;
        }
        if (method.equals("GET") && id == null) {
            Map<String, String> query = query(exchange);
            if (!user.guid.equals(query.get("filter[~owner_user_id]"))) {
                send(exchange, 403, entityError(403, "FORBIDDEN"));
                return;
            }
            long updatedAfter = Long.parseLong(query.getOrDefault("filter[updated_at.gt]", "0"));
            List<String> ids = query.containsKey("filter[id]") ? Arrays.asList(query.get("filter[id]").split(",")) : null;
            List<JsonObject> changed = new ArrayList<>();
            for (JsonObject workout : content.userResources) {
                JsonObject attributes = workout.getAsJsonObject("attributes");
                if (workout.get("type").getAsString().equals("custom_workout") && user.guid.equals(ContentStore.relatedId(workout, "owner"))
                        && (ids == null || ids.contains(workout.get("id").getAsString()))
                        && attributes.get("updated_at").getAsLong() > updatedAfter
                        && (Boolean.parseBoolean(query.get("filter[unscoped]")) || attributes.get("deleted_at").isJsonNull())) {
                    changed.add(workout);
                }
            }
            changed.sort((a, b) -> Long.compare(a.getAsJsonObject("attributes").get("updated_at").getAsLong(),
                    b.getAsJsonObject("attributes").get("updated_at").getAsLong()));
            send(exchange, 200, document(ContentStore.toArray(page(changed, query)), new JsonArray(), null,
                    nextLink(exchange, changed.size(), query)));
            return;
        }
        JsonObject stored = null;
        for (JsonObject workout : content.userResources) {
            if (workout.get("type").getAsString().equals("custom_workout") && workout.get("id").getAsString().equals(id)) {
                stored = workout;
            }
        }
        if (id != null && stored == null) {
            send(exchange, 404, entityError(404, "NOT_FOUND"));
            return;
        }
        if (stored != null && !user.guid.equals(ContentStore.relatedId(stored, "owner"))) {
            send(exchange, 403, entityError(403, "FORBIDDEN"));
            return;
        }
        long now = System.currentTimeMillis();
        if (method.equals("DELETE") && stored != null) {
            stored.getAsJsonObject("attributes").addProperty("deleted_at", now);
            stored.getAsJsonObject("attributes").addProperty("updated_at", now);
            send(exchange, 204, null);
            return;
        }
        JsonObject request = readObject(exchange);
        JsonObject attributes = attributes(request, "custom_workout");
        JsonObject sent = attributes == null ? null
                : request.get("data").isJsonArray() ? request.getAsJsonArray("data").get(0).getAsJsonObject() : request.getAsJsonObject("data");
        JsonElement version = attributes == null ? null : attributes.get("version");
        if (version == null || !version.isJsonPrimitive()) {
            send(exchange, 400, entityError(400, "BODY_VALIDATION_ERROR"));
            return;
        }
        if (method.equals("POST") && id == null) {
            String newId = string(sent, "id");
            if (newId == null || newId.isEmpty() || !sent.has("relationships")) {
                send(exchange, 400, entityError(400, "BODY_VALIDATION_ERROR"));
                return;
            }
            if (!user.guid.equals(ContentStore.relatedId(sent, "owner"))) {
                send(exchange, 403, entityError(403, "FORBIDDEN"));
                return;
            }
            synchronized (content.userResources) {
                for (JsonObject workout : content.userResources) {
                    if (workout.get("type").getAsString().equals("custom_workout") && workout.get("id").getAsString().equals(newId)) {
                        send(exchange, 409, entityError(409, "ID_CONFLICT"));
                        return;
                    }
                }
                JsonObject workout = sent.deepCopy();
                workout.getAsJsonObject("attributes").addProperty("created_at", now);
                workout.getAsJsonObject("attributes").addProperty("updated_at", now);
                workout.getAsJsonObject("attributes").add("deleted_at", null);
                content.userResources.add(workout);
                send(exchange, 201, document(single(workout), new JsonArray()));
            }
        } else if (method.equals("PATCH") && stored != null) {
            synchronized (stored) {
                JsonObject storedAttributes = stored.getAsJsonObject("attributes");
                if (version.getAsLong() != storedAttributes.get("version").getAsLong() + 1) {
                    send(exchange, 409, entityError(409, "VERSION_CONFLICT"));
                    return;
                }
                for (String key : attributes.keySet()) {
                    if (!key.equals("created_at") && !key.equals("deleted_at")) {
                        storedAttributes.add(key, attributes.get(key).deepCopy());
                    }
                }
                storedAttributes.addProperty("updated_at", now);
                send(exchange, 200, document(single(stored), new JsonArray()));
            }
        } else {
            send(exchange, 405, entityError(405, "METHOD_NOT_ALLOWED"));
        }
    }

    /** A jsonapi error as the entity sync parses it: status and code. */
    private static JsonObject entityError(int status, String code) {
        JsonObject response = jsonApiError(status, code);
        response.getAsJsonArray("errors").get(0).getAsJsonObject().addProperty("code", code);
        return response;
    }

    /** The placeholder image of a content item: one solid colour, its own. */
    private void image(HttpExchange exchange, String name) throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(name.hashCode() & 0xffffff));
        graphics.fillRect(0, 0, 8, 8);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private static final int DEFAULT_PAGE_SIZE = 50;

    private static int pageSize(Map<String, String> query) {
        return Math.max(1, Integer.parseInt(query.getOrDefault("page[size]", String.valueOf(DEFAULT_PAGE_SIZE))));
    }

    private static int pageNumber(Map<String, String> query) {
        return Math.max(1, Integer.parseInt(query.getOrDefault("page[number]", "1")));
    }

    private static <T> List<T> page(List<T> all, Map<String, String> query) {
        int from = Math.min(all.size(), (pageNumber(query) - 1) * pageSize(query));
        return all.subList(from, Math.min(all.size(), from + pageSize(query)));
    }

    /** The url of the next page when there are more than this page holds, else null. */
    private String nextLink(HttpExchange exchange, int total, Map<String, String> query) {
        if (pageNumber(query) * pageSize(query) >= total) {
            return null;
        }
        String raw = exchange.getRequestURI().getRawQuery();
        String rest = raw == null ? "" : raw.replaceAll("(^|&)page(%5B|\\[)number(%5D|\\])=[^&]*", "");
        String next = "page%5Bnumber%5D=" + (pageNumber(query) + 1);
        return hubsUrl() + exchange.getRequestURI().getRawPath() + "?" + (rest.isEmpty() ? next : rest.replaceAll("^&", "") + "&" + next);
    }

    private static JsonObject document(JsonArray data, JsonArray included, JsonObject meta, String next) {
        JsonObject document = new JsonObject();
        document.add("data", data);
        document.add("included", included);
        if (meta != null) {
            document.add("meta", meta);
        }
        JsonObject links = new JsonObject();
        if (next != null) {
            links.addProperty("next", next);
        }
        document.add("links", links);
        return document;
    }

    private static JsonObject relation(String id, String type) {
        JsonObject identifier = new JsonObject();
        identifier.addProperty("id", id);
        identifier.addProperty("type", type);
        JsonObject relationship = new JsonObject();
        relationship.add("data", identifier);
        return relationship;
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

    /**
     * The sample sync of a user (id): the samples in the request's data and included (run sessions, photos, their
     * applications) are kept, replacing one of the same type and id, stamped with the server's updated_at; the answer
     * holds the user's other samples changed since the request's meta.last_updated_at (not those it sent), with
     * meta.last_updated_at = now and more_data_available false. 401, 403 another user, 404.
     */
    private void syncSamples(HttpExchange exchange, String id) throws IOException {
        UserStore.User user = ownUser(exchange, id);
        if (user == null) {
            return;
        }
        JsonObject request = readObject(exchange);
        JsonObject requestMeta = request == null ? null : request.getAsJsonObject("meta");
        JsonElement lastUpdatedAt = requestMeta == null ? null : requestMeta.get("last_updated_at");
        long since = lastUpdatedAt == null || lastUpdatedAt.isJsonNull() ? 0 : lastUpdatedAt.getAsLong();
        long now = System.currentTimeMillis();
        String userId = String.valueOf(user.id);
        List<String> sent = new ArrayList<>();
        for (String part : new String[]{"data", "included"}) {
            JsonElement resources = request == null ? null : request.get(part);
            if (resources == null || !resources.isJsonArray()) {
                continue;
            }
            for (JsonElement element : resources.getAsJsonArray()) {
                JsonObject sample = element.getAsJsonObject().deepCopy();
                String type = sample.get("type").getAsString();
                String sampleId = sample.get("id").getAsString();
                if (!sample.has("attributes") || !sample.get("attributes").isJsonObject()) {
                    sample.add("attributes", new JsonObject());
                }
                sample.getAsJsonObject("attributes").addProperty("updated_at", now);
                if (!sample.has("relationships") || !sample.get("relationships").isJsonObject()) {
                    sample.add("relationships", new JsonObject());
                }
                sample.getAsJsonObject("relationships").add("user", relation(userId, "user"));
                content.samples.removeIf(stored -> type.equals(stored.get("type").getAsString())
                        && sampleId.equals(stored.get("id").getAsString()) && userId.equals(ContentStore.relatedId(stored, "user")));
                content.samples.add(sample);
                sent.add(type + "/" + sampleId);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject stored : content.samples) {
            if (userId.equals(ContentStore.relatedId(stored, "user")) && !sent.contains(stored.get("type").getAsString() + "/" + stored.get("id").getAsString())
                    && stored.getAsJsonObject("attributes").get("updated_at").getAsLong() > since) {
                JsonObject copy = stored.deepCopy();
                copy.getAsJsonObject("relationships").remove("user");
                data.add(copy);
            }
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("last_updated_at", now);
        meta.addProperty("more_data_available", false);
        send(exchange, 200, document(data, new JsonArray(), meta, null));
    }

    /**
     * A sport activity, read by any signed-in user: the run session of that id that its owner uploaded through the
     * sample sync, in the sport activity's form that ActivityStore gives it. 401 without a token, 404 when no such
     * session is kept or it is deleted.
     */
    private void sportActivity(HttpExchange exchange, String id) throws IOException {
        if (store.grantOfHeader(exchange.getRequestHeaders().getFirst("Authorization")) == null) {
            send(exchange, 401, jsonApiError(401, "no valid access token"));
            return;
        }
        JsonObject session = null;
        for (JsonObject sample : content.samples) {
            if ("run_session".equals(string(sample, "type")) && id.equals(string(sample, "id"))) {
                session = sample;
            }
        }
        UserStore.User owner = session == null ? null : store.find(ContentStore.relatedId(session, "user"));
        JsonObject sessionAttributes = session == null ? null : session.getAsJsonObject("attributes");
        if (owner == null || string(sessionAttributes, "deleted_at") != null) {
            send(exchange, 404, jsonApiError(404, "no such sport activity: " + id));
            return;
        }
        JsonObject activity = ActivityStore.sportActivity(session, owner);
        send(exchange, 200, document(single(activity), new JsonArray()));
    }

    /** The photos of an uploaded sample: the workout photos that the assets service got for it. */
    private void samplePhotos(HttpExchange exchange, String sampleId) throws IOException {
        if (store.grantOfHeader(exchange.getRequestHeaders().getFirst("Authorization")) == null) {
            send(exchange, 401, jsonApiError(401, "no valid access token"));
            return;
        }
        if (content.samples.stream().noneMatch(sample -> sampleId.equals(string(sample, "id")))) {
            send(exchange, 404, jsonApiError(404, "no such sample: " + sampleId));
            return;
        }
        JsonArray photos = new JsonArray();
        for (JsonObject asset : content.assets) {
            if (sampleId.equals(string(asset, "sampleId"))) {
                JsonObject attributes = new JsonObject();
                attributes.addProperty("url", hubsUrl() + "/content/images/sample_photo_" + string(asset, "assetId"));
                photos.add(resource(string(asset, "assetId"), "sample_photo", attributes));
            }
        }
        send(exchange, 200, document(photos, new JsonArray(), null, null));
    }

    /**
     * The statistics of the users of filter[user.guid] (guids, comma separated): their run sessions (not deleted) that
     * were active after filter[active_time.gt] and before filter[active_time.lt] (epoch ms, each optional), totalled per
     * user, and per sport type with group_by=sport_type_id.
     */
    private void statistics(HttpExchange exchange) throws IOException {
        if (store.grantOfHeader(exchange.getRequestHeaders().getFirst("Authorization")) == null) {
            send(exchange, 401, jsonApiError(401, "no valid access token"));
            return;
        }
        Map<String, String> query = query(exchange);
        long after;
        long before;
        try {
            after = Long.parseLong(query.getOrDefault("filter[active_time.gt]", String.valueOf(Long.MIN_VALUE)));
            before = Long.parseLong(query.getOrDefault("filter[active_time.lt]", String.valueOf(Long.MAX_VALUE)));
        } catch (NumberFormatException e) {
            send(exchange, 400, jsonApiError(400, "filter[active_time.gt] and filter[active_time.lt] are times"));
            return;
        }
        boolean bySport = "sport_type_id".equals(query.get("group_by"));
        Map<String, JsonObject> totals = new LinkedHashMap<>();
        for (String guid : new LinkedHashSet<>(Arrays.asList(query.getOrDefault("filter[user.guid]", "").split(",")))) {
            UserStore.User user = store.find(guid);
            if (user == null) {
                send(exchange, 404, jsonApiError(404, "no such user: " + guid));
                return;
            }
            for (JsonObject sample : content.samples) {
                JsonObject session = sample.getAsJsonObject("attributes");
                if (!"run_session".equals(string(sample, "type")) || user != store.find(ContentStore.relatedId(sample, "user"))
                        || string(session, "deleted_at") != null
                        || number(session, "end_time") <= after || number(session, "start_time") >= before) {
                    continue;
                }
                long sport = bySport ? number(session, "sport_type_id") : 0;
                JsonObject total = totals.computeIfAbsent(user.guid + "." + sport, id -> new JsonObject());
                total.addProperty("user_guid", user.guid);
                total.addProperty("sport_type_id", sport);
                total.addProperty("count", number(total, "count") + 1);
                total.addProperty("total_distance", number(total, "total_distance") + number(session, "distance"));
                total.addProperty("total_duration", number(total, "total_duration") + number(session, "duration"));
                total.addProperty("metric", number(total, "total_distance") > 0 ? "distance" : "duration");
            }
        }
        JsonArray data = new JsonArray();
        totals.forEach((id, attributes) -> data.add(resource(id, "statistics", attributes)));
        send(exchange, 200, document(data, new JsonArray(), null, null));
    }

    private static long number(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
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
        byte[] bytes = readBytes(exchange);
        try {
            JsonElement json = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static byte[] readBytes(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, read);
        }
        return bytes.toByteArray();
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
