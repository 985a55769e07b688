/*
 * Downloads and installs a React Native bundle archive as a background worker, reporting each
 * stage as a local broadcast. start builds the worker and hands it to BackgroundExecutor, which
 * calls execute, which calls run. run goes through a guard-interval check, a network check,
 * choosing the archive (the one passed in, or the latest fetched), a version comparison, download
 * and unzip, then hands the unpacked bundle to the main thread. Every broadcast goes through the
 * private sendStateChangedEvent, which adds the archive version held in instanceInfo once it is
 * known.
 */
package com.dradatro.android.content.rna.updateService

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dradatro.android.common.util.debug.Log
import com.github.zafarkhaja.semver.Version
import com.dradatro.android.backgroundexecutor.BackgroundExecutor
import com.dradatro.android.backgroundexecutor.Worker
import com.dradatro.android.content.react.DradatroReactManager
import com.dradatro.android.content.rna.BundleLoadingManager
import com.dradatro.android.content.rna.types.RnaResourceWrapper
import com.dradatro.android.content.util.exceptionHandler.ContentStatusManager
import com.dradatro.android.network.assets.data.bundles.ReactNativeArchive
import com.dradatro.android.common.util.CommonUtils

class RnaUpdateService private constructor(
    private val context: Context,
    private val guarded: Boolean = true,
    private val rnaVersion: String? = null
) : Worker("RnaUpdateService") {

    /**
     * isErrorState is true for the failure states and false for Starting, Completed and Updated.
     */
    enum class State(val isErrorState: Boolean) {
        //failed with errors
        ZipDownloadFailed(true),
        ZipSaveFailed(true),
        ZipInvalidChecksum(true),
        DownloadDirNotAvailable(true),
        JSInvalidChecksum(true),
        RnaInvalidParams(true),
        LatestRnaFetchFailed(true),
        NoNetwork(true),
        GenericException(true),

        //success, but with progress
        Starting(false),

        //success states
        Completed(false),
        Updated(false)
    }

    companion object {
        const val onRnaUpdateServiceStateChange = "com.dradatro.android.content.bundle.STATE_CHANGED"
        const val keyRnaUpdateServiceState = "state"
        const val keyRnaUpdateServiceRnaVersion = "rnaVersion"
        private const val TAG = "RnaUpdateService"

        /**
         * Broadcasts through LocalBroadcastManager, so only receivers in this app process get it;
         * the state goes under keyRnaUpdateServiceState and any extras are merged in beside it.
         */
        @JvmOverloads
        fun sendStateChangedEvent(context: Context, state: State, extras: Bundle? = null) {
            val res = Intent(onRnaUpdateServiceStateChange)
            res.putExtra(keyRnaUpdateServiceState, state)
            if (extras != null) {
                res.putExtras(extras)
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(res)
        }

        @SuppressLint("CheckResult")
        @JvmOverloads
        fun start(context: Context, guarded: Boolean = true, rnaWrapper: RnaResourceWrapper? = null) {
            Log.d(TAG, "start, Starting RnaUpdateService, guarded=$guarded")
            BackgroundExecutor.enqueue(
                RnaUpdateService(
                    context = context,
                    guarded = guarded,
                    rnaVersion = rnaWrapper?.let { RnaResourceWrapper.gson.toJson(rnaWrapper.archive) }
                )
            )
        }
    }

    private val uiThreadHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the archive version for outgoing events; it stays null until run has chosen an
     * archive, so earlier events such as Starting carry a null version.
     */
    private val instanceInfo = mutableMapOf<String, String?>(keyRnaUpdateServiceRnaVersion to null)

    /**
     * Both result helpers only broadcast; a null state, such as a null errorMessage from a
     * fetcher, sends nothing.
     */
    private fun resultFailNoRetry(state: State?) {
        state?.run { sendStateChangedEvent(state) }
    }

    private fun resultSuccess(state: State?) {
        state?.run { sendStateChangedEvent(state) }
    }

    private fun run() {
        val guardIntervalManager = RnaGuardIntervalManager()
        // When guarded and no check is due, the run ends as Completed before any network access.
        if (guarded && !guardIntervalManager.shouldCheckForNewBundle(context)) {
            resultSuccess(State.Completed)
            return
        }

        if (!CommonUtils.isNetworkAvailable(context)) {
            resultFailNoRetry(State.NoNetwork)
            return
        }

        Log.d(TAG, "run, Starting RNA update service")
        sendStateChangedEvent(State.Starting)

        //a version that was passed in has to always be installed,
        //otherwise the latest one gets fetched
        val wrapper: RnaResourceWrapper
        if (rnaVersion != null) {
            wrapper = RnaResourceWrapper.fromArchive(RnaResourceWrapper.gson.fromJson(rnaVersion, ReactNativeArchive::class.java))
                ?: return resultFailNoRetry(State.RnaInvalidParams)
        } else {
            val rnaResourceFetcher = RnaResourceFetcher()

            //store the timestamp, so that we know when we asked for the latest bundle for the last time
            RnaGuardIntervalManager.setLastRnaRequestMs(context)
            wrapper = rnaResourceFetcher.getLatest() ?: return resultFailNoRetry(rnaResourceFetcher.errorMessage)
        }

        //store the version into the service, so that it is sent along with the following state events
        instanceInfo[keyRnaUpdateServiceRnaVersion] = wrapper.archive.version
        val currentVersion = DradatroReactManager.getInstance().bundleManager.currentRna.version

        //if we are not updating because we are newer than the new version &&
        //if we are not updating by a request for a specific version, where version does not matter
        val isNewBundleVersionLower = Version.valueOf(wrapper.archive.version) < Version.valueOf(currentVersion)
        val isUpdatingByUserReq = rnaVersion != null
        if (isNewBundleVersionLower && !isUpdatingByUserReq) {
            resultSuccess(State.Completed)
            return
        }
        val rnaDownloader = RnaDownloader(wrapper)
        //download to filesystem
        rnaDownloader.download() ?: return resultFailNoRetry(rnaDownloader.errorMessage)


        // unzip everything from the archive
        val rnaUnzipper = RnaUnzipper()
        rnaUnzipper.rnaResourceWrapper = wrapper
        val rnaFromLocalStorage = rnaUnzipper.unzip() ?: return resultFailNoRetry(rnaUnzipper.errorMessage)
        // The bundle loading manager is used on the main thread; post does not wait, so Completed
        // below can be broadcast before the bundle is applied or parked as pendingRna.
        uiThreadHandler.post {
            val bundleLoadingManager: BundleLoadingManager = DradatroReactManager.getInstance().bundleLoadingManager
            if (!bundleLoadingManager.enabled) {
                Log.d("BundleLoadingManager", "RNA bundle upgrade denied")
                bundleLoadingManager.pendingRna = rnaFromLocalStorage
            } else {
                Log.d("BundleLoadingManager", "RNA bundle upgrade allowed, upgrading")
                bundleLoadingManager.applyDownloadedBundle(context, rnaFromLocalStorage)
            }
        }
        // Reached only after a successful unzip: the guard interval is reset and the news feed is
        // switched on.
        RnaGuardIntervalManager.setToDefaultGuardInterval()
        Log.d("ContentStatusManager", "enableNewsFeed")
        ContentStatusManager.newsFeedEnabled.set(true)

        Log.d(TAG, "run, RnaUpdateService completed")
        resultSuccess(State.Completed)
    }

    private fun sendStateChangedEvent(state: State) {
        sendStateChangedEvent(context, state, Bundle().apply {
            putString(keyRnaUpdateServiceRnaVersion, instanceInfo[keyRnaUpdateServiceRnaVersion])
        })
    }

    /**
     * An exception from run becomes GenericException; early returns inside run count as completed
     * because they have already reported their own state or chosen not to.
     */
    override fun execute() {
        var completed: Boolean? = null
        try {
            run()
            completed = true
        } catch (e: Exception) {
        }
        //so we have a guarantee that some state got reported
        if (completed != true) {
            resultFailNoRetry(State.GenericException)
        }
    }
}
