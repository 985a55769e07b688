/*
 * Routes several sport-activity deep links to the news feed tab. Each handler ignores its
 * runSessionId and calls openNewsFeed, which sets one navigation step switching to NEWS_FEED with
 * the caller's open type. The companion constants build the route patterns. Package-scheme paths
 * are relative to the sport-activities host, while https paths put that host name in front as the
 * first path segment. On each handler, the DeepLink annotations state which schemes, host and path
 * it answers.
 */
package com.dradatro.android.results.features.newsfeed.deeplinking

import android.content.Context
import com.dradatro.android.deeplinking.annotations.DeepLink
import com.dradatro.android.deeplinking.annotations.DeepLinkHost
import com.dradatro.android.deeplinking.annotations.DeepLinkPath
import com.dradatro.android.deeplinking.annotations.DeepLinkPathParam
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme
import com.dradatro.android.results.features.deeplinking.steps.SwitchTabNavigationStep
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.user2.UserRepo
import java.util.Collections

class ActivityDetailsDeepLinkHandler(context: Context, userRepo: UserRepo) : DeepLinkHandler(context) {

    companion object {
        // package scheme paths
        const val HOST_SPORT_ACTIVITIES = "sport-activities"
        const val PATH_SPORT_ACTIVITIES = "{runSessionId}"
        const val PATH_SPORT_ACTIVITIES_COMMENTS = "$PATH_SPORT_ACTIVITIES/comments"
        const val PATH_SPORT_ACTIVITIES_DETAILS = "$PATH_SPORT_ACTIVITIES/details"
        const val PATH_SPORT_ACTIVITIES_LIKES = "$PATH_SPORT_ACTIVITIES/likes"

        // https scheme paths
        const val PATH_SPORT_ACTIVITIES_HTTPS = "$HOST_SPORT_ACTIVITIES/$PATH_SPORT_ACTIVITIES"
        /**
         * For example, this resolves to "sport-activities/{runSessionId}/comments", so an https
         * link with path sport-activities/42/comments matches it.
         */
        const val PATH_SPORT_ACTIVITIES_COMMENTS_HTTPS = "$HOST_SPORT_ACTIVITIES/$PATH_SPORT_ACTIVITIES_COMMENTS"
        const val PATH_SPORT_ACTIVITIES_LIKES_HTTPS = "$HOST_SPORT_ACTIVITIES/$PATH_SPORT_ACTIVITIES_LIKES"
        const val PATH_SPORT_ACTIVITIES_DETAILS_HTTPS = "$HOST_SPORT_ACTIVITIES/$PATH_SPORT_ACTIVITIES_DETAILS"
    }

    fun openNewsFeed(openType: DeepLinkOpenType) {
        // The list holds exactly one step, so the resulting navigation is only the tab switch.
        setNavigationSteps(Collections.singletonList(SwitchTabNavigationStep(ResultsNavigationItem.NEWS_FEED)), openType)
    }

    @DeepLink(PATH_SPORT_ACTIVITIES_HTTPS)
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    fun onSportActivityDetailsNewsFeed(
        @DeepLinkPathParam("runSessionId") runSessionId: String,
        openType: DeepLinkOpenType
    ) {
        openNewsFeed(openType)
    }

    @DeepLink(PATH_SPORT_ACTIVITIES_COMMENTS_HTTPS)
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    fun onSportActivityComments(
        @DeepLinkPathParam("runSessionId") runSessionId: String,
        openType: DeepLinkOpenType
    ) {
        openNewsFeed(openType)
    }

    /**
     * Likes links match only on the https scheme at this host; no package-scheme route for likes
     * is declared here.
     */
    @DeepLinkHost("www.app.example")
    @DeepLinkPath(PATH_SPORT_ACTIVITIES_LIKES_HTTPS)
    @DeepLinkSchemes(DeepLinkScheme.HTTPS)
    fun onSportActivityLikes(
        @DeepLinkPathParam("runSessionId") runSessionId: String,
        openType: DeepLinkOpenType
    ) {
        openNewsFeed(openType)
    }

    /**
     * The package-scheme comments route matches host sport-activities with path
     * {runSessionId}/comments, for example sport-activities/42/comments, without the host repeated
     * in the path.
     */
    @DeepLinkHost(HOST_SPORT_ACTIVITIES)
    @DeepLinkPath(PATH_SPORT_ACTIVITIES_COMMENTS)
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    fun onDeepLinkCommentsHttpsFromInbox(
        @DeepLinkPathParam("runSessionId") runSessionId: String,
        openType: DeepLinkOpenType
    ) {
        openNewsFeed(openType)
    }
}
