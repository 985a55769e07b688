// Part of the replacement backend (LocalBackend): the news feed service's feed shares (message posts) and the appendix
// service's comments and likes of them and of run sessions, written from the app's network models (network/newsfeed:
// FeedShareStructure, SocialFeedStructure and its attributes; network/appendix: CommentStructure, LikeStructure). The
// feed lists the published feed shares and the uploaded run sessions (the sample sync's, ContentStore samples, not
// deleted) of the user and of the users it follows. Likes and comments are the bearer's own: the "user" of a posted
// comment or like must be the bearer's user id.
//   POST   /news_feed/v1/feed_shares        "feed_share" (id, state "created", version 1) of the bearer (creator);
//                                       201; 400 malformed, 401, 403 another creator, 409 id taken
//   PATCH  /news_feed/v1/feed_shares/{id}   content, state, expected_photo_count; the version must be the stored
//                                       one + 1; 200 with the creator and its avatar included; 401, 403 not the
//                                       creator's, 404, 409 stale version
//   GET    /news_feed/v1/feed_shares/{id}?include=creator,creator.avatar   the share; 401, 404
//   DELETE /news_feed/v1/feed_shares/{id}   deleted with its comments and likes; 204; 401, 403, 404
//   GET    /news_feed/v1/users/{guid}/feeds/social_feed?page[posts.number]=&page[posts.size]=
//          &page[posts.samples.likes.size]=&filter[posts.system_entity.types]=   the bearer's feed: "post"s (newest
//                                       first) whose system entity is a published feed share (with its creator) or
//                                       a run session of the types asked for (feed_share, run_session; a run session:
//                                       its values, user, sport type, creation application; created at its end), with
//                                       the avatars, sample likes, newest comment, counts (meta) and create links
//                                       included; links.next while more pages follow; 401, 403 another user, 404
//   appendix, element {Type}-{id}: FeedShare-{share id} (a published share), RunSession-{sample id} (an uploaded run
//                                       session) or Comment-{comment id}; 404 for others
//   GET    /appendix/v2/elements/{element}/comments?page[number]=&page[size]=   comments, newest first, users,
//                                       avatars and likes included; meta.count, links create and next
//   POST   /appendix/v2/elements/{element}/comments   "comment" {message} of the bearer's user; 201; 400 empty,
//                                       401, 403 in another's name, 404
//   DELETE /appendix/v2/elements/{element}/comments/{id}   by its author or the post's creator; 200; 401, 403, 404
//   GET    /appendix/v2/elements/{element}/likes?page[number]=&page[size]=   likes, newest first, users and
//                                       avatars included; meta.count, meta.liked_by_current_user, links create, next
//   POST   /appendix/v2/elements/{element}/likes   "like" of the bearer's user; 201 with its delete link; 401,
//                                       403 in another's name, 404, 409 liked already
//   DELETE /appendix/v2/elements/{element}/likes/{id}   the bearer's own like; 200 with the create link; 401, 403, 404
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

public final class FeedStore {

    /** A feed share (message post). */
    static final class Share {
        final String id;
        final int creatorId;
        final long createdAt;
        long updatedAt;
        int expectedPhotoCount;
        String state;
        int version;
        String content;

        Share(String id, int creatorId, long createdAt) {
            this.id = id;
            this.creatorId = creatorId;
            this.createdAt = createdAt;
            this.updatedAt = createdAt;
        }
    }

    /** A comment or a like of an element; a like has no message. */
    static final class Entry {
        final String id = UUID.randomUUID().toString();
        final String element;
        final int userId;
        final long createdAt = System.currentTimeMillis();
        final String message;

        Entry(String element, int userId, String message) {
            this.element = element;
            this.userId = userId;
            this.message = message;
        }
    }

    private final UserStore users;
    private final ContentStore content;
    /** The shares by id, oldest first. */
    private final Map<String, Share> shares = new LinkedHashMap<>();
    /** Comments and likes of all elements, oldest first. */
    private final List<Entry> comments = new ArrayList<>();
    private final List<Entry> likes = new ArrayList<>();

