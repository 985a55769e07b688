/*
 * Handles content deep links by opening RtLatteActivity on a Latte page. onStartLatteFlow builds a
 * page source from the path's section and page ids and the optional query parameters, and then
 * builds an activity intent from it. It registers a single launch step with the base handler,
 * using the link's open type.
 */
package com.dradatro.android.latte.deeplink

import android.content.Context
import com.dradatro.android.deeplinking.annotations.DeepLink
import com.dradatro.android.deeplinking.annotations.DeepLinkPathParam
import com.dradatro.android.deeplinking.annotations.DeepLinkQueryParam
import com.dradatro.android.deeplinking.annotations.DeepLinkWithOptionalQueryParams
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.navigationsteps.LaunchIntentStep
import com.dradatro.android.latte.model.LattePageSourceUseCase
import com.dradatro.android.latte.ui.BackNavigationIcon
import com.dradatro.android.latte.ui.RtLatteActivity

class LatteDeeplinkHandler @JvmOverloads constructor(
    context: Context,
    private val pageSourceUseCase: LattePageSourceUseCase = LattePageSourceUseCase()
) : DeepLinkHandler(context) {

    @DeepLink("content/{sectionId}/{pageId}")
    @DeepLinkWithOptionalQueryParams
    internal fun onStartLatteFlow(
        @DeepLinkPathParam("sectionId") sectionId: String,
        @DeepLinkPathParam("pageId") pageId: String,
        @DeepLinkQueryParam(PARAM_CACHE_NAME) useCache: Boolean?,
        @DeepLinkQueryParam(PARAM_UI_SOURCE) pageSource: String?,
        openType: DeepLinkOpenType
    ) {
        clearQueryParameter(PARAM_CACHE_NAME)

        // sectionId must parse as an Int, or toInt throws NumberFormatException. A missing cache
        // parameter counts as true, so the third argument is false unless the link carries
        // cache=false, which makes it true.
        val source = pageSourceUseCase.createPageSource(sectionId.toInt(), pageId, !(useCache ?: true))
        // Modal links get a close icon and all other open types get a back arrow. Without
        // ui_source, the UI source falls back to "deeplink".
        val landingPageIntent = RtLatteActivity.createIntent(
            context = context,
            pageSource = source,
            backNavigationIcon = if (openType == DeepLinkOpenType.Modal) BackNavigationIcon.CLOSE else BackNavigationIcon.BACK,
            uiSource = pageSource ?: UI_SOURCE_FALLBACK
        )
        // openType sets both how the intent is launched and how the navigation steps open.
        setNavigationSteps(
            steps = listOf(LaunchIntentStep(landingPageIntent, openType)),
            openType = openType
        )
    }

    companion object {
        @Deprecated("you can use default value true instead.", ReplaceWith("true"))
        const val PARAM_CACHE_NAME = "cache"

        @Deprecated("should be added from the caller or left out")
        const val PARAM_UI_SOURCE = "ui_source"

        @Deprecated("should be added from the caller or left out")
        const val UI_SOURCE_FALLBACK = "deeplink"
    }
}
