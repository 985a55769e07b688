/*
 * Decides whether a user's HDC record should be returned to the caller, with null meaning nothing
 * to show. Unless forced, guids already stored locally are skipped. A repo guard period then
 * limits server calls. After fetching, settled states are stored locally, and the remaining state
 * filters decide what comes back.
 */
package com.dradatro.android.hdc.model

import com.dradatro.android.hdc.config.HDCConfig
import com.dradatro.android.network.hdc.DataApprovalRecordNotFoundException
import com.dradatro.android.network.hdc.data.HDCInfo
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class CheckHDCUseCase(
    val repo: HDCRepo,
    val config: HDCConfig
) {
    suspend fun checkHdcState(
        timestamp: Long,
        userGuid: String,
        force: Boolean,
    ): HDCInfo? {
        try {
            if (userGuid.isEmpty()) return null

            // check local opt-in or opt-out check
            if (!force && (userGuid in repo.getOptInOptOutUserGuids())) {
                return null
            }

            // check we are passed the next allowed server call
            val guardPeriod = config.retentionDays.toDuration(DurationUnit.MINUTES)
            val guardPeriodOver = repo.isGetHDCStateGuardPeriodOver(
                timestamp = timestamp,
                threshold = guardPeriod,
            )
            if (!guardPeriodOver) {
                return null
            }

            val hdcState = repo.getHDC(userGuid)

            // Storing "opt-out", "opt-in" and "deletion" makes later unforced checks stop at the
            // local list, before any guard or server call.
            when(hdcState.lastState) {
                "opt-out",
                "opt-in",
                "deletion" -> repo.addOptInOptOutUserGuid(userGuid)
            }

            // When unforced, only "initial" passes; when forced, anything except "opt-in" passes,
            // so a forced "opt-out" record is returned.
            if (hdcState.lastState != "initial" && !force) {
                return null
            }

            if (hdcState.lastState == "opt-in") {
                return null
            }

            return hdcState
        } catch (e: DataApprovalRecordNotFoundException) {
            // no HDC record for this user: remember when this happened and map to null
            repo.setLastDataApprovalRecordNotFoundExceptionTimestamp(timestamp)
            return null
        } catch (e: Exception) {
            return null
        }
    }
}
