/*
 * Maps feed deep links to navigation steps. Each annotated method matches one path template under
 * the package and HTTPS schemes, then hands its step list and open type to the base handler. All
 * three status-post paths queue the same share details step, so comments and likes links reach the
 * same screen as a plain post link. The feedback path queues the feedback form step, and the tab
 * path queues no step.
 */
package com.dradatro.android.socialfeed.deeplinking

import android.content.Context
import com.dradatro.android.deeplinking.annotations.DeepLink
import com.dradatro.android.deeplinking.annotations.DeepLinkPathParam
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme
import com.dradatro.android.socialfeed.deeplinking.steps.OpenFeedShareDetailsStep
import com.dradatro.android.socialfeed.deeplinking.steps.OpenFeedbackCardStep

/**
 * Steps given to the constructor are forwarded unchanged to the base handler.
 */
class SocialFeedDeepLinkHandler(context: Context, vararg stepsToFeature: NavigationStep<*>) :
        DeepLinkHandler(context, *stepsToFeature) {

    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    @DeepLink(PATH_FEED_SHARE)
    fun feedShare(@DeepLinkPathParam("postId") postId: String, openType: DeepLinkOpenType) {
        setNavigationSteps(listOf(OpenFeedShareDetailsStep(postId)), openType)
    }

    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    @DeepLink(PATH_FEED_SHARE_COMMENTS)
    fun feedShareComments(@DeepLinkPathParam("postId") postId: String, openType: DeepLinkOpenType) {
        setNavigationSteps(listOf(OpenFeedShareDetailsStep(postId)), openType)
    }

    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    @DeepLink(PATH_FEED_SHARE_LIKES)
    fun feedShareLikes(@DeepLinkPathParam("postId") postId: String, openType: DeepLinkOpenType) {
        setNavigationSteps(listOf(OpenFeedShareDetailsStep(postId)), openType)
    }

    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    @DeepLink(PATH_FEEDBACK)
    fun feedbackForm(openType: DeepLinkOpenType) {
        setNavigationSteps(listOf(OpenFeedbackCardStep()), openType)
    }

    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    @DeepLink(PATH_FEED_TAB)
    fun openTab(openType: DeepLinkOpenType) {
        // An empty list adds no step, but the open type is still passed to the base handler.
        setNavigationSteps(emptyList(), openType)
    }

    /**
     * Path templates have no leading slash, and each {name} placeholder must match the name in a
     * DeepLinkPathParam annotation.
     */
    companion object {
        const val PATH_FEED_TAB = "apps/news-feed"
        const val PATH_FEED_SHARE = "status-posts/{postId}"
        const val PATH_FEED_SHARE_COMMENTS = "status-posts/{postId}/comments"
        const val PATH_FEED_SHARE_LIKES = "status-posts/{postId}/likes"
        const val PATH_FEEDBACK = "feedback/news-feed"
    }
}
