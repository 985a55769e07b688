/*
 * Converts a parsed feed response of resources, relationships and included resources into a
 * NewsFeedResponse of post models and paging links. toResponse reads only the first top-level data
 * resource and follows its "posts" relation. For each post it resolves the "system_entity"
 * resource, which is either a run session or a feed share. The private helpers then resolve users,
 * photos, likes and comments by matching id and type against the included list. Optional
 * references that cannot be resolved are skipped. The *OrThrow helpers throw RuntimeException when
 * a required relationship is missing, which aborts the whole conversion.
 */
package com.dradatro.android.network.newsfeed.data

import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.data.Relationship
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.newsfeed.data.attributes.AvatarAttributes
import com.dradatro.android.network.newsfeed.data.attributes.CommentAttributes
import com.dradatro.android.network.newsfeed.data.attributes.FeedShareAttributes
import com.dradatro.android.network.newsfeed.data.attributes.PhotoFlavorAttributes
import com.dradatro.android.network.newsfeed.data.attributes.RunSessionAttributes
import com.dradatro.android.network.newsfeed.data.attributes.UserAttributes
import com.dradatro.android.network.newsfeed.data.attributes.workoutData.Exercise
import com.dradatro.android.network.newsfeed.data.attributes.workoutData.WorkoutSchema
import com.dradatro.android.network.newsfeed.data.model.CommentData
import com.dradatro.android.network.newsfeed.data.model.CommentsData
import com.dradatro.android.network.newsfeed.data.model.ExerciseData
import com.dradatro.android.network.newsfeed.data.model.LikeData
import com.dradatro.android.network.newsfeed.data.model.LikesData
import com.dradatro.android.network.newsfeed.data.model.LinksData
import com.dradatro.android.network.newsfeed.data.model.PhotoData
import com.dradatro.android.network.newsfeed.data.model.PhotoFlavorData
import com.dradatro.android.network.newsfeed.data.model.PostData
import com.dradatro.android.network.newsfeed.data.model.UserData
import com.dradatro.android.network.newsfeed.data.model.WorkoutDataData
import com.dradatro.android.network.newsfeed.data.model.WorkoutSchemaData

/**
 * All four type arguments are the base Attributes type, so every narrowing to a concrete
 * attributes or resource type below is a cast made at the point of use.
 */
class NewsFeedStructure : CommunicationStructure<Attributes, Attributes, Meta, CommunicationError>() {
    fun toResponse(): NewsFeedResponse {
        // An empty data list yields an empty response; without this check, first() below would
        // throw NoSuchElementException.
        if (data.size == 0) {
            return NewsFeedResponse()
        }

        val result = NewsFeedResponse()

        // Only the first data resource is read; any further top-level resources are ignored.
        val resource = data.first()

        val posts = Utils.findRelatedResourcesOrEmpty("posts", resource, this)
        for (post in posts) {
            // Posts whose system entity cannot be resolved from the included resources are skipped
            // rather than failing the feed.
            val systemEntity = getRelation("system_entity", post) ?: continue
            // Any type other than these two is silently dropped. Under erasure the generic
            // resource casts are unchecked, so a mismatch only shows up later as a
            // ClassCastException when the parse method reads the attributes.
            when (systemEntity.type) {
                "run_session" -> {
                    result.addPost(parseRunSession(systemEntity as Resource<RunSessionAttributes>, included))
                }
                "feed_share" -> {
                    result.addPost(parseFeedShare(systemEntity as Resource<FeedShareAttributes>))
                }
            }
        }

        // The first resource's links are converted once, and each key/value pair is copied into
        // the response, e.g. for the next page.
        val links = LinksData.fromLinks(resource.links)
        for ((key, value) in links.get()) {
            result.addLink(key, value)
        }

        return result
    }

    private fun parseFeedShare(feedShare: Resource<FeedShareAttributes>): PostData.FeedSharePostData {
        val attributes = feedShare.attributes

        return PostData.FeedSharePostData(
            feedShare.id,
            getUserFromResource(feedShare),
            attributes.createdAt,
            attributes.updatedAt
        )
    }

