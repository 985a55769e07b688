/*
 * Holds one nullable, shared report bottom-sheet reference, settable only within this module.
 */
package com.dradatro.android.reporting

import com.dradatro.android.reporting.user.ReportUserBottomSheet

object RtReporting {
    internal var reportUserBottomSheet: ReportUserBottomSheet? = null
}
