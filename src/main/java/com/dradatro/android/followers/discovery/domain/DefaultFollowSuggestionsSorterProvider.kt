/*
 * Picks a sorter from the followers config on every call. It returns random order when
 * fetchFollowersFeatureEnabled is true, and otherwise keeps the incoming order.
 */
package com.dradatro.android.followers.discovery.domain

import android.content.Context
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.followers.config.FollowersConfigHelper

class DefaultFollowSuggestionsSorterProvider(application: RtApplication): FollowSuggestionsSorterProvider {
    /**
     * Only the application context is held, taken once at construction.
     */
    private val context: Context = application.applicationContext
    override suspend fun getSorter(): FollowSuggestionsSorter =
        if (FollowersConfigHelper.getConfig(context).fetchFollowersFeatureEnabled())
            RandomSuggestionsSorter()
        else IdentitySuggestionsSorter()
}
