/*
 * Downloads all member data from the remote repository, stores it locally and publishes true on
 * isMemberSubject, with at most one attempt started per minute. When the object is first used, its
 * initializer reads the stored member status once to publish the starting membership state. If the
 * remote user no longer exists, wipeData clears the four local member tables and publishes false.
 */
package com.dradatro.android.creatorsclub.sync

import android.annotation.SuppressLint
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.creatorsclub.RtCreatorsClub
import com.dradatro.android.creatorsclub.repo.remote.UserDoesNotExistException
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.util.ResultsTrackingHelper
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.NoSuchElementException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

object RtCreatorsClubSync {

    /**
     * Millis when the last sync started; 0 lets the next call sync at once.
     */
    private var lastSyncTime = 0L

    /**
     * The check is strict: with lastSyncTime at 1,000,000, a call at 1,060,000 is skipped and one
     * at 1,060,001 proceeds, provided sync is also allowed for the app.
     */
    @SuppressLint("CheckResult")
    fun downSyncMemberInformation() {
        // Syncs at most once per minute
        if (System.currentTimeMillis() - lastSyncTime > 60 * 1000 &&
            ResultsTrackingHelper.isSyncAllowed(RtApplication.getInstance())) {
            ResultsSettings.log("RtCreatorsClubSync", "Member Sync started: ")
            // Stamped before the request finishes, so calls within the next minute are skipped
            // while it is still running.
            lastSyncTime = System.currentTimeMillis()
            RtCreatorsClub.repository.remoteRepo.getMemberAllData().subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = { e ->
                        if (e is UserDoesNotExistException) {
                            // The member is gone remotely, so local member data is cleared and
                            // membership reported false; wipeData also resets the throttle.
                            wipeData()
                        } else {
                            // Other failures reset the throttle so the next call retries at once
                            // instead of waiting a minute.
                            lastSyncTime = 0L
                        }
                        RtCreatorsClub.config.reportError("MEMBER_SYNC_ERROR", e)
                        e.printStackTrace()
                        ResultsSettings.log("RtCreatorsClubSync", "Error in downSyncMemberInformation")
                    },
                    onSuccess = { data ->
                        RtCreatorsClub.repository.saveMemberData(data)
                        RtCreatorsClub.isMemberSubject.onNext(true)
                        ResultsSettings.log("RtCreatorsClubSync", "Member information fetched")
                    }
                )
        }
    }

    init {
        // Publishes whether a stored member status exists
        GlobalScope.launch {
            try {
                // first() throws NoSuchElementException when the flow completes without emitting,
                // which is taken to mean no stored member.
                RtCreatorsClub.repository.getMemberStatus()
                    .flowOn(Dispatchers.IO)
                    .first()

                ResultsSettings.log(
                    "THRI", "on next user: "
                )
                RtCreatorsClub.isMemberSubject.onNext(true)
            } catch (e: java.lang.Exception) {
                // Any other exception is swallowed and publishes nothing.
                when (e) {
                    is NoSuchElementException -> RtCreatorsClub.isMemberSubject.onNext(false)
                }
            }
        }
    }

    /**
     * Resets the throttle, then clears the status, details, markets and tiers tables on an IO
     * coroutine.
     */
    fun wipeData() {
        lastSyncTime = 0L
        CoroutineScope(Dispatchers.IO).launch {
            val localRepo = RtCreatorsClub.repository.localRepo
            localRepo.database.memberStatusQueries.wipeData()
            localRepo.database.memberDetailsQueries.wipeData()
            localRepo.database.membershipMarketsQueries.wipeData()
            localRepo.database.memberTiersQueries.wipeData()
            // Published only after all four wipes, so observers see false once the tables are
            // empty.
            RtCreatorsClub.isMemberSubject.onNext(false)
        }
    }
}
