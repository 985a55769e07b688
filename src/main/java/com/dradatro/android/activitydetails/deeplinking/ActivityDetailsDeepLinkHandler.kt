/*
 * Routes activity-detail deep links to one navigation step. Each annotated method declares a path
 * pattern under sport-activities, the schemes it answers to and the path and query values it
 * takes. Every one of them hands the runSessionId path value and the open type to
 * openActivityDetails, which replaces the handler's navigation steps with a single
 * GoToActivityDetailsStep. The steps given to the constructor are passed on unchanged to the
 * DeepLinkHandler base.
 */
package com.dradatro.android.activitydetails.deeplinking

import android.content.Context
import com.dradatro.android.deeplinking.annotations.DeepLink
import com.dradatro.android.deeplinking.annotations.DeepLinkPathParam
import com.dradatro.android.deeplinking.annotations.DeepLinkQueryParam
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme

class ActivityDetailsDeepLinkHandler(context: Context, vararg navigationStepsToFeature: NavigationStep<*>) : DeepLinkHandler(context, *navigationStepsToFeature) {

    /**
     * Shared endpoint of every deep-link method here: the list holds exactly one step, so
     * navigation goes to the details screen for sportActivityId, opened in the way openType asks
     * for.
     */
    fun openActivityDetails(sportActivityId: String, openType: DeepLinkOpenType) {
        setNavigationSteps(listOf(GoToActivityDetailsStep(sportActivityId)), openType)
    }

    /**
     * Answers to both the package scheme and HTTPS, and the runSessionId segment of the path
     * becomes the activity id.
     */
    @DeepLink("sport-activities/{runSessionId}")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    fun onSportActivityDetailsNewsFeed(
        @DeepLinkPathParam("runSessionId") runSessionId: String,
        @DeepLinkQueryParam("user_id") userId: String,
        openType: DeepLinkOpenType
    ) = openActivityDetails(runSessionId, openType)

    /**
     * Answers only to HTTPS, unlike the plain and comments routes, which also accept the package
     * scheme.
     */
    @DeepLink("sport-activities/{runSessionId}/likes")
    @DeepLinkSchemes(DeepLinkScheme.HTTPS)
    fun onSportActivityLikes(
        @DeepLinkPathParam("runSessionId") runSessionId: String,
        @DeepLinkQueryParam("user_id") userId: String,
        openType: DeepLinkOpenType) = openActivityDetails(runSessionId, openType)

    @DeepLink("sport-activities/{runSessionId}/comments")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    fun onOtherUserSportActivityComments(
        @DeepLinkPathParam("runSessionId") runSessionId: String,
        @DeepLinkQueryParam("user_id") userId: String,
        openType: DeepLinkOpenType
    ) = openActivityDetails(runSessionId, openType)

    /**
     * Same path pattern, name and schemes as the likes route above, differing only by also
     * declaring like_id, and it leads to the same screen.
     */
    @DeepLink("sport-activities/{runSessionId}/likes")
    @DeepLinkSchemes(DeepLinkScheme.HTTPS)
    fun onSportActivityLikes(
        @DeepLinkPathParam("runSessionId") runSessionId: String,
        @DeepLinkQueryParam("like_id") likeId: String,
        @DeepLinkQueryParam("user_id") userId: String,
        openType: DeepLinkOpenType
    ) = openActivityDetails(runSessionId, openType)

    /**
     * Same path and name as the comments route above plus a comment_id query value, and it also
     * opens only the details screen.
     */
    @DeepLink("sport-activities/{runSessionId}/comments")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    fun onOtherUserSportActivityComments(
        @DeepLinkPathParam("runSessionId") runSessionId: String,
        @DeepLinkQueryParam("user_id") userId: String,
        @DeepLinkQueryParam("comment_id") commentId: String,
        openType: DeepLinkOpenType
    ) = openActivityDetails(runSessionId, openType)

    companion object
}
