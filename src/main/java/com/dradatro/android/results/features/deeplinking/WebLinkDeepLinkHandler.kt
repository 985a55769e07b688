/*
 * Turns blog and browser links into navigation steps. The five blog entry points differ only in
 * their path pattern and scheme annotations, and every one of them delegates to onOpenBlogInApp.
 * That method either switches to the news feed tab or opens the blog path on the fixed web host in
 * the in-app browser. Browser links carry the target in the url query parameter: external ones go
 * through a redirect service with the target encoded, and in-app ones get the branch and the
 * user's uid token added.
 */
package com.dradatro.android.results.features.deeplinking

import android.content.Context
import android.net.Uri

import com.dradatro.android.deeplinking.annotations.DeepLink
import com.dradatro.android.deeplinking.annotations.DeepLinkPathAndQuery
import com.dradatro.android.deeplinking.annotations.DeepLinkQueryParam
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.annotations.DeepLinkWithOptionalQueryParams
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme
import com.dradatro.android.deeplinking.navigationsteps.OpenExternalBrowserNavigationStep
import com.dradatro.android.results.features.deeplinking.steps.OpenInAppBrowserNavigationStep
import com.dradatro.android.results.features.deeplinking.steps.SwitchTabNavigationStep
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.user2.UserServiceLocator

class WebLinkDeepLinkHandler(context: Context) : DeepLinkHandler(context) {

    /**
     * Matches blog/ followed by anything, over https, the package scheme or no scheme, with extra
     * query parameters allowed. The other blog methods reuse this body.
     */
    @DeepLink("blog/.*")
    @DeepLinkWithOptionalQueryParams
    @DeepLinkSchemes(DeepLinkScheme.HTTPS, DeepLinkScheme.PACKAGE, DeepLinkScheme.NONE)
    @SuppressWarnings("unused")
    fun onOpenBlogInApp(@DeepLinkPathAndQuery urlPath: String,
                        @DeepLinkQueryParam("presentation") presentationQueryParam: String?,
                        @DeepLinkQueryParam("run_post") runPostWebId: String?,
                        openType: DeepLinkOpenType) {

        //if modal present NewsFeed tab
        val presentModal = presentationQueryParam?.contains("newsfeed") == true && runPostWebId?.toIntOrNull() != null
        // presentModal needs both conditions. For example, presentation=newsfeed with run_post=42
        // gives true, but run_post=abc fails toIntOrNull and falls through to the browser branch.
        // In the true case only the tab switch is set, with no openType.
        if (presentModal) {
            setNavigationSteps(listOf(SwitchTabNavigationStep(ResultsNavigationItem.NEWS_FEED)))
        } else {
            // The value supplied by @DeepLinkPathAndQuery is appended as-is after the host.
            val resultsWebTargetUrl = "https://www.sportsapp.example/$urlPath"

            // Tracking stays on here. The browser/in-app route builds the same step with
            // suppressTracking = true.
            val navigationStep = OpenInAppBrowserNavigationStep(
                applyUrlParameterRuleSet(resultsWebTargetUrl, APP_BRANCH, userRepo.uidToken()),
                openType,
                suppressTracking = false
            )

            // A modal or push opens the browser directly. Any other open type first switches to
            // the news feed tab so the browser opens on top of it.
            if (openType.isModalOrPush()) {
                setNavigationSteps(listOf(navigationStep), openType)
            } else {
                setNavigationSteps(
                    listOf(SwitchTabNavigationStep(ResultsNavigationItem.NEWS_FEED), navigationStep),
                    openType
                )
            }
        }
    }

    /**
     * The bare "blog" path over the package scheme, with query parameters allowed.
     */
    @DeepLink("blog")
    @DeepLinkWithOptionalQueryParams
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    @SuppressWarnings("unused")
    fun onOpenBlogInAppNoSlashPackage(@DeepLinkPathAndQuery url: String,
                                      @DeepLinkQueryParam("presentation") presentationQueryParam: String?,
                                      @DeepLinkQueryParam("run_post") runPostWebId: String?,
                                      openType: DeepLinkOpenType) {
        onOpenBlogInApp(url, presentationQueryParam, runPostWebId, openType)
    }

