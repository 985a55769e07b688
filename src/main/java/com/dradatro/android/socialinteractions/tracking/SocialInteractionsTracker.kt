/*
 * Sends analytics for post comments and comment deletions through the shared CommonTracker. Each
 * event name is built from an Interaction and an Element and is tagged with the interaction type
 * given at construction. Post events also carry like and comment counts read from
 * SocialInteractionsDataStore, so they reflect whatever that store holds at call time. Only the
 * application context is kept.
 */
package com.dradatro.android.socialinteractions.tracking

import android.content.Context
import com.dradatro.android.socialinteractions.EntityOwnerRetriever
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.PostType
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTrackerConstants.CommentOwner
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTrackerConstants.Element
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTrackerConstants.Interaction
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.tracking.TrackingProvider

class SocialInteractionsTracker(context: Context, internal val uiSource: String, private val interactionType: SocialInteractionsTrackingInteractionType) {

    private val entityOwnerRetriever = EntityOwnerRetriever()
    internal val commonTracker: CommonTracker = TrackingProvider.getInstance().commonTracker
    private val dataStore = SocialInteractionsDataStore
    private val applicationContext = context.applicationContext

    fun trackPostComment(postIdentifier: PostIdentifier, trackingData: TrackingData) {
        val trackingParams = buildTrackingParams(postIdentifier = postIdentifier, source = uiSource, trackingData = trackingData)
        // A post comment sends a screen view first and then the interaction event, so each call
        // produces both.
        commonTracker.trackScreenView(applicationContext, "comment_post")
        trackEvent(Interaction.COMMENT, Element.POST, trackingParams)
    }

    fun trackCommentDeletion(commentOwner: CommentOwner) {
        // Deletion events skip buildTrackingParams and send only the source and the owner as "me"
        // or "other".
        trackEvent(Interaction.DELETE, Element.COMMENT, mapOf(
                "ui_source" to uiSource,
                "ui_comment_owner" to commentOwner.apiValue
        ))
    }

    /**
     * Because the data store is read with getOrCreate, an unknown post yields an entity instead of
     * failing, and its counts are reported as they stand.
     */
    internal fun buildTrackingParams(postIdentifier: PostIdentifier, source: String, trackingData: TrackingData): Map<String, String> {
        val entityOwner = entityOwnerRetriever.toEntityOwner(postIdentifier)
        return mapOf(
                "ui_post_id" to postIdentifier.postId,
                "ui_source" to source,
                "ui_post_type" to when (postIdentifier.postType) {
                    PostType.RunSession -> "run-session"
                    PostType.FeedShare -> "feed-share"
                },
                "ui_note" to when {
                    trackingData.hasNotes -> "yes"
                    else -> "no"
                },
                "ui_map" to when {
                    trackingData.hasMap -> "yes"
                    else -> "no"
                },
                "ui_number_of_reactions" to dataStore.getOrCreateLikeEntity(entityOwner).likes.count.toString(),
                "ui_number_of_comments" to dataStore.getOrCreateCommentEntity(entityOwner).comments.count.toString(),
                "ui_number_of_pics" to trackingData.pictureCount.toString()
        )
    }

    internal fun trackEvent(interaction: Interaction, element: Element, parameters: Map<String, String>) {
        // For example, COMMENT with POST gives "comment.post".
        val name = "${interaction.name.lowercase()}.${element.name.lowercase()}"
        // Keys are lowercased before sending. The keys built in this class are already lowercase,
        // so this only changes maps from other callers.
        commonTracker.trackInteractionEvent(applicationContext, name, interactionType.trackingName, parameters.mapKeys { it.key.lowercase() })
    }

    /**
     * Post details the caller must supply because the tracker cannot read them itself, each
     * reported as a count or as yes/no.
     */
    data class TrackingData(val pictureCount: Int, val hasNotes: Boolean, val hasMap: Boolean)
}
