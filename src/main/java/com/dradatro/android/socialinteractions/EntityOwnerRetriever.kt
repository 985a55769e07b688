/*
 * Maps a post identifier to the data store owner type for its post kind and passes the post id
 * through unchanged.
 */
package com.dradatro.android.socialinteractions

import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStoreEntityOwner

class EntityOwnerRetriever {

    fun toEntityOwner(postIdentifier: PostIdentifier): SocialInteractionsDataStoreEntityOwner {
        // The when covers every PostType, so a new post type will not compile here until it is
        // mapped.
        return when (postIdentifier.postType) {
            com.dradatro.android.socialinteractions.PostType.RunSession -> {
                SocialInteractionsDataStoreEntityOwner.RunSession(id = postIdentifier.postId)
            }
            com.dradatro.android.socialinteractions.PostType.FeedShare -> {
                SocialInteractionsDataStoreEntityOwner.FeedShare(id = postIdentifier.postId)
            }
        }
    }
}
