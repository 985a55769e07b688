/*
 * Fetches blog posts, social feed pages, single feed shares and share deletions from the
 * RtNetworkNewsFeed network object, and turns the network data types into the app's socialfeed
 * model. Each public method builds the request objects it needs, makes one network call, narrows
 * the result with a cast, and converts it either inline or through NewsFeedMapper. Every exception
 * inside those methods, including a failed cast, is rethrown as a SocialFeedError.
 * toSocialFeedError chooses that error from whether the cause was a connection problem and whether
 * the call was a deletion. The class keeps no state beyond references to those two objects.
 */
package com.dradatro.android.socialfeed.repo

import com.dradatro.android.network.newsfeed.DeleteFeedShareResponseState
import com.dradatro.android.network.newsfeed.RtNetworkNewsFeed
import com.dradatro.android.network.newsfeed.data.contentposts.ContentPostsFilter
import com.dradatro.android.network.newsfeed.data.contentposts.model.ContentPostData
import com.dradatro.android.network.newsfeed.data.socialfeed.SocialFeedFilter
import com.dradatro.android.network.newsfeed.data.socialfeed.SocialFeedPage
import com.dradatro.android.network.newsfeed.data.socialfeed.SocialFeedResponse
import com.dradatro.android.network.newsfeed.model.PostData
import com.dradatro.android.socialfeed.model.SocialFeedError
import com.dradatro.android.socialfeed.model.SocialFeedPartnerAccount
import com.dradatro.android.socialfeed.model.contentpost.BlogPosts
import com.dradatro.android.socialfeed.model.contentpost.ContentPost
import com.dradatro.android.socialfeed.model.post.Exercise
import com.dradatro.android.socialfeed.model.post.Photo
import com.dradatro.android.socialfeed.model.post.Photos
import com.dradatro.android.socialfeed.model.post.Post
import com.dradatro.android.socialfeed.model.post.RunSession
import com.dradatro.android.socialfeed.model.post.SocialFeed
import com.dradatro.android.socialfeed.model.post.TrainingPlanState
import com.dradatro.android.socialfeed.model.post.WorkoutData
import java.net.ConnectException
import java.net.UnknownHostException

class RemoteNewsFeedRepo : NewsFeedRepo {
    /**
     * Referenced directly rather than passed in, so every instance of this repo uses the same
     * RtNetworkNewsFeed.
     */
    private val network = RtNetworkNewsFeed
    private val mapper = NewsFeedMapper

    /**
     * The locale is the only filter sent. The result is wrapped in BlogPosts with the fixed first
     * argument "blog_posts".
     */
    override suspend fun getBlogPosts(locale: String): BlogPosts {
        return try {
            val filter = ContentPostsFilter(locale)
            val remoteBlogPosts = network.getContentPosts(filter)
            BlogPosts(
                "blog_posts",
                remoteBlogPosts.contentPosts.mapNotNull {
                    // Only BlogPostData entries become ContentPost.BlogPost. Every other content
                    // post type returns null here and mapNotNull drops it, so a response without
                    // blog posts yields an empty list rather than an error.
                    when (it) {
                        is ContentPostData.BlogPostData -> {
                            ContentPost.BlogPost(
                                id = it.id,
                                createdAt = it.createdAt,
                                updatedAt = it.updatedAt,
                                locale = it.locale,
                                backgroundImageUrl = it.backgroundImageUrl,
                                title = it.title,
                                description = it.description,
                                destinationUrl = it.destinationUrl,
                                estimatedReadingTime = it.estimatedReadingTime,
                                category = it.category
                            )
                        }
                        else -> null
                    }
                }
            )
        } catch (e: Exception) {
            // isDeletion is false, so a lost connection surfaces as NoConnection rather than the
            // deletion variant.
            throw toSocialFeedError(e, false)
        }
    }

    /**
     * Loads one page of the feed by page number. The flag is wrapped in SocialFeedFilter and sent
     * with the page, and partnerAccounts is only used while converting run sessions.
     */
    override suspend fun getSocialFeed(
        guid: String,
        pageNumber: Int,
        currentUserId: Long,
        partnerAccounts: List<SocialFeedPartnerAccount>,
        isFiltered: Boolean
    ): SocialFeed {
        try {
            val page = SocialFeedPage(pageNumber)
            val filter = SocialFeedFilter(isFiltered)
            // The network result is cast. Any other type throws ClassCastException, which the
            // catch below turns into SocialFeedError.OtherError.
            val response = network.getSocialFeed(guid, page, filter) as SocialFeedResponse
            return response.toSocialFeed(currentUserId, partnerAccounts)
        } catch (e: Exception) {
            throw toSocialFeedError(e, false)
        }
    }

    override suspend fun getFeedShareDetails(currentUserId: Long, shareId: String): Post {
        try {
            // Same cast rule: if the network returns anything other than a feed share, the cast
            // fails and surfaces as OtherError instead of another Post type being returned.
            val feedShareResponse = network.getFeedShareById(shareId) as PostData.FeedSharePostData
            return mapper.mapFeedShare(feedShareResponse, currentUserId)
        } catch (e: Exception) {
            throw toSocialFeedError(e, false)
        }
    }

    override suspend fun getSocialFeedNextPage(
        cursor: String,
        currentUserId: Long,
        partnerAccounts: List<SocialFeedPartnerAccount>
    ): SocialFeed {
        return try {
            // Continues from a cursor instead of a page number. Conversion uses the same
            // toSocialFeed as the first page, so both paths filter and map posts identically.
            val response = network.getNextPage(cursor) as SocialFeedResponse
            response.toSocialFeed(currentUserId, partnerAccounts)
        } catch (e: Exception) {
            throw toSocialFeedError(e, false)
        }
    }

