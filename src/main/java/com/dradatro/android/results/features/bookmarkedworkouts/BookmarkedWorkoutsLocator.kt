/*
 * Service locator that builds the bookmark repository and the bookmark tracker for this feature.
 */
package com.dradatro.android.results.features.bookmarkedworkouts

import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.db.BookmarkedWorkoutsRepo
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTracker
import com.dradatro.android.util.di.ServiceLocator

class BookmarkedWorkoutsLocator : ServiceLocator() {

    /**
     * The repository takes its workout list store from the app-wide workout locator.
     */
    val bookmarkedWorkoutsRepo: BookmarkedWorkoutsRepo by factory {
        BookmarkedWorkoutsRepo(
            Locator.instance.workoutLocator.workoutListStore
        )
    }

    /**
     * The tracker has no dependencies.
     */
    val bookmarkWorkoutTracker: BookmarkWorkoutTracker by factory {
        BookmarkWorkoutTracker()
    }
}
