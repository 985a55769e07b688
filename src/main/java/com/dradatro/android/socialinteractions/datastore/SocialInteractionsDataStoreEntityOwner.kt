/*
 * Identifies what a cached entity belongs to; equal ids in the same subtype address one map entry.
 */
package com.dradatro.android.socialinteractions.datastore

sealed class SocialInteractionsDataStoreEntityOwner {
    data class RunSession(val id: String) : SocialInteractionsDataStoreEntityOwner()
    data class FeedShare(val id: String) : SocialInteractionsDataStoreEntityOwner()
}