    FeedStore(UserStore users, ContentStore content) {
        this.users = users;
        this.content = content;
    }

    /** Serves the request when it is one of this store's; false leaves it to the caller. */
    boolean handle(HttpExchange exchange, String method, String path, String[] parts) throws IOException {
        boolean shareRequest = path.equals("/news_feed/v1/feed_shares") || parts.length == 4 && path.startsWith("/news_feed/v1/feed_shares/");
        boolean feedRequest = method.equals("GET") && parts.length == 6 && path.startsWith("/news_feed/v1/users/")
                && path.endsWith("/feeds/social_feed");
        boolean appendixRequest = parts.length >= 5 && path.startsWith("/appendix/v2/elements/")
                && (parts[4].equals("comments") || parts[4].equals("likes"));
        if (!shareRequest && !feedRequest && !appendixRequest) {
            return false;
        }
        UserStore.Grant grant = users.grantOfHeader(exchange.getRequestHeaders().getFirst("Authorization"));
        if (grant == null) {
            send(exchange, 401, error(401, "no valid access token"));
            return true;
        }
        synchronized (this) {
            if (feedRequest) {
                feed(exchange, grant, parts[3]);
            } else if (shareRequest) {
                share(exchange, method, grant, parts.length == 4 ? parts[3] : null);
            } else {
                appendix(exchange, method, grant, parts);
            }
        }
        return true;
    }

    // ---- feed shares ----

    private void share(HttpExchange exchange, String method, UserStore.Grant grant, String id) throws IOException {
        if (id == null) {
            if (!method.equals("POST")) {
                send(exchange, 405, error(405, "method not allowed"));
                return;
            }
            JsonObject resource = resourceOf(readObject(exchange), "feed_share");
            JsonObject attributes = resource == null ? null : object(resource, "attributes");
            String newId = resource == null ? null : text(resource, "id");
            if (attributes == null || newId == null || newId.isEmpty() || text(attributes, "state") == null) {
                send(exchange, 400, error(400, "a feed_share with id and state is expected"));
                return;
            }
            if (!String.valueOf(grant.userId).equals(relatedId(resource, "creator"))) {
                send(exchange, 403, error(403, "a feed share of another user"));
                return;
            }
            if (shares.containsKey(newId)) {
                send(exchange, 409, error(409, "ID_CONFLICT"));
                return;
            }
            Share share = new Share(newId, grant.userId, System.currentTimeMillis());
            take(share, attributes);
            shares.put(newId, share);
            send(exchange, 201, shareDocument(exchange, grant, share));
            return;
        }
        Share share = shares.get(id);
        if (share == null) {
            send(exchange, 404, error(404, "no such feed share: " + id));
            return;
        }
        if (method.equals("GET")) {
            send(exchange, 200, shareDocument(exchange, grant, share));
            return;
        }
        if (share.creatorId != grant.userId) {
            send(exchange, 403, error(403, "not your feed share"));
            return;
        }
        if (method.equals("PATCH")) {
            JsonObject resource = resourceOf(readObject(exchange), "feed_share");
            JsonObject attributes = resource == null ? null : object(resource, "attributes");
            if (attributes == null) {
                send(exchange, 400, error(400, "a feed_share is expected"));
                return;
            }
            JsonElement version = attributes.get("version");
            if (version == null || !version.isJsonPrimitive() || version.getAsInt() != share.version + 1) {
                send(exchange, 409, error(409, "VERSION_CONFLICT"));
                return;
            }
            take(share, attributes);
            share.updatedAt = System.currentTimeMillis();
            send(exchange, 200, shareDocument(exchange, grant, share));
        } else if (method.equals("DELETE")) {
            shares.remove(id);
            List<String> gone = new ArrayList<>();
            gone.add("FeedShare-" + id);
            for (Entry comment : comments) {
                if (comment.element.equals("FeedShare-" + id)) {
                    gone.add("Comment-" + comment.id);
                }
            }
            comments.removeIf(comment -> gone.contains(comment.element));
            likes.removeIf(like -> gone.contains(like.element));
            send(exchange, 204, null);
        } else {
            send(exchange, 405, error(405, "method not allowed"));
        }
    }

