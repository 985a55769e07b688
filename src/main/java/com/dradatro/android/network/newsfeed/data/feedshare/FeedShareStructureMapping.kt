@file:JvmName("FeedShareStructureKt")

package com.dradatro.android.network.newsfeed.data.feedshare

import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.JsonApi
import com.dradatro.android.network.base.data.Relationship
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.newsfeed.data.socialfeed.SocialFeedConstants
import com.dradatro.android.network.newsfeed.data.socialfeed.attributes.FeedShareAttributes
import com.dradatro.android.network.newsfeed.data.socialfeed.parsing.getCreatorFromResource
import com.dradatro.android.network.newsfeed.model.PostData
import com.dradatro.android.network.newsfeed.model.feedshare.FeedShareState

internal fun FeedShareStructure.toDomainObject(): PostData.FeedSharePostData {
    // An empty data list makes first() throw NoSuchElementException. The cast below also fails if
    // attributes are null or of another type, and this function catches neither.
    val postData = data.first()
    val attributes = postData.attributes as FeedShareAttributes

    return PostData.FeedSharePostData(
            data.first().id,
            getCreatorFromResource(postData),
            attributes.createdAt ?: 0,
            attributes.updatedAt ?: 0,
            attributes.expectedPhotoCount,
            FeedShareState.fromValue(attributes.state),
            attributes.version,
            attributes.content,
            attributes.detailViewDeepLink,
            attributes.values,
            null,
            null
    )
}

internal fun PostData.FeedSharePostData.toNetworkObject(): FeedShareStructure {
    // The network form needs a state, so a null state throws IllegalArgumentException before any
    // document is built.
    val networkState = state
            ?.toNetworkObject()
            ?: throw IllegalArgumentException("${PostData.FeedSharePostData::class.qualifiedName} must contain a state")

    return FeedShareStructure().apply {
        setJsonApi(JsonApi().apply {
            // Declares JSON:API version 1.0 on the outgoing document.
            version = "1.0"
        })

        data = listOf(
                Resource<FeedShareAttributes>().apply {
                    id = this@toNetworkObject.id
                    type = SocialFeedConstants.Types.FEED_SHARE
                    // createdAt and updatedAt are not passed, so the constructor defaults apply to
                    // them in outgoing attributes.
                    attributes = FeedShareAttributes(
                            expectedPhotoCount = expectedPhotoCount,
                            state = networkState,
                            version = version,
                            content = content,
                            detailViewDeepLink = detailViewDeepLink,
                            values = values
                    )
                    relationships = Relationships().apply {
                        val userList = listOf(
                                Data().apply {
                                    // The user id is sent in its string form.
                                    id = user.id.toString()
                                    type = SocialFeedConstants.Types.USER
                                }
                        )
                        // All three relationships share one single-element user list, so creator,
                        // target and user always name the same user.
                        relationship = mapOf(
                                SocialFeedConstants.Relationships.CREATOR to Relationship(SocialFeedConstants.Relationships.CREATOR, false).apply { data = userList },
                                SocialFeedConstants.Relationships.TARGET to Relationship(SocialFeedConstants.Relationships.TARGET, false).apply { data = userList },
                                SocialFeedConstants.Relationships.USER to Relationship(SocialFeedConstants.Relationships.USER, false).apply { data = userList }
                        )
                    }
                }
        )
    }
}
