// Part of the replacement backend (LocalBackend): the membership (loyalty club) backend, which the app reaches through
// its URL setting (RtMembership). Written from the app's membership network models (MarketDetailsNetwork,
// MarketTiersNetwork/TierNetwork, CreateMemberBody, MemberDetailsNetwork/MemberStatusNetwork). One made-up club program
// (four levels with made-up point boundaries) in a few markets; no real product content. A member's status (level,
// points to the next level) is worked out from the points the member holds.
//   GET /membership/{brand}/{country}                  the market's program (programType LOYALTY, in CH the lite form
//                                      MEMBERSHIP_LITE); 404 for a market without one
//   GET /membership/{brand}/{country}/tiers            its levels, "_embedded" by index ("0" ... "3")
//   GET /membership/{brand}/{country}/engagements      what earns points there (MarketEngagementBulkNetwork): "_embedded"
//                                      by index, each {engagementId, type, status "ACTIVE", points}; 404 no program
//   PUT /membership/{brand}/{country}/members/{euci}   CreateMemberBody {euci, sourceId}: the bearer's user joins with
//                                      no points; 201, 400 a body of another euci, 401, 403 another user, 404 no program,
//                                      409 a member already
//   GET /membership/{brand}/{country}/members/{euci}   the member's details with the status embedded; 401, 403, 404
//                                      not a member (the app then creates the member)
//   GET /membership/{brand}/{country}/members/{euci}/rewards   the member's rewards (MemberRewardsBulkNetwork
//                                      {count, rewards}; none unless a test grants one); 401, 403, 404 not a member
//   GET /pointsapi/{brand}/{country}/members/{euci}/points     the member's points to spend
//                                      (RedemptionPointsBalanceNetwork); 401, 403, 404 not a member
//   GET /pointsapi/{brand}/{country}/members/{euci}/journal    those points' transactions
//                                      (RedeemablePointsJournalNetwork; none: no points are earned here yet); 401, 403, 404
//   GET /membership/{brand}/{country}/members/{euci}/engagements   the member's engagements, newest first
//                                      (MemberEngagementsBulkNetwork {count, engagements}); joining (engagementId 27,
//                                      no points) is recorded when the member is created; 401, 403, 404 not a member
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class MembershipStore {

    /** The markets that run the program; LITE_MARKETS run its lite form (programType MEMBERSHIP_LITE). */
    private static final List<String> MARKETS = List.of("AT", "CH", "DE", "GB", "US");
    private static final List<String> LITE_MARKETS = List.of("CH");

    /** The program's levels: lowest points of each; the last level has no upper boundary. */
    private static final int[] LEVEL_LOW = {0, 1000, 5000, 15000};
    private static final int TOP = 99999;

    /** The program's engagements: id (the ids the app's points info groups: running, cycling, challenges), type, points. */
    private static final Object[][] ENGAGEMENTS = {
        {36, "RUNNING", 2f}, {44, "CYCLING", 1f}, {42, "CHALLENGE_JOIN", 10f}, {50, "CHALLENGE_COMPLETION", 50f}};

    /** A club member. */
    public static final class Member {
        public final String memberId = UUID.randomUUID().toString();
        public final String euci;
        public final String sourceId;
        public final String signup = LocalDate.now().toString();
        public volatile int points;
        /** What the member did that the club counts, oldest first. */
        public final List<JsonObject> engagements = new CopyOnWriteArrayList<>();

        Member(String euci, String sourceId) {
            this.euci = euci;
            this.sourceId = sourceId;
            engagements.add(engagement(this, 27, "JOINED", "Joined the club", 0f));
        }
    }

    /** The members: "brand/country/euci" -> member. */
    public final Map<String, Member> members = new ConcurrentHashMap<>();

    /** The rewards that the club grants, "brand/country/euci" -> MemberRewardsNetwork objects (a test grants them). */
    public final Map<String, List<JsonObject>> rewards = new ConcurrentHashMap<>();

    private final UserStore users;

    MembershipStore(UserStore users) {
        this.users = users;
    }

    /** Serves the request when it is one of the membership backend's; false leaves it to the caller. */
    boolean handle(HttpExchange exchange, String method, String[] parts) throws IOException {
        boolean pointsApi = parts.length > 0 && parts[0].equals("pointsapi");
        if (parts.length < 3 || !(pointsApi || parts[0].equals("membership"))) {
            return false;
        }
        String brand = parts[1];
        String country = parts[2];
        boolean market = MARKETS.contains(country);
        boolean ofMember = method.equals("GET") && parts.length == 6 && parts[3].equals("members");
        if (ofMember && (pointsApi ? parts[5].equals("points") || parts[5].equals("journal")
                : parts[5].equals("rewards") || parts[5].equals("engagements"))) {
            if (ownUser(exchange, parts[4]) == null) {
                return true;
            }
            Member member = members.get(brand + "/" + country + "/" + parts[4]);
            if (member == null) {
                send(exchange, 404, error("not a member: " + parts[4]));
                return true;
            }
            JsonObject document = new JsonObject();
            if (parts[5].equals("engagements")) {
                JsonArray list = new JsonArray();
                for (int i = member.engagements.size() - 1; i >= 0; i--) {
                    list.add(member.engagements.get(i));
                }
                document.addProperty("count", list.size());
                document.add("engagements", list);
            } else if (!pointsApi) {
                JsonArray list = new JsonArray();
                rewards.getOrDefault(brand + "/" + country + "/" + parts[4], List.of()).forEach(list::add);
                document.addProperty("count", list.size());
                document.add("rewards", list);
            } else {
                String now = now();
                document.addProperty("euci", member.euci);
                document.addProperty("brand", brand);
                document.addProperty("country", country);
                document.addProperty("pointsAvailable", member.points);
                document.addProperty("generatedAt", now);
                if (parts[5].equals("journal")) {
                    document.add("transactions", new JsonArray());
                } else {
                    document.addProperty("aicId", member.memberId);
                    document.addProperty("lastTransactionId", "");
                    document.addProperty("createdAt", member.signup);
                    document.addProperty("createdBySystem", "club");
                    document.addProperty("updatedAt", now);
                    document.addProperty("updatedBySystem", "club");
                    document.addProperty("version", 1);
                }
            }
            send(exchange, 200, document);
        } else if (pointsApi) {
            return false;
        } else if (method.equals("GET") && parts.length == 3) {
            if (market) {
                send(exchange, 200, market(brand, country));
            } else {
                send(exchange, 404, error("no program in " + country));
            }
        } else if (method.equals("GET") && parts.length == 4 && parts[3].equals("tiers")) {
            if (market) {
                JsonObject tiers = new JsonObject();
                for (int i = 0; i < LEVEL_LOW.length; i++) {
                    tiers.add(String.valueOf(i), tier(i));
                }
                JsonObject document = new JsonObject();
                document.add("_embedded", tiers);
                send(exchange, 200, document);
            } else {
                send(exchange, 404, error("no program in " + country));
            }
        } else if (method.equals("GET") && parts.length == 4 && parts[3].equals("engagements")) {
            if (market) {
                JsonObject engagements = new JsonObject();
                for (int i = 0; i < ENGAGEMENTS.length; i++) {
                    JsonObject engagement = new JsonObject();
                    engagement.addProperty("engagementId", (Integer) ENGAGEMENTS[i][0]);
                    engagement.addProperty("type", (String) ENGAGEMENTS[i][1]);
                    engagement.addProperty("status", "ACTIVE");
                    engagement.addProperty("points", (Float) ENGAGEMENTS[i][2]);
                    engagements.add(String.valueOf(i), engagement);
                }
                JsonObject document = new JsonObject();
                document.add("_embedded", engagements);
                send(exchange, 200, document);
            } else {
                send(exchange, 404, error("no program in " + country));
            }
        } else if (parts.length == 5 && parts[3].equals("members") && (method.equals("GET") || method.equals("PUT"))) {
            UserStore.User user = ownUser(exchange, parts[4]);
            if (user == null) {
                return true;
            }
            String key = brand + "/" + country + "/" + parts[4];
            if (method.equals("GET")) {
                Member member = members.get(key);
                if (member == null) {
                    send(exchange, 404, error("not a member: " + parts[4]));
                } else {
                    send(exchange, 200, details(member));
                }
            } else if (!market) {
                send(exchange, 404, error("no program in " + country));
            } else {
                JsonElement body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JsonElement euci = body.isJsonObject() ? body.getAsJsonObject().get("euci") : null;
                JsonElement sourceId = body.isJsonObject() ? body.getAsJsonObject().get("sourceId") : null;
                if (euci == null || !euci.getAsString().equals(parts[4]) || sourceId == null) {
                    send(exchange, 400, error("euci of the path and sourceId expected"));
                } else if (members.putIfAbsent(key, new Member(parts[4], sourceId.getAsString())) != null) {
                    send(exchange, 409, error("a member already"));
                } else {
                    send(exchange, 201, null);
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /** The time now, as the club's dates are written: an ISO-8601 instant in UTC ("2024-05-01T10:00:00Z"). */
    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    /** One engagement of a member (MemberEngagementsNetwork), dated now. */
    public static JsonObject engagement(Member member, int engagementId, String type, String name, float points) {
        JsonObject engagement = new JsonObject();
        engagement.addProperty("recordId", member.engagements.size() + 1);
        engagement.addProperty("engagementId", engagementId);
        engagement.addProperty("engagementType", type);
        engagement.addProperty("name", name);
        engagement.addProperty("description", name);
        engagement.addProperty("date", now());
        engagement.addProperty("points", points);
        engagement.addProperty("value", 0);
        engagement.addProperty("currency", "");
        engagement.addProperty("orderNumber", "");
        return engagement;
    }

    private UserStore.User ownUser(HttpExchange exchange, String euci) throws IOException {
        UserStore.Grant grant = users.grantOfHeader(exchange.getRequestHeaders().getFirst("Authorization"));
        UserStore.User user = users.find(euci);
        if (grant == null) {
            send(exchange, 401, error("no valid access token"));
        } else if (user == null || user.id != grant.userId) {
            send(exchange, 403, error("not your user"));
        } else {
            return user;
        }
        return null;
    }

    private static JsonObject market(String brand, String country) {
        JsonObject market = new JsonObject();
        market.addProperty("country", country);
        market.addProperty("brand", brand);
        market.addProperty("status", "ACTIVE");
        market.addProperty("description", "Club of " + country);
        market.addProperty("launchDate", "2020-01-01");
        market.addProperty("programType", LITE_MARKETS.contains(country) ? "MEMBERSHIP_LITE" : "LOYALTY");
        market.addProperty("programName", "Local Club");
        return market;
    }

    private static JsonObject tier(int index) {
        JsonObject tier = new JsonObject();
        tier.addProperty("tierId", index);
        tier.addProperty("name", "level_" + (index + 1));
        tier.addProperty("description", "LEVEL " + (index + 1));
        tier.addProperty("boundaryLow", LEVEL_LOW[index]);
        tier.addProperty("boundaryHigh", index + 1 < LEVEL_LOW.length ? LEVEL_LOW[index + 1] - 1 : TOP);
        tier.addProperty("status", "ACTIVE");
        tier.addProperty("validity", 12);
        return tier;
    }

    /** The member's details, with the status worked out from the points: level, points to the next and how far. */
    private static JsonObject details(Member member) {
        int points = member.points;
        int level = 0;
        while (level + 1 < LEVEL_LOW.length && points >= LEVEL_LOW[level + 1]) {
            level++;
        }
        boolean top = level + 1 == LEVEL_LOW.length;
        int next = top ? 0 : LEVEL_LOW[level + 1] - points;
        float percent = top ? 100f : 100f * (points - LEVEL_LOW[level]) / (LEVEL_LOW[level + 1] - LEVEL_LOW[level]);
        JsonObject status = new JsonObject();
        status.addProperty("lastPointDate", member.signup);
        status.addProperty("nextLevelCompletionPercentage", percent);
        status.addProperty("nextLevelPoints", next);
        status.addProperty("nextRewardPoints", next);
        status.addProperty("tierId", level);
        status.addProperty("totalPoints", points);
        JsonObject embedded = new JsonObject();
        embedded.add("status", status);
        JsonObject details = new JsonObject();
        details.addProperty("euci", member.euci);
        details.addProperty("memberId", member.memberId);
        details.addProperty("loyaltySignup", member.signup);
        details.add("_embedded", embedded);
        return details;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        return error;
    }

    private static void send(HttpExchange exchange, int code, JsonObject body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