    private static void take(Share share, JsonObject attributes) {
        share.state = text(attributes, "state");
        JsonElement version = attributes.get("version");
        share.version = version == null || version.isJsonNull() ? 1 : version.getAsInt();
        JsonElement photos = attributes.get("expected_photo_count");
        share.expectedPhotoCount = photos == null || photos.isJsonNull() ? 0 : photos.getAsInt();
        share.content = text(attributes, "content");
    }

    private JsonObject shareDocument(HttpExchange exchange, UserStore.Grant grant, Share share) {
        Map<String, JsonObject> included = new LinkedHashMap<>();
        JsonObject document = new JsonObject();
        JsonArray data = new JsonArray();
        data.add(shareResource(exchange, grant, share, included, 0, 0));
        document.add("data", data);
        document.add("included", values(included));
        return document;
    }

    // ---- the social feed ----

    private void feed(HttpExchange exchange, UserStore.Grant grant, String guid) throws IOException {
        UserStore.User user = users.find(guid);
        if (user == null) {
            send(exchange, 404, error(404, "no such user: " + guid));
            return;
        }
        if (user.id != grant.userId) {
            send(exchange, 403, error(403, "not your feed"));
            return;
        }
        String types = query(exchange, "filter[posts.system_entity.types]");
        List<String> wanted = types == null ? null : Arrays.asList(types.split(","));
        int number = number(query(exchange, "page[posts.number]"), 1);
        int size = number(query(exchange, "page[posts.size]"), 20);
        int likesSize = number(query(exchange, "page[posts.samples.likes.size]"), 4);

        List<String> authors = new ArrayList<>();
        authors.add(user.guid);
        for (ContentStore.SocialConnection connection : content.connections(user.guid, false, "following")) {
            authors.add(connection.targetGuid);
        }
        // the posts: published shares (Share) and uploaded run sessions (the sample sync's JsonObject), newest first
        List<Object> found = new ArrayList<>();
        if (wanted == null || wanted.contains("feed_share")) {
            for (Share share : shares.values()) {
                UserStore.User creator = users.find(String.valueOf(share.creatorId));
                if ("published".equals(share.state) && creator != null && authors.contains(creator.guid)) {
                    found.add(share);
                }
            }
        }
        if (wanted == null || wanted.contains("run_session")) {
            for (JsonObject sample : content.samples) {
                UserStore.User owner = users.find(ContentStore.relatedId(sample, "user"));
                if ("run_session".equals(text(sample, "type")) && owner != null && authors.contains(owner.guid)
                        && text(sample.getAsJsonObject("attributes"), "deleted_at") == null) {
                    found.add(sample);
                }
            }
        }
        found.sort((a, b) -> Long.compare(postTime(b), postTime(a)));
        int from = Math.min(Math.max(number - 1, 0) * size, found.size());
        int to = Math.min(from + size, found.size());

        Map<String, JsonObject> included = new LinkedHashMap<>();
        JsonArray posts = new JsonArray();
        for (Object item : found.subList(from, to)) {
            JsonObject entity = item instanceof Share share ? shareResource(exchange, grant, share, included, likesSize, 1)
                    : runSessionResource(exchange, grant, (JsonObject) item, included, likesSize);
            String id = text(entity, "id");
            String type = text(entity, "type");
            included.put(type + "/" + id, entity);
            JsonObject attributes = new JsonObject();
            attributes.addProperty("created_at", postTime(item));
            attributes.add("updated_at", entity.getAsJsonObject("attributes").get("updated_at"));
            JsonObject post = resource("post-" + id, "post", attributes);
            JsonObject relationships = new JsonObject();
            relationships.add("system_entity", toOne(id, type));
            post.add("relationships", relationships);
            included.put("post/" + id, post);
            posts.add(identifier("post-" + id, "post"));
        }
        JsonObject feed = resource("social_feed-" + user.guid, "social_feed", null);
        JsonObject postsRelationship = new JsonObject();
        postsRelationship.add("data", posts);
        JsonObject relationships = new JsonObject();
        relationships.add("posts", postsRelationship);
        feed.add("relationships", relationships);
        JsonObject links = new JsonObject();
        if (to < found.size()) {
            links.addProperty("next", base(exchange) + "/news_feed/v1/users/" + guid + "/feeds/social_feed?page[posts.number]="
                    + (number + 1) + "&page[posts.size]=" + size + "&page[posts.samples.likes.size]=" + likesSize
                    + (types == null ? "" : "&filter[posts.system_entity.types]=" + types));
        }
        feed.add("links", links);
        JsonArray data = new JsonArray();
        data.add(feed);
        JsonObject document = new JsonObject();
        document.add("data", data);
        document.add("included", values(included));
        send(exchange, 200, document);
    }

