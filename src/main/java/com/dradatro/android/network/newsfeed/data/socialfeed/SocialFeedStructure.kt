package com.dradatro.android.network.newsfeed.data.socialfeed

import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.newsfeed.data.CountMeta
import com.dradatro.android.network.newsfeed.data.socialfeed.SocialFeedConstants.Relationships
import com.dradatro.android.network.newsfeed.data.socialfeed.SocialFeedConstants.Types
import com.dradatro.android.network.newsfeed.data.socialfeed.attributes.CommentAttributes
import com.dradatro.android.network.newsfeed.data.socialfeed.attributes.FeedShareAttributes
import com.dradatro.android.network.newsfeed.data.socialfeed.attributes.PhotoFlavorAttributes
import com.dradatro.android.network.newsfeed.data.socialfeed.attributes.RunSessionAttributes
import com.dradatro.android.network.newsfeed.data.socialfeed.attributes.UserAttributes
import com.dradatro.android.network.newsfeed.data.socialfeed.model.LinksData
import com.dradatro.android.network.newsfeed.data.socialfeed.parsing.getCreatorFromResource
import com.dradatro.android.network.newsfeed.data.socialfeed.parsing.getDataResource
import com.dradatro.android.network.newsfeed.data.socialfeed.parsing.getRelation
import com.dradatro.android.network.newsfeed.data.socialfeed.parsing.getRelationData
import com.dradatro.android.network.newsfeed.data.socialfeed.parsing.getRelationDataOrThrow
import com.dradatro.android.network.newsfeed.data.socialfeed.parsing.getUserFromResource
import com.dradatro.android.network.newsfeed.data.socialfeed.parsing.getUserFromUserResource
import com.dradatro.android.network.newsfeed.model.ExerciseData
import com.dradatro.android.network.newsfeed.model.PhotoData
import com.dradatro.android.network.newsfeed.model.PhotoFlavorData
import com.dradatro.android.network.newsfeed.model.PostData
import com.dradatro.android.network.newsfeed.model.TrainingPlanStateData
import com.dradatro.android.network.newsfeed.model.WorkoutDataData
import com.dradatro.android.network.newsfeed.model.WorkoutSchemaData
import com.dradatro.android.network.newsfeed.model.comments.CommentData
import com.dradatro.android.network.newsfeed.model.comments.CommentsData
import com.dradatro.android.network.newsfeed.model.feedshare.FeedShareState
import com.dradatro.android.network.newsfeed.model.likes.LikeData
import com.dradatro.android.network.newsfeed.model.likes.LikesData

/**
 * One page of the social feed (GET news_feed/v1/users/{guid}/feeds/social_feed, or its "next" link):
 * the posts of the first data resource, each shown through its system entity (run session or feed share),
 * with the creator, photos, likes and comments taken from the included resources. The socialfeed
 * generation of NewsFeedStructure (which maps the older data.model), written after it with the
 * socialfeed attributes, constants and parsing helpers.
 */
class SocialFeedStructure : CommunicationStructure<Attributes, Attributes, Meta, CommunicationError>() {

    fun toResponse(): SocialFeedResponse {
        val resource = data?.firstOrNull() ?: return SocialFeedResponse()
        val response = SocialFeedResponse(SocialFeedResponse.Links(LinksData.fromLinks(resource.links).get()["next"]))

        for (post in Utils.findRelatedResourcesOrEmpty(Relationships.POSTS, resource, this)) {
            // Posts without a system entity, or with another entity type, are skipped.
            val systemEntity = getRelation(Relationships.SYSTEM_ENTITY, post) ?: continue
            @Suppress("UNCHECKED_CAST")
            when (systemEntity.type) {
                Types.RUN_SESSION -> response.addPost(parseRunSession(systemEntity as Resource<RunSessionAttributes>))
                Types.FEED_SHARE -> response.addPost(parseFeedShare(systemEntity as Resource<FeedShareAttributes>))
            }
        }
        return response
    }

