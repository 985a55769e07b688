/*
 * Routes deep link navigation and rewrites deep link URLs with query parameters.
 * setNavigationSteps merges the constructor's steps with the caller's steps and writes the result
 * into the shared AppNavigationProvider instance under a lock on that instance. The
 * queryParameters map is filled through the setter methods and by applyUrlParameterRuleSet, then
 * appended to later URLs, so its contents carry over from one call to the next.
 * getExtraQueryParameters is the hook that subclasses override to add parameters in
 * getUrlWithExtraQueryParameters.
 */
package com.dradatro.android.deeplinking.engine

import android.content.Context
import android.net.Uri
import com.dradatro.android.deeplinking.engine.basesteps.ScreenNavigationStep
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType

/**
 * Handler which hands a list of [NavigationStep]s over to the [AppNavigationProvider] and manages extra query
 * parameters for deep link urls.
 */
open class DeepLinkHandler(val context: Context, vararg navigationStepsToFeature: NavigationStep<*>) {

    companion object {
        const val APP_BROWSER_PLATFORM = "android"
        const val APP_BROWSER_PARAM = "app_browser"
        const val UT_PARAM = "ut"
    }

    /**
     * Mutable state that persists across calls; applyUrlParameterRuleSet both reads it and writes
     * app_browser and ut into it.
     */
    val queryParameters = HashMap<String,String>()

    /**
     * These steps are always placed before the caller's steps in setNavigationSteps.
     */
    private val navigationSteps: List<NavigationStep<*>> = navigationStepsToFeature.toList()

    fun setNavigationSteps(steps: List<NavigationStep<*>>, openType: DeepLinkOpenType = DeepLinkOpenType.Walk) {
        val mergedSteps = arrayListOf<NavigationStep<*>>()
        mergedSteps.addAll(navigationSteps)
        mergedSteps.addAll(steps)

        AppNavigationProvider.getInstance().apply {
            synchronized(this@apply) {
                // The provider's previous steps are cleared even when mergedSteps is empty, so an
                // empty call leaves no steps queued.
                this@apply.navigationSteps.clear()

                if (mergedSteps.isNotEmpty()) {
                    // For modal or push, only the last ScreenNavigationStep and the steps after it
                    // are kept; for example [A(screen), B, C(screen), D] becomes [C, D]. If no
                    // step is a ScreenNavigationStep, nothing is added.
                    if (openType.isModalOrPush()) {
                        for (i in mergedSteps.size - 1 downTo 0) {
                            val step = mergedSteps[i]
                            if (step is ScreenNavigationStep<*>) {
                                this@apply.navigationSteps.addAll(mergedSteps.subList(i, mergedSteps.size))
                                break
                            }
                        }
                    } else {
                        this@apply.navigationSteps.addAll(mergedSteps)
                    }
                }
            }
        }
    }

    open fun getExtraQueryParameters(uri: Uri): Map<String, String> = mapOf()

    fun setQueryParameters(param: String, value: String) {
        queryParameters[param] = value
    }

    fun clearQueryParameter(key: String) {
        queryParameters.remove(key)
    }

    fun clearQueryParameters() {
        queryParameters.clear()
    }

    fun applyUrlParameterRuleSet(url: String, appBrowser: String? = null, utmCampaign: String? = null) : String {
        // Three cases: an own-site URL with both arguments set gets app_browser and ut first, a
        // URL that already has any utm_ parameter is returned unchanged, and any other URL gets
        // the stored utm_ parameters appended.
        val uri : Uri = Uri.parse(url)

        val uriBuilder = uri.buildUpon()
        //not all deep links should contain app_browser, only the ones pointing to the app's own website
        if (appBrowser != null && utmCampaign != null && uri.authority == "www.sportsapp.example") {
            val queryParameters = HashMap<String, String>()
            // Only non-empty values are kept, so a parameter such as "a=" is dropped when the
            // query is rebuilt.
            uri.queryParameterNames.filter {
                uri.getQueryParameter(it)?.isNotEmpty() ?: false
            }.map {
                queryParameters[it] = uri.getQueryParameter(it)!!
            }

            // make sure ut and app_browser are the first query parameters.
            queryParameters.remove(APP_BROWSER_PARAM)
            queryParameters.remove(UT_PARAM)
            uriBuilder.clearQuery()

            this.queryParameters.remove(APP_BROWSER_PARAM)
            this.queryParameters.remove(UT_PARAM)

            // With appBrowser "foo" and utmCampaign "camp", the rebuilt query starts with
            // app_browser=foo.android&ut=camp.
            this.queryParameters.put(APP_BROWSER_PARAM, "$appBrowser.$APP_BROWSER_PLATFORM")
            this.queryParameters.put(UT_PARAM, utmCampaign)
            uriBuilder.appendQueryParameter(APP_BROWSER_PARAM, "$appBrowser.$APP_BROWSER_PLATFORM")
            uriBuilder.appendQueryParameter(UT_PARAM, utmCampaign)

            this.queryParameters.entries.forEach {
                // Stored parameters that the URL lacks come next, followed by the URL's own
                // parameters; within each group, HashMap iteration decides the order.
                if (it.key != APP_BROWSER_PARAM && it.key != UT_PARAM && !queryParameters.containsKey(it.key)) uriBuilder.appendQueryParameter(it.key, it.value)
            }

            queryParameters.entries.forEach {
                uriBuilder.appendQueryParameter(it.key, it.value)
            }

        } else if (uri.queryParameterNames.any { it.startsWith("utm_") }) {
            return url
        } else {
            queryParameters.entries.filter { it.key.startsWith("utm_") }.forEach {
                uriBuilder.appendQueryParameter(it.key, it.value)
            }
        }

        return uriBuilder.build().toString()
    }

    /**
     * Adds the extra query parameters to the [Uri]
     */
    fun getUrlWithExtraQueryParameters(uri: Uri): Uri =
        uri.buildUpon().apply {
            // The default returns an empty map, so the URI is rebuilt without changes unless a
            // subclass overrides it.
            getExtraQueryParameters(uri).forEach { (key, value) ->
                appendQueryParameter(key, value).build()
            }
        }.build()

}