    /** When a post was made: a share's creation, a run session's end (its start when it has none). */
    private static long postTime(Object post) {
        if (post instanceof Share share) {
            return share.createdAt;
        }
        JsonObject attributes = ((JsonObject) post).getAsJsonObject("attributes");
        String end = text(attributes, "end_time");
        return Long.parseLong(end != null ? end : text(attributes, "start_time"));
    }

    /**
     * An uploaded run session as the news feed shows it: its values under the feed's names, its owner (with avatar)
     * included, its sport type and creation application, the newest likes and comment with their counts and create links.
     */
    private JsonObject runSessionResource(HttpExchange exchange, UserStore.Grant grant, JsonObject session,
                                          Map<String, JsonObject> included, int likesSize) {
        JsonObject sessionAttributes = session.getAsJsonObject("attributes");
        JsonObject attributes = new JsonObject();
        attributes.addProperty("created_at", postTime(session));
        String[][] names = {{"updated_at", "updated_at"}, {"distance", "distance"}, {"duration", "duration"},
                {"duration_per_km", "duration_per_km"}, {"notes", "notes"}, {"calories", "calories"},
                {"start_time", "start_time"}, {"start_time_timezone_offset", "start_time_timezone_offset"},
                {"end_time", "end_time"}, {"end_time_timezone_offset", "end_timezone_offset"},
                {"elevation_gain", "elevation_gain"}, {"elevation_loss", "elevation_loss"},
                {"pause_duration", "pause_duration"}, {"temperature", "temperature"}, {"encoded_trace", "encoded_trace"},
                {"average_speed", "average_speed"}, {"max_speed", "max_speed"}, {"pulse_max", "pulse_max"},
                {"pulse_avg", "pulse_avg"}, {"workout_data", "workout_data"},
                {"current_training_plan_state", "current_training_plan_state"}};
        for (String[] name : names) {
            JsonElement value = sessionAttributes.get(name[0]);
            if (value != null && !value.isJsonNull()) {
                attributes.add(name[1], value);
            }
        }
        String id = text(session, "id");
        JsonObject resource = resource(id, "run_session", attributes);
        JsonObject relationships = new JsonObject();
        int ownerId = users.find(ContentStore.relatedId(session, "user")).id;
        relationships.add("user", toOne(String.valueOf(ownerId), "user"));
        includeUser(ownerId, included);
        String sportType = text(sessionAttributes, "sport_type_id");
        if (sportType != null) {
            relationships.add("sport_type", toOne(sportType, "sport_type"));
        }
        String application = ContentStore.relatedId(session, "creation_application");
        if (application != null) {
            relationships.add("creation_application", toOne(application, "application"));
        }
        samples(exchange, grant, "RunSession-" + id, relationships, included, likesSize, 1);
        resource.add("relationships", relationships);
        return resource;
    }

