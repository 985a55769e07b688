/*
 * Carries the name and GUID of the user being reported.
 */
package com.dradatro.android.reporting.user

import com.dradatro.android.reporting.report.model.ReportInfo

class ReportUserInfo(
    val userName: String,
    val userGuid: String,
) : ReportInfo()