    private fun parseRunSession(runSession: Resource<RunSessionAttributes>, included: List<Resource<Attributes>>): PostData.RunSessionPostData {
        val attributes = runSession.attributes

        // Only the first sport_type reference is used. This throws if the relationship is missing
        // or its list is empty, and its id must parse as an Int or toInt throws
        // NumberFormatException.
        val sportType = getRelationDataOrThrow("sport_type", runSession).first()
        val encodedTrace = attributes.encodedTrace
        // A static map image URL is built only when the session has an encoded trace; the trace is
        // appended to the query verbatim. Without a trace the map URL is null.
        val mapUrl = if (encodedTrace != null) {
            "https://static-maps.example/static-map/?style=mapnik&color=007681&width=650&height=365&path=$encodedTrace"
        } else {
            null
        }

        // The arguments are positional, so their order must match the RunSessionPostData
        // constructor exactly.
        return PostData.RunSessionPostData(
            runSession.id,
            getUserFromResource(runSession),
            attributes.createdAt,
            attributes.updatedAt,
            sportType.id.toInt(),
            attributes.distance,
            attributes.duration,
            mapUrl,
            attributes.notes,
            attributes.calories,
            attributes.pauseDuration,
            attributes.temperature,
            attributes.averageSpeed,
            attributes.maxSpeed,
            attributes.elevationGain,
            attributes.elevationLoss,
            attributes.startTime,
            attributes.startTimeTimezoneOffset,
            attributes.endTime,
            attributes.endTimezoneOffset,
            attributes.pulseMax,
            attributes.pulseAvg,
            getWorkoutDataDataFromRunSession(runSession),
            getPhotoFromRunSession(runSession, included),
            getLikesFromResource(runSession, included),
            getCommentsFromResource(runSession, included)
        )
    }

    /**
     * The "user" relation is required, and the resolved resource is cast to user attributes
     * without a check.
     */
    private fun <T : Attributes> getUserFromResource(resource: Resource<T>): UserData {
        val userResource = getRelationOrThrow("user", resource) as Resource<UserAttributes>
        return getUserFromUserResource(userResource)
    }

    private fun getPhotoFromRunSession(resource: Resource<RunSessionAttributes>, included: List<Resource<Attributes>>): PhotoData {
        // The relationship object is required because it supplies the total count and links. The
        // list of photo references may be absent, in which case it is treated as empty.
        val photosData = getDataResourceOrThrow("photos", resource)
        val photos = getRelationData("photos", resource) ?: emptyList()

        val flavors: MutableList<PhotoFlavorData> = mutableListOf()

        for (photoData in photos) {
            // Photos missing from the included list are skipped, so the flavor list can be shorter
            // than the count. For example, a count of 5 with 2 included photos gives 2 flavors and
            // a count of 5.
            val dataResource = included.find { it.id == photoData.id && it.type == photoData.type } ?: continue
            // only the first flavor of each photo is used
            val flavorRelation = getRelationDataOrThrow("flavors", dataResource).first()
            val flavorResource = included.find { flavorRelation.id == it.id && flavorRelation.type == it.type } ?: continue
            val flavorAttributes = flavorResource.attributes as PhotoFlavorAttributes

            flavors.add(PhotoFlavorData(flavorAttributes.url, flavorAttributes.width, flavorAttributes.height))
        }

        // The relationship meta must be a CountMeta; any other meta type makes the cast throw.
        return PhotoData(
            flavors,
            (photosData.meta as CountMeta).count,
            LinksData.fromLinks(photosData.links)
        )
    }

    private fun <T : Attributes> getLikesFromResource(resource: Resource<T>, included: List<Resource<Attributes>>): LikesData {
        val likesData = getDataResourceOrThrow("likes", resource)
        val likes = getRelationData("likes", resource) ?: emptyList()

        val result: MutableList<LikeData> = mutableListOf()
        for (likeData in likes) {
            // Here "user" holds the included like resource, and "like" holds that resource's first
            // "user" reference. A like whose referenced user is not included is dropped.
            val user = included.find { it.id == likeData.id && it.type == likeData.type } ?: continue
            val like = getRelationDataOrThrow("user", user).first()
            val likeResource = included.find { like.id == it.id && like.type == it.type }

            if (likeResource != null) {
                // The LikeData takes the like's own id and links, paired with the resolved user.
                result.add(LikeData(likeData.id, getUserFromUserResource(likeResource as Resource<UserAttributes>), LinksData.fromLinks(user.links)))
            }
        }

        return LikesData(
            result,
            (likesData.meta as CountMeta).count,
            LinksData.fromLinks(likesData.links)
        )
    }

    /**
     * Every user must have a resolvable "avatar" relation, otherwise this throws. The user id must
     * also parse as a Long.
     */
    private fun getUserFromUserResource(resource: Resource<UserAttributes>): UserData {
        val avatarResource = getRelationOrThrow("avatar", resource)
        return UserData(
            resource.id.toLong(),
            "",
            resource.attributes.firstName,
            resource.attributes.lastName,
            resource.attributes.premium,
            (avatarResource.attributes as AvatarAttributes).url
        )
    }

