/*
 * Handles the bookmarks deep link by opening the bookmarked workouts screen. The deep link engine
 * calls onBookmarks for the registered path and schemes. The handler then registers one navigation
 * step that launches the screen's intent, using the open type it was given.
 */
package com.dradatro.android.results.features.bookmarkedworkouts

import android.content.Context

import com.dradatro.android.deeplinking.annotations.DeepLink
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme
import com.dradatro.android.deeplinking.navigationsteps.LaunchIntentStep
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.features.bookmarkedworkouts.tracking.BookmarkWorkoutTrackingConstants
import com.dradatro.android.results.features.bookmarkedworkouts.view.BookmarkedWorkoutsFragment

/**
 * With no context given, the application instance is used.
 */
class BookmarkedWorkoutDeepLinkHandler(context: Context = ResultsApplication.getInstance()) : DeepLinkHandler(context) {
    companion object {
        const val PATH = "workouts/bookmarks"
    }

    /**
     * Registers onBookmarks for the path over both the HTTPS and the package scheme.
     */
    @DeepLink(PATH)
    @DeepLinkSchemes(DeepLinkScheme.HTTPS, DeepLinkScheme.PACKAGE)
    fun onBookmarks(openType: DeepLinkOpenType) {
        // The intent is tagged with the DEEPLINK_OPEN source so the screen can attribute the visit
        // to a deep link.
        val launchIntentStep = LaunchIntentStep(
            intent = BookmarkedWorkoutsFragment.createIntent(
                context,
                BookmarkWorkoutTrackingConstants.UiSource.DEEPLINK_OPEN
            ),
            openType = openType
        )
        // A single step is set, so opening the link only launches this screen.
        setNavigationSteps(listOf(launchIntentStep))
    }
}
