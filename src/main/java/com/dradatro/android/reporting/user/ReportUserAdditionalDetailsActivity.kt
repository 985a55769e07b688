/*
 * Rebuilds the reported user's ReportUserInfo from a bundle for the shared additional-details
 * screen.
 */
package com.dradatro.android.reporting.user

import android.os.Bundle

import com.dradatro.android.reporting.report.view.ReportAdditionalDetailsActivity

class ReportUserAdditionalDetailsActivity : ReportAdditionalDetailsActivity() {

    override fun readReportInfo(bundle: Bundle): ReportUserInfo {
        // Missing keys fall back to an empty string instead of null.
        val userName = bundle.getString("userName", "")
        val userGuid = bundle.getString("userGuid", "")
        return ReportUserInfo(userName, userGuid)
    }
}
