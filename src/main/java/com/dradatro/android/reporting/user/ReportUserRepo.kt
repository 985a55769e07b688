/*
 * Sends one user report; comment is nullable and may be omitted.
 */
package com.dradatro.android.reporting.user

interface ReportUserRepo {
    suspend fun reportUser(
        reporterGuid: String,
        reportedUserGuid: String,
        reason: String,
        comment: String?
    )
}
