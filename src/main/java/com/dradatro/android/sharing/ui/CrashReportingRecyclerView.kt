package com.dradatro.android.sharing.ui

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.apm.APMUtils

/**
 * RecyclerView of the sharing screen's background lists that reports a crash during layout with
 * what the screen was doing (use case, gallery state, selection type) and then lets it propagate.
 * The three values are shared by all instances; the sharing screen sets them as it goes.
 */
class CrashReportingRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        try {
            super.onLayout(changed, l, t, r, b)
        } catch (e: RuntimeException) {
            APMUtils.reportError(
                "sharing_recycler_view_crash",
                e,
                mutableMapOf<String, Any>(
                    "track_id" to trackId,
                    "gallery_status" to galleryStatus,
                    "selection_type" to selectionType
                )
            )
            throw e
        }
    }

    companion object {
        @JvmStatic
        var trackId: String = ""

        @JvmStatic
        var galleryStatus: String = ""

        @JvmStatic
        var selectionType: String = ""
    }
}
