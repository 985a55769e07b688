/*
 * Sends the HDC screen's analytics events through the common tracker, which is taken from
 * TrackingProvider once when each HDCTracker is built. Every tracking call is switched onto
 * Dispatchers.IO. Both tracking methods send category "historical_data_compliance" with ui_source
 * "hdc_screen" and differ only in the event name. The nested enum lists string values for
 * hyperlink sources, and eventTracker exposes the same tracker within the module.
 */
package com.dradatro.android.hdc.model

import android.content.Context
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.tracking.TrackingProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HDCTracker {

    private val tracker: CommonTracker = TrackingProvider.instance.commonTracker

    /**
     * The tracker that the view model sends its own events with.
     */
    internal val eventTracker: CommonTracker get() = tracker
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    enum class HdcHyperlinkSource(val value: String) {
        HDC_SCREEN("hdc_screen"),
        HDC_OPT_OUT_CONFIRMATION("hdc_optout_confirmation")
    }

    suspend fun trackClickOptOut(context: Context, uiHdcStatus: String?) {
        withContext(dispatcher) {
            // A null status is sent as the literal text "null", so the ui_hdc_status attribute is
            // always present in the map.
            val status = uiHdcStatus ?: "null"
            tracker.trackEvent(
                context,
                "click.hdc_optout",
                "historical_data_compliance",
                mapOf(
                    "ui_source" to "hdc_screen",
                    "ui_hdc_status" to status
                )
            )
        }
    }

    suspend fun trackViewMainHDCScreen(context: Context, uiHdcStatus: String?) {
        withContext(dispatcher) {
            val status = uiHdcStatus ?: "null"
            tracker.trackEvent(
                context,
                "view.hdc_screen",
                "historical_data_compliance",
                mapOf(
                    "ui_source" to "hdc_screen",
                    "ui_hdc_status" to status
                )
            )
        }
    }

}
