/*
 * Reports one page view as two tracker calls on the given dispatcher. The first is a screen view
 * by name. The second is a view.latte_page interaction tagged latte.content, which carries the
 * screen name and its source.
 */
package com.dradatro.android.latte.analytics

import android.content.Context
import com.lorvidex.latte.analytics.ScreenIdentifier
import com.dradatro.android.tracking.CommonTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

private const val SCREEN_NAME_PARAM = "ui_screen_name"
private const val SCREEN_TYPE_PARAM = "ui_source"
private const val SCREEN_TAG = "latte.content"
private const val ACTION_VIEW_PAGE = "view.latte_page"

internal class ScreenAnalytics(
    private val context: Context,
    private val screenName: String,
    private val tracker: CommonTracker,
    private val screenIdentifier: ScreenIdentifier?,
    private val dispatcher: CoroutineDispatcher
) : Analytics {

    override suspend fun track() {
        withContext(dispatcher) {
            val screenNamePair = Pair(SCREEN_NAME_PARAM, screenName)
            // Without an identifier the source is sent as an empty string, so the ui_source key is
            // always present.
            val screenSource = screenIdentifier?.value ?: ""
            tracker.trackScreenView(
                context,
                screenName
            )
            // mapOf keeps the insertion order: screen name first, then source.
            tracker.trackInteractionEvent(
                context, ACTION_VIEW_PAGE, SCREEN_TAG, mapOf(
                    screenNamePair,
                    Pair(SCREEN_TYPE_PARAM, screenSource)
                )
            )
        }
    }
}
