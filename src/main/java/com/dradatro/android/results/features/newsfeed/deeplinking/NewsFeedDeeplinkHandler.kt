/*
 * Routes news-feed, status-post and sport-activity deep links to the Results screen's news feed
 * tab. Each route comes in two forms: an HTTPS form whose whole path sits under the web host, and
 * a PACKAGE form whose first path segment becomes the host. Every handler forwards to onNewsFeed,
 * so every matched link ends in the same single navigation step, whatever post or session id the
 * link carries.
 */
package com.dradatro.android.results.features.newsfeed.deeplinking

import android.content.Context
import com.dradatro.android.deeplinking.annotations.DeepLinkHost
import com.dradatro.android.deeplinking.annotations.DeepLinkPath
import com.dradatro.android.deeplinking.annotations.DeepLinkPathParam
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme
import com.dradatro.android.results.features.deeplinking.steps.SwitchTabNavigationStep
import com.dradatro.android.results.features.navigation.ResultsNavigationItem

/**
 * The Context is handed straight to the DeepLinkHandler base class; this class keeps no state of
 * its own.
 */
class NewsFeedDeeplinkHandler(context: Context) : DeepLinkHandler(context) {

    /**
     * HTTPS form of the plain feed link; the other handlers reuse this method as their shared end
     * point.
     */
    @DeepLinkPath("apps/news-feed")
    @DeepLinkHost("www.fitness-tracker.example")
    @DeepLinkSchemes(DeepLinkScheme.HTTPS)
    fun onNewsFeed(openType: DeepLinkOpenType) {
        // The list holds exactly one step, so the result is a tab switch to NEWS_FEED and nothing
        // opens on top of it.
        setNavigationSteps(listOf(SwitchTabNavigationStep(ResultsNavigationItem.NEWS_FEED)))
    }

    /**
     * PACKAGE form of the same link: "apps" is the host and "news-feed" the path, mirroring the
     * HTTPS path "apps/news-feed".
     */
    @DeepLinkPath("news-feed")
    @DeepLinkHost("apps")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    fun onNewsFeedPackage(openType: DeepLinkOpenType) {
        // Delegating keeps both forms on one navigation path, so a change to onNewsFeed covers
        // both.
        onNewsFeed(openType)
    }

    // status-post deeplinks
    @DeepLinkPath("status-posts/{postId}")
    @DeepLinkHost("www.fitness-tracker.example")
    @DeepLinkSchemes(DeepLinkScheme.HTTPS)
    fun onStatusPostHttp(@DeepLinkPathParam("postId") postId: String, openType: DeepLinkOpenType) {
        // The postId is taken from the path but not passed on, so the link opens the feed rather
        // than the post.
        onNewsFeed(openType)

    }

    /**
     * Here "status-posts" is the host, so the id is the first path segment rather than the second.
     */
    @DeepLinkPath("{postId}")
    @DeepLinkHost("status-posts")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    fun onStatusPostPackage(@DeepLinkPathParam("postId") postId: String, openType: DeepLinkOpenType) {
        onNewsFeed(openType)
    }

    /**
     * Comments links land on the feed as well; no comments screen is opened.
     */
    @DeepLinkPath("status-posts/{postId}/comments")
    @DeepLinkHost("www.fitness-tracker.example")
    @DeepLinkSchemes(DeepLinkScheme.HTTPS)
    fun onStatusPostCommentsHttp(@DeepLinkPathParam("postId") postId: String, openType: DeepLinkOpenType) {
        onNewsFeed(openType)
    }

    /**
     * PACKAGE counterpart of the HTTPS comments route above.
     */
    @DeepLinkPath("{postId}/comments")
    @DeepLinkHost("status-posts")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    fun onStatusPostCommentsPackage(@DeepLinkPathParam("postId") postId: String, openType: DeepLinkOpenType) {
        onNewsFeed(openType)
    }

    /**
     * A likes route exists only in PACKAGE form; no HTTPS likes handler is declared.
     */
    @DeepLinkPath("{postId}/likes")
    @DeepLinkHost("status-posts")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    fun onStatusPostLikesPackage(@DeepLinkPathParam("postId") postId: String, openType: DeepLinkOpenType) {
        onNewsFeed(openType)
    }

    // sport activities deeplinks
    @DeepLinkPath("sport-activities/{runSessionId}")
    @DeepLinkHost("www.fitness-tracker.example")
    @DeepLinkSchemes(DeepLinkScheme.HTTPS)
    fun onSportActivityHttp(@DeepLinkPathParam("runSessionId") runSessionId: String, openType: DeepLinkOpenType) {
        // The runSessionId is matched but dropped, as with the status-post ids.
        onNewsFeed(openType)
    }

    /**
     * The host "sport-activities" takes the place of the first HTTPS path segment.
     */
    @DeepLinkPath("{runSessionId}")
    @DeepLinkHost("sport-activities")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    fun onSportActivityPackage(@DeepLinkPathParam("runSessionId") runSessionId: String, openType: DeepLinkOpenType) {
        onNewsFeed(openType)
    }

    /**
     * Same feed-only result as the other sport-activity routes.
     */
    @DeepLinkPath("sport-activities/{runSessionId}/comments")
    @DeepLinkHost("www.fitness-tracker.example")
    @DeepLinkSchemes(DeepLinkScheme.HTTPS)
    fun onSportActivityCommentsHttp(@DeepLinkPathParam("runSessionId") runSessionId: String, openType: DeepLinkOpenType) {
        onNewsFeed(openType)
    }

    /**
     * PACKAGE counterpart of the HTTPS sport-activity comments route.
     */
    @DeepLinkPath("{runSessionId}/comments")
    @DeepLinkHost("sport-activities")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    fun onSportActivityCommentsPackage(@DeepLinkPathParam("runSessionId") runSessionId: String, openType: DeepLinkOpenType) {
        // Also forwards without the session id.
        onNewsFeed(openType)
    }

    /**
     * Like the status-post likes route, this one exists only in PACKAGE form.
     */
    @DeepLinkPath("{runSessionId}/likes")
    @DeepLinkHost("sport-activities")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    fun onSportActivityLikesPackage(@DeepLinkPathParam("runSessionId") runSessionId: String, openType: DeepLinkOpenType) {
        // The last sport-activity handler, with the same feed-only result as the rest.
        onNewsFeed(openType)
    }

}