    /**
     * A share as the news feed shows it: its creator (with avatar) included, and, when samples are asked for, the
     * newest likes and comments with their counts and create links.
     */
    private JsonObject shareResource(HttpExchange exchange, UserStore.Grant grant, Share share, Map<String, JsonObject> included,
                                     int likesSize, int commentsSize) {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("created_at", share.createdAt);
        attributes.addProperty("updated_at", share.updatedAt);
        attributes.addProperty("expected_photo_count", share.expectedPhotoCount);
        attributes.addProperty("state", share.state);
        attributes.addProperty("version", share.version);
        attributes.addProperty("content", share.content);
        JsonObject resource = resource(share.id, "feed_share", attributes);
        JsonObject relationships = new JsonObject();
        relationships.add("creator", toOne(String.valueOf(share.creatorId), "user"));
        includeUser(share.creatorId, included);
        if (likesSize > 0 || commentsSize > 0) {
            samples(exchange, grant, "FeedShare-" + share.id, relationships, included, likesSize, commentsSize);
        }
        resource.add("relationships", relationships);
        return resource;
    }

    /** The element's newest likes and comments (with their likes), their counts and create links, as relationships. */
    private void samples(HttpExchange exchange, UserStore.Grant grant, String element, JsonObject relationships,
                         Map<String, JsonObject> included, int likesSize, int commentsSize) {
        relationships.add("likes", sampleLikes(exchange, grant, element, likesSize, included));
        List<Entry> elementComments = of(comments, element);
        JsonArray commentIds = new JsonArray();
        for (Entry comment : elementComments.subList(0, Math.min(commentsSize, elementComments.size()))) {
            JsonObject commentAttributes = new JsonObject();
            commentAttributes.addProperty("created_at", comment.createdAt);
            commentAttributes.addProperty("message", comment.message);
            JsonObject commentResource = resource(comment.id, "comment", commentAttributes);
            JsonObject commentRelationships = new JsonObject();
            commentRelationships.add("user", toOne(String.valueOf(comment.userId), "user"));
            commentRelationships.add("likes", sampleLikes(exchange, grant, "Comment-" + comment.id, likesSize, included));
            commentResource.add("relationships", commentRelationships);
            if (mayDelete(grant, comment)) {
                commentResource.add("links", deleteLink(exchange, comment, "comments"));
            }
            includeUser(comment.userId, included);
            included.put("comment/" + comment.id, commentResource);
            commentIds.add(identifier(comment.id, "comment"));
        }
        relationships.add("comments", counted(commentIds, elementComments.size(), createLink(exchange, element, "comments")));
    }

    private JsonObject sampleLikes(HttpExchange exchange, UserStore.Grant grant, String element, int size, Map<String, JsonObject> included) {
        List<Entry> elementLikes = of(likes, element);
        JsonArray likeIds = new JsonArray();
        for (Entry like : elementLikes.subList(0, Math.min(size, elementLikes.size()))) {
            JsonObject attributes = new JsonObject();
            attributes.addProperty("created_at", like.createdAt);
            JsonObject likeResource = resource(like.id, "like", attributes);
            JsonObject likeRelationships = new JsonObject();
            likeRelationships.add("user", toOne(String.valueOf(like.userId), "user"));
            likeResource.add("relationships", likeRelationships);
            if (like.userId == grant.userId) {
                likeResource.add("links", deleteLink(exchange, like, "likes"));
            }
            includeUser(like.userId, included);
            included.put("like/" + like.id, likeResource);
            likeIds.add(identifier(like.id, "like"));
        }
        return counted(likeIds, elementLikes.size(), createLink(exchange, element, "likes"));
    }

    private static JsonObject counted(JsonArray data, int count, JsonObject links) {
        JsonObject meta = new JsonObject();
        meta.addProperty("count", count);
        JsonObject relationship = new JsonObject();
        relationship.add("data", data);
        relationship.add("meta", meta);
        relationship.add("links", links);
        return relationship;
    }