    private fun parseRunSession(runSession: Resource<RunSessionAttributes>): PostData.RunSessionPostData {
        val attributes = runSession.attributes
        val sportType = runSession.getRelationDataOrThrow(Relationships.SPORT_TYPE).first()
        val encodedTrace = attributes.encodedTrace
        // the static map of the trace, as NewsFeedStructure builds it
        val mapUrl = if (encodedTrace != null) {
            "https://static-maps.example/static-map/?style=mapnik&color=007681&width=650&height=365&path=$encodedTrace"
        } else {
            null
        }
        return PostData.RunSessionPostData(
            runSession.id,
            getUserFromResource(runSession),
            attributes.createdAt,
            attributes.updatedAt,
            sportType.id.toInt(),
            attributes.distance,
            attributes.duration,
            attributes.durationPerKm,
            mapUrl,
            attributes.notes,
            attributes.calories,
            attributes.pauseDuration,
            attributes.temperature,
            encodedTrace,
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
            attributes.workoutData?.let { workoutData ->
                WorkoutDataData(
                    workoutData.workoutType,
                    workoutData.workoutId,
                    workoutData.workoutName,
                    workoutData.stretchingDuration,
                    workoutData.warmupDuration,
                    workoutData.exercises?.map {
                        ExerciseData(
                            it.exerciseType, it.startedAt, it.exerciseId, it.repetitions, it.targetRepetitions,
                            it.duration, it.targetDuration, it.currentRound, it.indexInRound
                        )
                    },
                    workoutData.bodyParts,
                    workoutData.workoutSchema?.let { WorkoutSchemaData(it.exerciseDuration, it.exercisePauseDuration, it.type) },
                    workoutData.workoutIncomplete
                )
            },
            attributes.currentTrainingPlanState?.let {
                TrainingPlanStateData(it.trainingPlanId, it.trainingPlanType, it.week, it.day)
            },
            getPhotos(runSession),
            getLikes(runSession),
            getComments(runSession),
            runSession.getRelationData(Relationships.CREATION_APPLICATION)?.firstOrNull()?.id.orEmpty()
        )
    }

    private fun parseFeedShare(feedShare: Resource<FeedShareAttributes>): PostData.FeedSharePostData {
        val attributes = feedShare.attributes
        return PostData.FeedSharePostData(
            feedShare.id,
            getCreatorFromResource(feedShare),
            attributes.createdAt ?: 0,
            attributes.updatedAt ?: 0,
            attributes.expectedPhotoCount,
            FeedShareState.fromValue(attributes.state),
            attributes.version,
            attributes.content,
            attributes.detailViewDeepLink,
            attributes.values,
            getLikes(feedShare),
            getComments(feedShare)
        )
    }

    private fun findIncluded(id: String?, type: String?): Resource<Attributes>? =
        included?.find { it.id == id && it.type == type }

    /** The count of a relationship comes from its meta (0 without one). */
    private fun <T : Attributes> countOf(relationName: String, resource: Resource<T>): Int =
        (resource.getDataResource(relationName)?.meta as? CountMeta)?.count ?: 0

    private fun getPhotos(resource: Resource<RunSessionAttributes>): PhotoData {
        val flavors = mutableListOf<PhotoFlavorData>()
        for (photo in resource.getRelationData(Relationships.PHOTOS).orEmpty()) {
            val photoResource = findIncluded(photo.id, photo.type) ?: continue
            // only the first flavor of each photo is used
            val flavor = photoResource.getRelationData(Relationships.FLAVORS)?.firstOrNull() ?: continue
            val flavorAttributes = findIncluded(flavor.id, flavor.type)?.attributes as? PhotoFlavorAttributes ?: continue
            flavors.add(PhotoFlavorData(flavorAttributes.url, flavorAttributes.width, flavorAttributes.height))
        }
        return PhotoData(flavors, countOf(Relationships.PHOTOS, resource))
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Attributes> getLikes(resource: Resource<T>): LikesData {
        val likes = mutableListOf<LikeData>()
        for (like in resource.getRelationData(Relationships.LIKES).orEmpty()) {
            val likeResource = findIncluded(like.id, like.type) ?: continue
            val user = likeResource.getRelationData(Relationships.USER)?.firstOrNull() ?: continue
            val userResource = findIncluded(user.id, user.type) ?: continue
            likes.add(
                LikeData(
                    likeResource.id,
                    getUserFromUserResource(userResource as Resource<UserAttributes>),
                    LikeData.Links(LinksData.fromLinks(likeResource.links).get()["delete"])
                )
            )
        }
        val likesRelation = resource.getDataResource(Relationships.LIKES)
        return LikesData(
            likes,
            countOf(Relationships.LIKES, resource),
            LikesData.Links(LinksData.fromLinks(likesRelation?.links).get()["create"])
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Attributes> getComments(resource: Resource<T>): CommentsData {
        val comments = mutableListOf<CommentData>()
        for (comment in resource.getRelationData(Relationships.COMMENTS).orEmpty()) {
            val commentResource = findIncluded(comment.id, comment.type) ?: continue
            val user = commentResource.getRelationData(Relationships.USER)?.firstOrNull() ?: continue
            val userResource = findIncluded(user.id, user.type) ?: continue
            val attributes = commentResource.attributes as? CommentAttributes ?: continue
            comments.add(
                CommentData(
                    commentResource.id,
                    getUserFromUserResource(userResource as Resource<UserAttributes>),
                    attributes.message,
                    attributes.createdAt,
                    getLikes(commentResource),
                    LinksData.fromLinks(commentResource.links).get()["delete"]
                )
            )
        }
        val commentsRelation = resource.getDataResource(Relationships.COMMENTS)
        return CommentsData(
            comments,
            countOf(Relationships.COMMENTS, resource),
            LinksData.fromLinks(commentsRelation?.links).get()["create"]
        )
    }
}
