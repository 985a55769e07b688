/*
 * Supplies the constant string "suggestions" as the key of a FollowersSync.KeyProvider.Other.
 */
package com.dradatro.android.followers.discovery.data

import com.dradatro.android.followers.repo.FollowersSync

internal object SuggestionsSyncKeyProvider : FollowersSync.KeyProvider.Other {
        override val key: String get() = "suggestions"
    }