    /**
     * Follows the same pattern as likes. The comments relationship supplies the count and links,
     * and each comment reference is resolved to an included comment and then to its first "user"
     * reference.
     */
    private fun <T : Attributes> getCommentsFromResource(resource: Resource<T>, included: List<Resource<Attributes>>): CommentsData {
        val commentsData = getDataResourceOrThrow("comments", resource)
        val comments = getRelationData("comments", resource) ?: emptyList()

        val result: MutableList<CommentData> = mutableListOf()
        for (commentData in comments) {
            // Comment references that are not in the included list are skipped.
            val comment = included.find { it.id == commentData.id && it.type == commentData.type } ?: continue
            val like = getRelationDataOrThrow("user", comment).first()
            val userResource = included.find { like.id == it.id && like.type == it.type }

            if (userResource != null) {
                val userAttributes = userResource as Resource<UserAttributes>
                getUserFromUserResource(userAttributes)
                // The comment attributes are cast to CommentAttributes only after its user has
                // resolved, so comments with unresolved users never reach this cast.
                val attributes = comment.attributes as CommentAttributes
                result.add(
                    CommentData(
                        getUserFromUserResource(userAttributes),
                        attributes.message,
                        LinksData.fromLinks(comment.links)
                    )
                )
            }
        }

        return CommentsData(
            result,
            (commentsData.meta as CountMeta).count,
            LinksData.fromLinks(commentsData.links)
        )
    }

    /**
     * When the session has no workout data, every field becomes null, but a non-null
     * WorkoutDataData is still returned. Exercises are mapped one-to-one in their original order.
     */
    private fun getWorkoutDataDataFromRunSession(resource: Resource<RunSessionAttributes>): WorkoutDataData {
        return WorkoutDataData(
            resource.attributes.workoutData?.workoutType,
            resource.attributes.workoutData?.workoutId,
            resource.attributes.workoutData?.workoutName,
            resource.attributes.workoutData?.stretchingDuration,
            resource.attributes.workoutData?.warmupDuration,
            resource.attributes.workoutData?.exercises?.map { it.toExerciseDataModel() },
            resource.attributes.workoutData?.bodyParts,
            resource.attributes.workoutData?.workoutSchema?.toWorkoutScheme(),
            resource.attributes.workoutData?.workoutIncomplete
        )
    }

    /**
     * Copies the schema's durations and type into the data model field by field.
     */
    private fun WorkoutSchema.toWorkoutScheme(): WorkoutSchemaData {
        return WorkoutSchemaData(
            this.exerciseDuration,
            this.exercisePauseDuration,
            this.type
        )
    }

    /**
     * Copies each exercise field positionally into ExerciseData; the argument order must match its
     * constructor.
     */
    private fun Exercise.toExerciseDataModel(): ExerciseData {
        return ExerciseData(
            this.exerciseType,
            this.startedAt,
            this.exerciseId,
            this.repetitions,
            this.targetRepetitions,
            this.duration,
            this.targetDuration,
            this.currentRound,
            this.indexInRound
        )
    }


    /**
     * Returns the relationship object itself (with its meta and links), as opposed to the
     * reference list returned by getRelationData.
     */
    private fun <T : Attributes> getDataResourceOrThrow(type: String, resource: Resource<T>): Relationship {
        return getDataResource(type, resource) ?: throw RuntimeException("cant get $type data-resource from resource")
    }

    /**
     * Returns null when the resource has no relationships at all or has none under the given key.
     */
    private fun <T : Attributes> getDataResource(type: String, resource: Resource<T>): Relationship? {
        val relations = resource.relationships?.relationship ?: return null
        return relations[type]
    }

    /**
     * Delegates to Utils, passing this structure so the referenced resource can be looked up in
     * its included resources; the result is nullable.
     */
    private fun <T : Attributes> getRelation(type: String, resource: Resource<T>) = Utils.findIncludedResource(type, resource, this)

    private fun <T : Attributes> getRelationOrThrow(type: String, resource: Resource<T>): Resource<Attributes> {
        return getRelation(type, resource) ?: throw RuntimeException("cant get $type relation from resource")
    }

    /**
     * Returns the id/type references listed under the relationship key, or null when Utils finds
     * none.
     */
    private fun <T : Attributes> getRelationData(type: String, resource: Resource<T>) = Utils.getRelationshipData(type, resource)

    private fun <T : Attributes> getRelationDataOrThrow(type: String, resource: Resource<T>): List<Data> {
        return getRelationData(type, resource) ?: throw RuntimeException("cant get $type data from resource")
    }

    companion object {
        const val TAG = "NewsFeedStructure"
    }
}