    override suspend fun deleteFeedShare(postId: String): DeleteFeedShareState {
        return try {
            // A Failure response becomes the Failed value and is returned, not thrown. Only
            // exceptions reach SocialFeedError.
            when (network.deleteFeedShare(postId) as DeleteFeedShareResponseState) {
                is DeleteFeedShareResponseState.Success -> DeleteFeedShareState.Success
                is DeleteFeedShareResponseState.Failure -> DeleteFeedShareState.Failed
            }
        } catch (e: Exception) {
            // Passing true makes connection problems map to NoConnectionWhileDeletion and other
            // failures to OtherErrorWhileDeletion, so callers can tell a failed delete from a
            // failed load.
            throw toSocialFeedError(e, true)
        }
    }

    /**
     * Two checks pick one of four errors. Example: an UnknownHostException during deleteFeedShare
     * gives NoConnectionWhileDeletion, while an IllegalStateException during getSocialFeed gives
     * OtherError wrapping that same exception. Only ConnectException and UnknownHostException
     * count as connection problems; every other failure takes the Other branches.
     */
    private fun toSocialFeedError(exception: Exception, isDeletion: Boolean): SocialFeedError {
        return when (exception) {
            is ConnectException, is UnknownHostException -> if (!isDeletion) {
                SocialFeedError.NoConnection
            } else {
                SocialFeedError.NoConnectionWhileDeletion
            }
            else -> if (!isDeletion) {
                SocialFeedError.OtherError(exception)
            } else {
                SocialFeedError.OtherErrorWhileDeletion(exception)
            }
        }
    }

    /**
     * Converts a network page into the model feed. Run sessions are built inline, feed shares go
     * through the mapper, and any other post type is dropped by mapNotNull, so the result can hold
     * fewer posts than the response. The response's links.nextUrl is passed on as the feed's
     * second value.
     */
    private fun SocialFeedResponse.toSocialFeed(currentUserId: Long, partnerAccounts: List<SocialFeedPartnerAccount>): SocialFeed {
        return SocialFeed(
            posts.mapNotNull { networkPost ->
                when (networkPost) {
                    is PostData.RunSessionPostData -> {
                        // The partner account that owns the application the session was recorded with
                        val partnerAccount = partnerAccounts.firstOrNull {
                            // firstOrNull takes the first account, in list order, whose
                            // applicationIDs contain the session's creation app id. If two
                            // accounts list the same id, the earlier one wins.
                            it.applicationIDs.contains(networkPost.creationApplicationId)
                        }
                        // With no matching account, or an empty partnerAccounts list, the partner
                        // name is an empty string rather than null.
                        val partnerName = partnerAccount?.name ?: ""
                        // Missing workout data stays null. A workout whose exercises list is null
                        // keeps null rather than getting an empty list.
                        val workoutData = networkPost.workoutDataData?.let { workout ->
                            WorkoutData(
                                workout.workoutId,
                                workout.workoutName,
                                workout.workoutType,
                                workout.exercises?.map { exercise ->
                                    Exercise(
                                        exercise.exerciseId,
                                        exercise.repetitions,
                                        exercise.targetRepetitions,
                                        exercise.duration,
                                        exercise.targetDuration,
                                        exercise.currentRound,
                                        exercise.indexInRound
                                    )
                                },
                                workout.bodyParts
                            )
                        }
                        // Training plan state follows the same rule: null in the network post
                        // gives null here.
                        val trainingPlanState = networkPost.currentTrainingPlanStateData?.let { state ->
                            TrainingPlanState(state.trainingPlanId, state.trainingPlanType, state.week, state.day)
                        }
                        // Unlike workout and training plan data, photo data is converted
                        // unconditionally. Each flavor becomes a Photo built from width, height
                        // and url in that order, and the photos are collected into a mutable list.
                        val photos = Photos(
                            networkPost.photoData.photosCount,
                            networkPost.photoData.photoFlavors.map { flavor ->
                                Photo(flavor.width, flavor.height, flavor.url)
                            }.toMutableList()
                        )
                        // Comments and likes are mapped with currentUserId, the same id handed to
                        // mapFeedShare, so run sessions and feed shares in one page are mapped
                        // against the same user.
                        val comments = mapper.mapComments(networkPost.commentsData, currentUserId)
                        val likes = mapper.mapLikes(networkPost.likesData, currentUserId)
                        // Arguments are passed by position, so any change to RunSession's
                        // parameter order must be mirrored here. The last argument is always true
                        // for sessions built by this conversion.
                        RunSession(
                            networkPost.id,
                            mapper.mapUser(networkPost.user),
                            networkPost.createdAt,
                            networkPost.updatedAt,
                            networkPost.sportType,
                            networkPost.distance,
                            networkPost.duration,
                            networkPost.durationPerKm,
                            networkPost.encodedTrace,
                            networkPost.staticMapUrl,
                            networkPost.notes,
                            networkPost.calories,
                            networkPost.pauseDuration,
                            networkPost.temperature,
                            networkPost.averageSpeed,
                            networkPost.maxSpeed,
                            networkPost.elevationGain,
                            networkPost.elevationLoss,
                            networkPost.startTime,
                            networkPost.startTimeTimezoneOffset,
                            networkPost.endTime,
                            networkPost.endTimeTimezoneOffset,
                            networkPost.pulseMax,
                            networkPost.pulseAvg,
                            workoutData,
                            trainingPlanState,
                            photos,
                            comments,
                            likes,
                            networkPost.creationApplicationId,
                            partnerName,
                            true
                        )
                    }
                    is PostData.FeedSharePostData -> mapper.mapFeedShare(networkPost, currentUserId)
                    else -> null
                }
            },
            links.nextUrl
        )
    }
}