    /** A user as the news feed and the appendix read it: names, guid, premium flag, and its avatar. */
    private void includeUser(int userId, Map<String, JsonObject> included) {
        UserStore.User user = users.find(String.valueOf(userId));
        JsonObject attributes = new JsonObject();
        attributes.addProperty("guid", user == null ? "" : user.guid);
        attributes.addProperty("first_name", user == null ? "" : orEmpty(text(user.data, "firstName")));
        attributes.addProperty("last_name", user == null ? "" : orEmpty(text(user.data, "lastName")));
        // the news feed reads "premium", the appendix "is_premium"
        attributes.addProperty("premium", user != null && user.premium);
        attributes.addProperty("is_premium", user != null && user.premium);
        JsonObject resource = resource(String.valueOf(userId), "user", attributes);
        JsonObject relationships = new JsonObject();
        relationships.add("avatar", toOne("avatar-" + userId, "avatar"));
        resource.add("relationships", relationships);
        included.put("user/" + userId, resource);
        JsonObject avatar = new JsonObject();
        avatar.addProperty("url", user == null ? "" : orEmpty(text(user.data, "avatarUrl")));
        included.put("avatar/" + userId, resource("avatar-" + userId, "avatar", avatar));
    }

    // ---- appendix: comments and likes ----

    private void appendix(HttpExchange exchange, String method, UserStore.Grant grant, String[] parts) throws IOException {
        String element = parts[3];
        if (owner(element) == null) {
            send(exchange, 404, error(404, "no such element: " + element));
            return;
        }
        boolean isComments = parts[4].equals("comments");
        List<Entry> entries = isComments ? comments : likes;
        if (parts.length == 5 && method.equals("GET")) {
            list(exchange, grant, element, isComments);
        } else if (parts.length == 5 && method.equals("POST")) {
            JsonObject resource = resourceOf(readObject(exchange), isComments ? "comment" : "like");
            if (resource == null) {
                send(exchange, 400, error(400, isComments ? "a comment is expected" : "a like is expected"));
                return;
            }
            if (!String.valueOf(grant.userId).equals(relatedId(resource, "user"))) {
                send(exchange, 403, error(403, "in the name of another user"));
                return;
            }
            String message = null;
            if (isComments) {
                JsonObject attributes = object(resource, "attributes");
                message = attributes == null ? null : text(attributes, "message");
                if (message == null || message.trim().isEmpty()) {
                    send(exchange, 400, error(400, "the comment has no message"));
                    return;
                }
            } else {
                for (Entry like : of(likes, element)) {
                    if (like.userId == grant.userId) {
                        send(exchange, 409, error(409, "liked already"));
                        return;
                    }
                }
            }
            Entry entry = new Entry(element, grant.userId, message);
            entries.add(entry);
            Map<String, JsonObject> included = new LinkedHashMap<>();
            JsonArray data = new JsonArray();
            data.add(isComments ? commentResource(exchange, grant, entry, included) : likeResource(exchange, grant, entry, included));
            JsonObject document = new JsonObject();
            document.add("data", data);
            document.add("included", values(included));
            send(exchange, 201, document);
        } else if (parts.length == 6 && method.equals("DELETE")) {
            Entry found = null;
            for (Entry entry : entries) {
                if (entry.element.equals(element) && entry.id.equals(parts[5])) {
                    found = entry;
                }
            }
            if (found == null) {
                send(exchange, 404, error(404, "no such " + (isComments ? "comment: " : "like: ") + parts[5]));
                return;
            }
            if (!mayDelete(grant, found)) {
                send(exchange, 403, error(403, "not yours to delete"));
                return;
            }
            entries.remove(found);
            if (isComments) {
                likes.removeIf(like -> like.element.equals("Comment-" + parts[5]));
            }
            JsonObject document = new JsonObject();
            document.add("data", new JsonArray());
            document.add("links", createLink(exchange, element, parts[4]));
            send(exchange, 200, document);
        } else {
            send(exchange, 405, error(405, "method not allowed"));
        }
    }

