/*
 * A condition that is true for every store state, so a rule using it always applies.
 */
package com.dradatro.android.socialfeed.presentation.data.aggregation

import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataStore

object AlwaysTrue : (SocialFeedDataStore) -> Boolean {
    override fun invoke(store: SocialFeedDataStore) = true
}
