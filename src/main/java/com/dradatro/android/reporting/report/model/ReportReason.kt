/*
 * Report reasons, each pairing a display string resource with the value sent to the server. The
 * flag marks reasons that need free-text input, and it defaults to false.
 */
package com.dradatro.android.reporting.report.model

import androidx.annotation.StringRes
import com.dradatro.android.results.lite.R

enum class ReportReason(@StringRes val stringRes : Int, val value : String, val requiresText : Boolean = false) {
    INAPPROPRIATE_CONTENT(R.string.report_reason_inappropriate_content, "inappropriate_content"),
    SPAM(R.string.report_reason_spam, "spam"),
    SUSPECTED_CHEATING(R.string.report_reason_suspected_cheating, "suspected_cheating"),
    /**
     * OTHER is the only reason that sets requiresText to true.
     */
    OTHER(R.string.report_reason_other, "other", true),
}