    /** The creator of the element's post (a published share, or the post of the comment); null when unknown. */
    private Integer owner(String element) {
        int dash = element.indexOf('-');
        if (dash < 0) {
            return null;
        }
        String type = element.substring(0, dash);
        String id = element.substring(dash + 1);
        if (type.equals("FeedShare")) {
            Share share = shares.get(id);
            return share == null || !"published".equals(share.state) ? null : share.creatorId;
        }
        if (type.equals("RunSession")) {
            for (JsonObject sample : content.samples) {
                UserStore.User owner = users.find(ContentStore.relatedId(sample, "user"));
                if ("run_session".equals(text(sample, "type")) && id.equals(text(sample, "id")) && owner != null
                        && text(sample.getAsJsonObject("attributes"), "deleted_at") == null) {
                    return owner.id;
                }
            }
        }
        if (type.equals("Comment")) {
            for (Entry comment : comments) {
                if (comment.id.equals(id)) {
                    return owner(comment.element);
                }
            }
        }
        return null;
    }

    /** A comment may be deleted by its author and by the post's creator, a like only by its own user. */
    private boolean mayDelete(UserStore.Grant grant, Entry entry) {
        if (entry.userId == grant.userId) {
            return true;
        }
        Integer owner = entry.message != null ? owner(entry.element) : null;
        return owner != null && owner == grant.userId;
    }

