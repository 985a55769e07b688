// Part of the replacement backend (LocalBackend): its in-memory data besides the users (UserStore): the training
// content catalogue (exercises, workouts and the lists of them that each user gets for the workouts tab's sections; a
// small made-up set written from the app's network models ExerciseSurrogateAttributes / WorkoutSurrogateAttributes /
// SoldaVikSurrogateAttributes (a video workout) / PersonalizedWorkoutListAttributes, no real product content, with the
// stretching workout of the id "stretching" that the app offers after a workout and the random warm-ups that it runs
// before one), the
// partner catalogue (external partner infos, none at first), the social connections between users (none at first) and the training
// plan statuses, weeks and assessment tests that users upload, the reports of users that users send, the (legacy) friendships between users.
// Resources are kept as the hubs send them: jsonapi, snake case keys, times in epoch milliseconds.
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ContentStore {

    /** The content catalogue; image attributes hold paths on this server (served as placeholder images). */
    private static final String CATALOGUE = """
            [
             {"id": "local-squat", "type": "exercise_surrogate", "attributes": {
               "name": "Squat", "locale": "en", "published": true, "difficulty": 1, "default_metric": "repetitions",
               "category": "lower_body", "appropriate_at_home": true, "premium_only": false,
               "affected_body_parts": {"abs_core": false, "legs": true, "upper_body": false, "arms": false, "butt": true},
               "image": "/content/images/local-squat.png", "howto_video": "/content/videos/local-squat.mp4",
               "onerep_video": null, "coaching_cues": [{"text": "Keep your back straight."}], "equipment": []}},
             {"id": "local-push-up", "type": "exercise_surrogate", "attributes": {
               "name": "Push-up", "locale": "en", "published": true, "difficulty": 2, "default_metric": "repetitions",
               "category": "upper_body", "appropriate_at_home": true, "premium_only": false,
               "affected_body_parts": {"abs_core": true, "legs": false, "upper_body": true, "arms": true, "butt": false},
               "image": "/content/images/local-push-up.png", "howto_video": "/content/videos/local-push-up.mp4",
               "onerep_video": null, "coaching_cues": [{"text": "Lower your chest to the floor."}], "equipment": []}},
             {"id": "local-jumping-jack", "type": "exercise_surrogate", "attributes": {
               "name": "Jumping jack", "locale": "en", "published": true, "difficulty": 1, "default_metric": "duration",
               "category": "cardio", "appropriate_at_home": true, "premium_only": false,
               "affected_body_parts": {"abs_core": false, "legs": true, "upper_body": false, "arms": true, "butt": false},
               "image": "/content/images/local-jumping-jack.png", "howto_video": "/content/videos/local-jumping-jack.mp4",
               "onerep_video": null, "coaching_cues": [{"text": "Land softly."}], "equipment": []}},
             {"id": "local-neck-stretch", "type": "exercise_surrogate", "attributes": {
               "name": "Neck stretch", "locale": "en", "published": true, "difficulty": 1, "default_metric": "duration",
               "category": "flexibility", "appropriate_at_home": true, "premium_only": false,
               "affected_body_parts": {"abs_core": false, "legs": false, "upper_body": true, "arms": false, "butt": false},
               "image": "/content/images/local-neck-stretch.png", "howto_video": "/content/videos/local-neck-stretch.mp4",
               "onerep_video": null, "coaching_cues": [{"text": "Tilt your head slowly."}], "equipment": []}},
             {"id": "local-arm-circles", "type": "exercise_surrogate", "attributes": {
               "name": "Arm circles", "locale": "en", "published": true, "difficulty": 1, "default_metric": "duration",
               "category": "upper_body", "appropriate_at_home": true, "premium_only": false,
               "affected_body_parts": {"abs_core": false, "legs": false, "upper_body": true, "arms": true, "butt": false},
               "image": "/content/images/local-arm-circles.png", "howto_video": "/content/videos/local-arm-circles.mp4",
               "onerep_video": null, "coaching_cues": [{"text": "Keep your arms straight."}], "equipment": []}},
             {"id": "local-high-knees", "type": "exercise_surrogate", "attributes": {
               "name": "High knees", "locale": "en", "published": true, "difficulty": 1, "default_metric": "duration",
               "category": "cardio", "appropriate_at_home": true, "premium_only": false,
               "affected_body_parts": {"abs_core": true, "legs": true, "upper_body": false, "arms": false, "butt": false},
               "image": "/content/images/local-high-knees.png", "howto_video": "/content/videos/local-high-knees.mp4",
               "onerep_video": null, "coaching_cues": [{"text": "Lift your knees to hip height."}], "equipment": []}},
             {"id": "pause", "type": "exercise_surrogate", "attributes": {
               "name": "Pause", "locale": "en", "published": true, "difficulty": 1, "default_metric": "duration",
               "category": "total_body", "appropriate_at_home": true, "premium_only": false, "affected_body_parts": null,
               "image": "/content/images/pause.png", "howto_video": "/content/videos/pause.mp4",
               "onerep_video": null, "coaching_cues": [], "equipment": []}},
             {"id": "local-full-body", "type": "workout_surrogate", "attributes": {
               "locale": "en", "name": "Full body basics", "appropriate_at_home": true,
               "minimum_duration": 420, "maximum_duration": 600,
               "rounds": [{"sets": [
                 {"type": "exercise", "metric_type": "repetitions", "metric_value": 12, "exercise": {"id": "local-squat", "type": "exercise"}},
                 {"type": "pause", "duration": 30},
                 {"type": "exercise", "metric_type": "repetitions", "metric_value": 8, "exercise": {"id": "local-push-up", "type": "exercise"}},
                 {"type": "pause", "duration": 30},
                 {"type": "exercise", "metric_type": "duration", "metric_value": 40, "exercise": {"id": "local-jumping-jack", "type": "exercise"}}]}],
               "description": "Three exercises for the whole body.", "short_description": "Whole body",
               "banner_image": "/content/images/local-full-body.png", "sharing_image": null,
               "affected_body_parts": {"abs_core": true, "legs": true, "upper_body": true, "arms": true, "butt": true},
               "published": true, "premium_only": false, "difficulty": 1}},
             {"id": "local-leg-day", "type": "workout_surrogate", "attributes": {
               "locale": "en", "name": "Leg day", "appropriate_at_home": true,
               "minimum_duration": 300, "maximum_duration": 480,
               "rounds": [{"sets": [
                 {"type": "exercise", "metric_type": "repetitions", "metric_value": 15, "exercise": {"id": "local-squat", "type": "exercise"}},
                 {"type": "pause", "duration": 20},
                 {"type": "exercise", "metric_type": "duration", "metric_value": 30, "exercise": {"id": "local-jumping-jack", "type": "exercise"}}]}],
               "description": "Squats and jumps.", "short_description": "Legs",
               "banner_image": "/content/images/local-leg-day.png", "sharing_image": null,
               "affected_body_parts": {"abs_core": false, "legs": true, "upper_body": false, "arms": false, "butt": true},
               "published": true, "premium_only": true, "difficulty": 2}},
             {"id": "stretching", "type": "stretching_workout_surrogate", "attributes": {
               "locale": "en", "name": "Stretching", "appropriate_at_home": true,
               "minimum_duration": 60, "maximum_duration": 60,
               "rounds": [{"sets": [
                 {"type": "exercise", "metric_type": "duration", "metric_value": 30, "exercise": {"id": "local-neck-stretch", "type": "exercise"}},
                 {"type": "pause", "duration": 10},
                 {"type": "exercise", "metric_type": "duration", "metric_value": 20, "exercise": {"id": "local-neck-stretch", "type": "exercise"}}]}],
               "description": "Stretch after your workout.", "short_description": "Cool down",
               "banner_image": "/content/images/stretching.png", "sharing_image": null,
               "affected_body_parts": {"abs_core": false, "legs": false, "upper_body": true, "arms": false, "butt": false},
               "published": true, "premium_only": false, "difficulty": 1}},
             {"id": "local-guided", "type": "video_workout_surrogate", "attributes": {
               "locale": "en", "name": "Morning flow", "appropriate_at_home": true,
               "minimum_duration": 600, "maximum_duration": 600, "rounds": [],
               "description": "A video workout to follow along.", "short_description": "Follow along",
               "banner_image": "/content/images/local-guided.png", "sharing_image": null,
               "duration": 600, "stream": "/content/videos/local-guided.m3u8", "preview_from": 0, "preview_to": 30000,
               "affected_body_parts": {"abs_core": true, "legs": true, "upper_body": false, "arms": false, "butt": true},
               "published": true, "premium_only": false, "difficulty": 1}},
             {"id": "local-suggested", "type": "personalized_workout_list_surrogate",
               "attributes": {"name": "Suggested for you", "locale": "en"}, "relationships": {
               "ui_section": {"data": {"id": "suggested_workout", "type": "ui_section"}},
               "items": {"data": [{"id": "local-full-body", "type": "workout"}]}}},
             {"id": "local-featured", "type": "personalized_workout_list_surrogate",
               "attributes": {"name": "Featured", "locale": "en"}, "relationships": {
               "ui_section": {"data": {"id": "featured_workouts", "type": "ui_section"}},
               "items": {"data": [{"id": "local-full-body", "type": "workout"}, {"id": "local-leg-day", "type": "workout"}]}}},
             {"id": "featured_workouts_archive", "type": "workout_list", "attributes": {}, "relationships": {
               "owner": {"data": {"id": "dradatro", "type": "content_provider"}},
               "items": {"data": [{"id": "local-full-body", "type": "workout"}, {"id": "local-leg-day", "type": "workout"}]}}},
             {"id": "standalone_workouts", "type": "workout_list", "attributes": {}, "relationships": {
               "owner": {"data": {"id": "dradatro", "type": "content_provider"}},
               "items": {"data": [{"id": "local-full-body", "type": "workout"}, {"id": "local-leg-day", "type": "workout"}]}}},
             {"id": "workouts_under_15_minutes", "type": "workout_list", "attributes": {}, "relationships": {
               "owner": {"data": {"id": "dradatro", "type": "content_provider"}},
               "items": {"data": [{"id": "local-leg-day", "type": "workout"}, {"id": "local-full-body", "type": "workout"}]}}},
             {"id": "guided_workouts", "type": "workout_list", "attributes": {}, "relationships": {
               "owner": {"data": {"id": "dradatro", "type": "content_provider"}},
               "items": {"data": [{"id": "local-guided", "type": "workout"}]}}}
            ]
            """;

    /** The random warm-up that the catalogue holds under each id random_warm_up_1 to random_warm_up_11 (any may be picked). */
    private static final String WARM_UP = """
            {"type": "warmup_workout_surrogate", "attributes": {
              "locale": "en", "name": "Warm-up", "appropriate_at_home": true,
              "minimum_duration": 60, "maximum_duration": 60,
              "rounds": [{"sets": [
                {"type": "exercise", "metric_type": "duration", "metric_value": 30, "exercise": {"id": "local-arm-circles", "type": "exercise"}},
                {"type": "exercise", "metric_type": "duration", "metric_value": 30, "exercise": {"id": "local-high-knees", "type": "exercise"}}]}],
              "description": "Warm up before your workout.", "short_description": "Warm up",
              "banner_image": "/content/images/warm-up.png", "sharing_image": null,
              "affected_body_parts": {"abs_core": true, "legs": true, "upper_body": true, "arms": true, "butt": false},
              "published": true, "premium_only": false, "difficulty": 1}}
            """;

    /** Time the catalogue was written: its entries' created_at / updated_at. */
    private static final long CATALOGUE_TIME = 1765000000000L;

    /** A follow (request) of one user by another. */
    public static final class SocialConnection {
        public final String id = UUID.randomUUID().toString();
        public final String ownerGuid;
        public final String targetGuid;
        public volatile String status;

        public SocialConnection(String ownerGuid, String targetGuid, String status) {
            this.ownerGuid = ownerGuid;
            this.targetGuid = targetGuid;
            this.status = status;
        }
    }

    /** Exercises, workouts and the workout lists of the workouts tab's sections: jsonapi resources. */
    public final List<JsonObject> content = new CopyOnWriteArrayList<>();

    /** "workout_list" resources: the content provider's (the workouts tab's archives) and the ones users upload. */
    public final List<JsonObject> workoutLists = new CopyOnWriteArrayList<>();

    /** Partner infos ("external_partner_info_surrogate" resources); none at first. */
    public final List<JsonObject> partners = new CopyOnWriteArrayList<>();

    public final List<SocialConnection> socialConnections = new CopyOnWriteArrayList<>();

    /** What users upload through the sample sync (run sessions, photos, their applications), each with a "user" relationship. */
    public final List<JsonObject> samples = new CopyOnWriteArrayList<>();

    /**
     * The workout photos uploaded to the assets service: the upload's form fields (sampleId, recordingTimestamp,
     * width, height, ...) with the "assetId" it got and the received photo's "size" in bytes.
     */
    public final List<JsonObject> assets = new CopyOnWriteArrayList<>();

    /** A friendship (legacy friends) between two users, by their numeric ids: asked for by the initiator. */
    public static final class Friendship {
        public final String id = UUID.randomUUID().toString();
        public final String initiatorId;
        public final String friendId;
        public final long createdAt = System.currentTimeMillis();
        /** "pending" until the other user accepts it ("accepted"). */
        public volatile String status;
        public volatile long updatedAt = createdAt;

        public Friendship(String initiatorId, String friendId, String status) {
            this.initiatorId = initiatorId;
            this.friendId = friendId;
            this.status = status;
        }
    }

    public final List<Friendship> friendships = new CopyOnWriteArrayList<>();

    /** The "user_report" resources that users sent (a report of a user: reason, comment, owner and target). */
    public final List<JsonObject> userReports = new CopyOnWriteArrayList<>();

    /**
     * What users upload to the resources service: "training_plan_status", "training_week" and "assessment_test"
     * resources, each with a "user" relationship (weeks and tests also with their "training_plan_status").
     */
    public final List<JsonObject> userResources = new CopyOnWriteArrayList<>();

    /** The user's resource of the type and id, or null. */
    public JsonObject userResource(String userId, String type, String id) {
        for (JsonObject resource : userResources) {
            if (type.equals(resource.get("type").getAsString()) && id.equals(resource.get("id").getAsString())
                    && userId.equals(relatedId(resource, "user"))) {
                return resource;
            }
        }
        return null;
    }

    /** The user's resources of the type, oldest first. */
    public List<JsonObject> userResources(String userId, String type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject resource : userResources) {
            if (type.equals(resource.get("type").getAsString()) && userId.equals(relatedId(resource, "user"))) {
                found.add(resource);
            }
        }
        return found;
    }

    /** The id of a to-one relationship of the resource, or null. */
    static String relatedId(JsonObject resource, String name) {
        JsonObject relationships = resource.getAsJsonObject("relationships");
        JsonElement relationship = relationships == null ? null : relationships.get(name);
        JsonElement data = relationship != null && relationship.isJsonObject() ? relationship.getAsJsonObject().get("data") : null;
        if (data != null && data.isJsonArray() && data.getAsJsonArray().size() > 0) {
            data = data.getAsJsonArray().get(0);
        }
        return data != null && data.isJsonObject() && data.getAsJsonObject().has("id")
                ? data.getAsJsonObject().get("id").getAsString() : null;
    }

    public ContentStore() {
        JsonArray catalogue = JsonParser.parseString(CATALOGUE).getAsJsonArray();
        for (int number = 1; number <= 11; number++) {
            JsonObject warmUp = JsonParser.parseString(WARM_UP).getAsJsonObject();
            warmUp.addProperty("id", "random_warm_up_" + number);
            catalogue.add(warmUp);
        }
        for (JsonElement element : catalogue) {
            JsonObject resource = element.getAsJsonObject();
            JsonObject attributes = resource.getAsJsonObject("attributes");
            attributes.addProperty("created_at", CATALOGUE_TIME);
            attributes.addProperty("updated_at", CATALOGUE_TIME);
            attributes.add("deleted_at", null);
            attributes.addProperty("version", 1);
            if (!resource.has("relationships")) {
                resource.add("relationships", new JsonObject());
            }
            (resource.get("type").getAsString().equals("workout_list") ? workoutLists : content).add(resource);
        }
    }

    /**
     * The resources of the types, updated after the time, in the language (else English), oldest change first; deleted
     * ones only when unscoped (a sync that already holds content and must learn of deletions).
     */
    public static List<JsonObject> changedSince(List<JsonObject> resources, List<String> types, long updatedAfter,
                                                boolean unscoped, String language) {
        List<JsonObject> found = new ArrayList<>();
        for (String lookFor : new String[]{language, "en"}) {
            for (JsonObject resource : resources) {
                JsonObject attributes = resource.getAsJsonObject("attributes");
                if (types.contains(resource.get("type").getAsString())
                        && attributes.get("updated_at").getAsLong() > updatedAfter
                        && (unscoped || attributes.get("deleted_at").isJsonNull())
                        && lookFor != null && lookFor.equalsIgnoreCase(attributes.get("locale").getAsString())) {
                    found.add(resource);
                }
            }
            if (!found.isEmpty()) {
                break;
            }
        }
        found.sort((a, b) -> Long.compare(a.getAsJsonObject("attributes").get("updated_at").getAsLong(),
                b.getAsJsonObject("attributes").get("updated_at").getAsLong()));
        return found;
    }

    /** The connections to (inbound) or from (outbound) the user with the status, newest first. */
    public List<SocialConnection> connections(String guid, boolean inbound, String status) {
        List<SocialConnection> found = new ArrayList<>();
        for (SocialConnection connection : socialConnections) {
            if (guid.equals(inbound ? connection.targetGuid : connection.ownerGuid)
                    && (status == null || status.equals(connection.status))) {
                found.add(0, connection);
            }
        }
        return found;
    }

    /** Forgets what is kept of a deleted user: the connections from and to it, its uploads. */
    public void forget(String guid, String userId) {
        socialConnections.removeIf(connection -> guid.equals(connection.ownerGuid) || guid.equals(connection.targetGuid));
        friendships.removeIf(friendship -> userId.equals(friendship.initiatorId) || userId.equals(friendship.friendId));
        userResources.removeIf(resource -> userId.equals(relatedId(resource, "user")));
        workoutLists.removeIf(resource -> userId.equals(relatedId(resource, "owner")));
    }

    /**
     * The server-driven (Latte) pages, by "section/page": made up, the plainest page the app renders (one text item),
     * the home page of the app's own section 8.
     */
    private static final String LATTE_PAGES = """
            {"8/home": {"item": {"type": "text", "text": {"text": "Welcome to your training"}}}}
            """;

    /** The Latte page of the section with the id, or null when there is none. */
    public JsonObject lattePage(String section, String page) {
        JsonElement found = JsonParser.parseString(LATTE_PAGES).getAsJsonObject().get(section + "/" + page);
        return found == null ? null : found.getAsJsonObject();
    }

    static JsonArray toArray(List<JsonObject> resources) {
        JsonArray array = new JsonArray();
        resources.forEach(array::add);
        return array;
    }
}
