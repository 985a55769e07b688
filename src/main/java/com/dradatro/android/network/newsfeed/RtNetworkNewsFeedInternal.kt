/*
 * Implements NewsFeedEndpoint by forwarding each call to the communicationInterface held by the
 * inherited RtNetworkWrapper, which is set up for NewsFeedCommunication. The methods keep no state
 * of their own and return whatever the interface returns. Only the two feed-share write calls
 * translate failures; the rest let exceptions pass through unchanged.
 */
package com.dradatro.android.network.newsfeed

import android.annotation.SuppressLint
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.newsfeed.data.feedshare.FeedShareNetworkError
import com.dradatro.android.network.newsfeed.data.feedshare.FeedShareStructure
import com.dradatro.android.network.newsfeed.data.feedshare.toDataModel

internal class RtNetworkNewsFeedInternal(configuration: RtNetworkConfiguration) :
    RtNetworkWrapper<NewsFeedCommunication>(NewsFeedCommunication::class.java, configuration),
    NewsFeedEndpoint {

    companion object {
        @SuppressLint("VisibleForTests")
        fun getInstance(): RtNetworkNewsFeedInternal {
            // Looks the instance up through the inherited get by class and casts it; if the stored
            // object is not of this type, the cast throws ClassCastException.
            return get(RtNetworkNewsFeedInternal::class.java) as RtNetworkNewsFeedInternal
        }
    }

    @Throws(FeedShareNetworkError::class)
    override suspend fun createFeedShare(body: FeedShareStructure) =
        try {
            communication
                .communicationInterface
                .createFeedShare(body)
        } catch (e: Exception) {
            // Any exception from the call is converted with toDataModel, and that result is thrown
            // in place of the original exception.
            throw e.toDataModel()
        }

    /**
     * Unlike create and publish, deletion has no catch, so exceptions from the interface reach the
     * caller as raised.
     */
    override suspend fun deleteFeedShare(id: String) =
        communication
            .communicationInterface
            .deleteFeedShare(id)

    override suspend fun getContentPostsV1(filters: Map<String, String?>) =
        communication
            .communicationInterface
            .getContentPostsV1(filters)


    override suspend fun getFeedShareById(id: String, include: String) =
        communication
            .communicationInterface
            .getFeedShareById(id, include)

    override suspend fun getNextPage(url: String) =
        communication
            .communicationInterface
            .getNextPage(url)

    override suspend fun getSocialFeedV1(
        userGuid: String,
        page: Map<String, String>,
        filter: Map<String, String?>
    ) =
        communication
            .communicationInterface
            .getSocialFeedV1(userGuid, page, filter)

    override suspend fun publishFeedShare(id: String, body: FeedShareStructure) =
        try {
            communication
                .communicationInterface
                .publishFeedShare(id, body)
        } catch (e: Exception) {
            throw e.toDataModel()
        }

}
