/*
 * Asks for READ_CONTACTS through RxPermissions and maps the outcome to a Result, remembering a
 * user denial as a flag in CacheRepo. requestPermission first calls
 * permissionWasSetToNeverAskAgain, and if it reports true the system would refuse without a
 * prompt, so WasAutoDenied is returned. Otherwise it suspends for the first permission event, and
 * a denial stores the flag that the next check reads.
 */
package com.dradatro.android.followers.discovery.usecases

import android.Manifest
import androidx.appcompat.app.AppCompatActivity
import com.dradatro.android.followers.repo.CacheRepo
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.withContext

class RequestContactPermissionUseCase(
    private val rxPermissions: RxPermissions,
    private val cacheRepo: CacheRepo
) {
    private val backgroundDispatcher: CoroutineDispatcher = Dispatchers.IO

    sealed class Result {
        object WasAutoDenied : Result()
        object Granted : Result()
        object UserDenied : Result()
    }

    suspend fun requestPermission(activity: AppCompatActivity): Result {
        if (activity.permissionWasSetToNeverAskAgain(cacheRepo)) {
            return Result.WasAutoDenied
        }

        // first() suspends until the request emits, then the flow is dropped.
        rxPermissions
            .requestEach(Manifest.permission.READ_CONTACTS)
            .asFlow()
            .first().let {
                return if (it.granted) {
                    Result.Granted
                } else {
                    withContext(backgroundDispatcher) {
                        // The key must match the one read in permissionWasSetToNeverAskAgain, or
                        // later checks would never see a denial.
                        cacheRepo.putBoolean("followers_requested_read_contacts_permission", true)
                    }
                    Result.UserDenied
                }
            }
    }

    /**
     * True only when no rationale is due and the denial flag is stored; on a first request the
     * flag is false, so this is false.
     */
    suspend fun AppCompatActivity.permissionWasSetToNeverAskAgain(repo: CacheRepo): Boolean =
        when {
            // A rationale is due after a plain denial, so the dialog can still appear.
            shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS) -> false
            else -> !withContext(backgroundDispatcher) {
                // true while the permission has never been requested before
                !repo.preferences.getBoolean("followers_requested_read_contacts_permission", false)
            }
        }
}