    /**
     * The same pattern as onOpenBlogInApp, limited to the package scheme. All its behaviour comes
     * from the delegate.
     */
    @DeepLink("blog/.*")
    @DeepLinkWithOptionalQueryParams
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    @SuppressWarnings("unused")
    fun onOpenBlogInAppPackage(@DeepLinkPathAndQuery url: String,
                               @DeepLinkQueryParam("presentation") presentationQueryParam: String?,
                               @DeepLinkQueryParam("run_post") runPostWebId: String?,
                               openType: DeepLinkOpenType) {
        onOpenBlogInApp(url, presentationQueryParam, runPostWebId, openType)
    }

    @DeepLink("blog")
    @DeepLinkSchemes(DeepLinkScheme.HTTPS)
    @SuppressWarnings("unused")
    fun onOpenBlogInAppNoSlash(@DeepLinkPathAndQuery urlPath: String,
                               @DeepLinkQueryParam("presentation") presentationQueryParam: String?,
                               @DeepLinkQueryParam("run_post") runPostWebId: String?,
                               openType: DeepLinkOpenType) {
        onOpenBlogInApp(urlPath, presentationQueryParam, runPostWebId, openType)
    }

    /**
     * Covers "blog/" with nothing after it, over the package scheme.
     */
    @DeepLink("blog/")
    @DeepLinkWithOptionalQueryParams
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE)
    @SuppressWarnings("unused")
    fun onOpenBlogInAppPackageTrailingSlash(@DeepLinkPathAndQuery urlPath: String,
                                            @DeepLinkQueryParam("presentation") presentationQueryParam: String?,
                                            @DeepLinkQueryParam("run_post") runPostWebId: String?,
                                            openType: DeepLinkOpenType) {
        onOpenBlogInApp(urlPath, presentationQueryParam, runPostWebId, openType)
    }

    /**
     * Covers "blog/" with nothing after it, over https, without the optional-query annotation.
     */
    @DeepLink("blog/")
    @DeepLinkSchemes(DeepLinkScheme.HTTPS)
    @SuppressWarnings("unused")
    fun onOpenBlogInAppTrailingSlash(@DeepLinkPathAndQuery urlPath: String,
                                     @DeepLinkQueryParam("presentation") presentationQueryParam: String?,
                                     @DeepLinkQueryParam("run_post") runPostWebId: String?,
                                     openType: DeepLinkOpenType) {
        onOpenBlogInApp(urlPath, presentationQueryParam, runPostWebId, openType)
    }

    @DeepLink("browser/external")
    @DeepLinkWithOptionalQueryParams
    @DeepLinkSchemes(DeepLinkScheme.HTTPS, DeepLinkScheme.PACKAGE)
    @SuppressWarnings("unused")
    fun onOpenExternalWebLink(@DeepLinkQueryParam(PARAM_URL_NAME) url: String, openType: DeepLinkOpenType) {
        // The rule set is applied without a branch or uid token, so no user token is added to
        // external targets.
        val targetUrl = applyUrlParameterRuleSet(url)
        // Route the target through the web redirect service
        val finalTargetUrl = "https://rbt.sportsapp.example/v1/redirect/mobile/?target_link=" + Uri.encode(targetUrl)
        setNavigationSteps(listOf(OpenExternalBrowserNavigationStep(finalTargetUrl, openType)), openType)
    }

    @DeepLink("browser/in-app")
    @DeepLinkWithOptionalQueryParams
    @DeepLinkSchemes(DeepLinkScheme.HTTPS, DeepLinkScheme.PACKAGE)
    @SuppressWarnings("unused")
    fun onOpenInAppWebLink(@DeepLinkQueryParam(PARAM_URL_NAME) url: String, openType: DeepLinkOpenType) {
        // Removes url from the handler's query parameters after its value has been captured in the
        // url argument.
        clearQueryParameter(PARAM_URL_NAME)
        val navigationStep = OpenInAppBrowserNavigationStep(
            applyUrlParameterRuleSet(url, APP_BRANCH, userRepo.uidToken()),
            openType,
            suppressTracking = true
        )
        // The browser step is set alone for every open type, unlike the blog flow, which adds a
        // tab switch for non-modal links.
        setNavigationSteps(listOf(navigationStep), openType)
    }

    /**
     * Initialized during construction, before any handler method can run. Only the in-app browser
     * paths read it, to get the uid token.
     */
    private val userRepo = UserServiceLocator.getUserRepo3()

    companion object {
        // Passed as the branch to applyUrlParameterRuleSet by both in-app browser paths.
        const val APP_BRANCH = "results"
        // Used both as the annotation key for the url query parameter and as the key that
        // onOpenInAppWebLink clears.
        const val PARAM_URL_NAME = "url"
    }
}