    private void list(HttpExchange exchange, UserStore.Grant grant, String element, boolean isComments) throws IOException {
        List<Entry> all = of(isComments ? comments : likes, element);
        int number = number(query(exchange, "page[number]"), 1);
        int size = number(query(exchange, "page[size]"), 10);
        int from = Math.min(Math.max(number - 1, 0) * size, all.size());
        int to = Math.min(from + size, all.size());
        Map<String, JsonObject> included = new LinkedHashMap<>();
        JsonArray data = new JsonArray();
        for (Entry entry : all.subList(from, to)) {
            data.add(isComments ? commentResource(exchange, grant, entry, included) : likeResource(exchange, grant, entry, included));
        }
        String kind = isComments ? "comments" : "likes";
        JsonObject links = createLink(exchange, element, kind);
        if (to < all.size()) {
            links.addProperty("next", base(exchange) + "/appendix/v2/elements/" + element + "/" + kind + "?page[number]="
                    + (number + 1) + "&page[size]=" + size);
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("count", all.size());
        if (!isComments) {
            meta.addProperty("liked_by_current_user", all.stream().anyMatch(like -> like.userId == grant.userId));
        }
        JsonObject document = new JsonObject();
        document.add("data", data);
        document.add("included", values(included));
        document.add("meta", meta);
        document.add("links", links);
        send(exchange, 200, document);
    }

    private JsonObject commentResource(HttpExchange exchange, UserStore.Grant grant, Entry comment, Map<String, JsonObject> included) {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("created_at", comment.createdAt);
        attributes.addProperty("message", comment.message);
        JsonObject resource = resource(comment.id, "comment", attributes);
        List<Entry> commentLikes = of(likes, "Comment-" + comment.id);
        JsonArray likeIds = new JsonArray();
        JsonObject likesLinks = createLink(exchange, "Comment-" + comment.id, "likes");
        for (Entry like : commentLikes) {
            likeResource(exchange, grant, like, included);
            likeIds.add(identifier(like.id, "like"));
            if (like.userId == grant.userId) {
                likesLinks.addProperty("delete", likeUrl(exchange, like));
            }
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("count", commentLikes.size());
        meta.addProperty("liked_by_current_user", commentLikes.stream().anyMatch(like -> like.userId == grant.userId));
        JsonObject likesRelationship = new JsonObject();
        likesRelationship.add("data", likeIds);
        likesRelationship.add("meta", meta);
        likesRelationship.add("links", likesLinks);
        JsonObject relationships = new JsonObject();
        relationships.add("user", toOne(String.valueOf(comment.userId), "user"));
        relationships.add("likes", likesRelationship);
        resource.add("relationships", relationships);
        if (mayDelete(grant, comment)) {
            resource.add("links", deleteLink(exchange, comment, "comments"));
        }
        includeUser(comment.userId, included);
        return resource;
    }

    private JsonObject likeResource(HttpExchange exchange, UserStore.Grant grant, Entry like, Map<String, JsonObject> included) {
        JsonObject resource = new JsonObject();
        resource.addProperty("id", like.id);
        resource.addProperty("type", "like");
        JsonObject relationships = new JsonObject();
        relationships.add("user", toOne(String.valueOf(like.userId), "user"));
        resource.add("relationships", relationships);
        if (like.userId == grant.userId) {
            resource.add("links", deleteLink(exchange, like, "likes"));
        }
        included.put("like/" + like.id, resource);
        includeUser(like.userId, included);
        return resource;
    }

    private static List<Entry> of(List<Entry> entries, String element) {
        List<Entry> found = new ArrayList<>();
        for (Entry entry : entries) {
            if (entry.element.equals(element)) {
                found.add(0, entry);
            }
        }
        return found;
    }

    private JsonObject createLink(HttpExchange exchange, String element, String kind) {
        JsonObject links = new JsonObject();
        links.addProperty("create", base(exchange) + "/appendix/v2/elements/" + element + "/" + kind);
        return links;
    }

    private JsonObject deleteLink(HttpExchange exchange, Entry entry, String kind) {
        JsonObject links = new JsonObject();
        links.addProperty("delete", base(exchange) + "/appendix/v2/elements/" + entry.element + "/" + kind + "/" + entry.id);
        return links;
    }

    private String likeUrl(HttpExchange exchange, Entry like) {
        return base(exchange) + "/appendix/v2/elements/" + like.element + "/likes/" + like.id;
    }

    // ---- jsonapi helpers ----

    private static String base(HttpExchange exchange) {
        return "http://" + exchange.getLocalAddress().getAddress().getHostAddress() + ":" + exchange.getLocalAddress().getPort();
    }

    private static JsonObject resource(String id, String type, JsonObject attributes) {
        JsonObject resource = identifier(id, type);
        if (attributes != null) {
            resource.add("attributes", attributes);
        }
        return resource;
    }

    private static JsonObject identifier(String id, String type) {
        JsonObject identifier = new JsonObject();
        identifier.addProperty("id", id);
        identifier.addProperty("type", type);
        return identifier;
    }

    private static JsonObject toOne(String id, String type) {
        JsonObject relationship = new JsonObject();
        relationship.add("data", identifier(id, type));
        return relationship;
    }

    private static JsonArray values(Map<String, JsonObject> resources) {
        JsonArray array = new JsonArray();
        resources.values().forEach(array::add);
        return array;
    }

    /** The single resource of a request document (data as an object or a one-element array) of the type; else null. */
    private static JsonObject resourceOf(JsonObject document, String type) {
        JsonElement data = document == null ? null : document.get("data");
        if (data != null && data.isJsonArray() && data.getAsJsonArray().size() == 1) {
            data = data.getAsJsonArray().get(0);
        }
        if (data == null || !data.isJsonObject() || !type.equals(text(data.getAsJsonObject(), "type"))) {
            return null;
        }
        return data.getAsJsonObject();
    }

    /** The id of the (first) resource that the relationship names; null without one. */
    private static String relatedId(JsonObject resource, String name) {
        JsonObject relationships = object(resource, "relationships");
        JsonObject relationship = relationships == null ? null : object(relationships, name);
        JsonElement data = relationship == null ? null : relationship.get("data");
        if (data != null && data.isJsonArray() && data.getAsJsonArray().size() > 0) {
            data = data.getAsJsonArray().get(0);
        }
        return data != null && data.isJsonObject() ? text(data.getAsJsonObject(), "id") : null;
    }

    private static JsonObject object(JsonObject parent, String name) {
        JsonElement value = parent.get(name);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }

    private static String text(JsonObject parent, String name) {
        JsonElement value = parent.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonObject readObject(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        try {
            JsonElement json = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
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
