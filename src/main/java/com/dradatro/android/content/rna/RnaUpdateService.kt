/*
 * Runs as a scheduled job that checks for a newer React Native content bundle, downloads it and
 * installs it. runJob drives the steps in order: bundle info from fetchBundleInfo or from a fixed
 * JSON in preferences, a version comparison, downloadBundle, then unzipBundle with up to two
 * tries, each checked by verifyExtractedBundle. It then hands the new bundle path to the bundle
 * manager on the main thread. Each step reports failure by returning false or null and records the
 * reason in downloadError or lastException, which trackDownloadFailure and the error path turn
 * into tracking events. Progress and outcome go out as local broadcasts that carry a State value.
 */
package com.dradatro.android.content.rna

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.content.LocalBroadcastManager
import android.text.TextUtils
import com.facebook.react.modules.storage.ReactDatabaseSupplier
import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.GooglePlayDriver
import com.github.zafarkhaja.semver.Version
import com.dradatro.android.content.net.download.DownloadInterface
import com.dradatro.android.content.react.DradatroReactManager
import com.dradatro.android.content.util.ContentUtils
import com.dradatro.android.content.util.FileUtils
import com.dradatro.android.content.util.ZipUtil
import com.dradatro.android.logging.Logger
import com.dradatro.android.network.assets.RtNetworkAssets
import com.dradatro.android.network.assets.data.bundles.ReactNativeArchiveAttributes
import com.dradatro.android.network.base.data.Resource
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit

@SuppressLint("LongLogTag")
open class RnaUpdateService : SmartSimpleJobService() {

    /**
     * Holds the last exception from a network step. Its message is used as error text only when
     * downloadError is null.
     */
    private var lastException: Exception? = null
    private var downloadError: DownloadError? = null
    private var handler: Handler? = null

    /**
     * Guards against overlapping runs. It is set at the start of runJob and cleared only in
     * onDestroy.
     */
    private var running = false
    /**
     * Counts unzip attempts per run. runJob counts it down in the unzip loop and sets it back to 2
     * afterwards.
     */
    private var retriesLeft = 2

    /**
     * Failure reasons set by the download, unzip and verify steps and turned into text by
     * describeError.
     */
    protected enum class DownloadError {
        InvalidURL, DownloadFailed, InvalidMD5, UnzipFailed, UnzipInvalidSHA, InvalidRNA
    }

    /**
     * Values sent in the "state" extra of each broadcast.
     */
    enum class State {
        FetchingBundleInfo, DownloadingBundle, Error, Success, RNAUpgraded
    }

    private fun trackDownloadFailure() {
        // downloadError takes precedence. lastException's message is used only when no
        // downloadError is set, and "Unknown Error" only when neither is set.
        var errorDetails: String? = "Unknown Error"
        with(downloadError) {
            if (this != null) {
                errorDetails = describeError(this)
            } else if (lastException != null) {
                errorDetails = lastException!!.message
            }
        }
        DradatroReactManager.getInstance().config.contentTracker.trackEvent("debug", "content_bundle_download_failed", errorDetails, null)
    }

    private fun unzipBundle(bundleInfo: Resource<ReactNativeArchiveAttributes>): Boolean {
        // The archive name, as saved by downloadBundle in the bundles directory, is the zip to
        // extract.
        var targetRootDirectory: String? = ContentUtils.getFileName(bundleInfo)
        val directory = BundleHelper.getBundlesDirectory(this)
        // For version 3.1.0 this gives "content.android.3.1.0/", the folder the archive is
        // extracted into and where verification looks.
        var dataDirectory = "content.android." + bundleInfo.attributes.version
        Logger.d("RnaUpdateService", "unzipping data folder rna...")

        if (!dataDirectory.endsWith(File.separator)) {
            dataDirectory = dataDirectory + File.separator
        }
        if (directory != null) {
            Logger.d("RnaUpdateService", directory)
        }
        Logger.d("RnaUpdateService", dataDirectory)
        try {
            ZipUtil.unzip(targetRootDirectory, directory, dataDirectory)
        } catch (e: IOException) {
            downloadError = DownloadError.UnzipFailed
            Logger.e("RnaUpdateService", "unzip", e)
            return false
        }
        // unzip done, verify its contents
        if (!verifyExtractedBundle(directory, dataDirectory)) {
            // downloadError is already set by verifyExtractedBundle. The archive is deleted only
            // after a passing check, so the retry loop in runJob can extract it again.
            return false
        }
        // cleanup and get outta here!
        val file = File(directory, targetRootDirectory)
        // Removes the zip after a verified extraction; the result of delete is ignored.
        file.delete()

        return true
    }

    private fun downloadBundle(bundleInfo: Resource<ReactNativeArchiveAttributes>): Boolean {
        var targetFileName: String? = ContentUtils.getFileName(bundleInfo)
        // Fails before any file work when no name can be derived or the resource is not
        // downloadable.
        if (targetFileName == null || !ContentUtils.isDownloadable(bundleInfo)) {
            downloadError = DownloadError.InvalidURL
            return false
        }

        val bundlesDir = File(BundleHelper.getBundlesDirectory(this))
        bundlesDir.mkdir()
        val bundleFile = File(bundlesDir, targetFileName)
        // An older file with the same name is removed so the write starts from an empty file.
        if (bundleFile.exists()) {
            bundleFile.delete()
        }
        targetFileName = bundleFile.toString()
        Logger.d("RnaUpdateService", "downloading bundle to: $targetFileName")
        val url = bundleInfo.attributes.downloadUrl
        val parsedUrl = Uri.parse(url)
        val baseUrl = parsedUrl.scheme + "://" + parsedUrl.host + if (parsedUrl.port != -1) ":" + parsedUrl.port else ""
        val path = parsedUrl.path.substring(1) + if (parsedUrl.query != null) "?" + parsedUrl.query else ""
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .build()
        val service = retrofit.create(DownloadInterface::class.java)
        val call = service.download(path)
        val response: Response<ResponseBody>
        try {
            // The call runs synchronously on the job's thread. A non-2xx code is turned into an
            // exception so that both kinds of failure share one catch.
            response = call.execute()
            if (!response.isSuccessful) {
                throw IllegalStateException("response is not successful: " + response.code())
            }
        } catch (e: Exception) {
            lastException = e
            downloadError = DownloadError.DownloadFailed
            return false
        }
        // contentLength is -1 when the server sends no length, and the progress calculation then
        // reports 0 percent.
        val totalLength = response.body()!!.contentLength()
        // try to write to file
        try {
            val fis = response.body()!!.byteStream()
            fis.use {
                val fos = FileOutputStream(targetFileName)
                fos.use {
                    var count: Int
                    var total: Long = 0
                    var progress: Int
                    val data = ByteArray(1024)
                    // first progress, we'll be downloading the bundle...
                    sendStateBroadcast(this@RnaUpdateService, State.DownloadingBundle, Bundle().apply { putInt("downloadProgress", 0) })
                    while (fis.read(data).also { count = it } != -1) {
                        total += count.toLong()
                        // publish the progress
                        progress = if (totalLength > 0) (total * 100 / totalLength).toInt() else 0
                        // Gives the percent downloaded so far: 512 KB of a 2048 KB body gives
                        // 512*100/2048 = 25, computed in long arithmetic before narrowing to int.
                        // A broadcast goes out for every chunk of up to 1024 bytes.
                        sendStateBroadcast(this@RnaUpdateService, State.DownloadingBundle, Bundle().apply { putInt("downloadProgress", progress) })

                        // write to file
                        fos.write(data, 0, count)
                    }
                    fos.flush()
                    fos.close()
                    fis.close()
                }
            }

            // download finished, broadcast full progress
            sendStateBroadcast(this@RnaUpdateService, State.DownloadingBundle, Bundle().apply { putInt("downloadProgress", 100) })
            // The whole file is hashed after writing, and the hash must equal the server's
            // md5Checksum string exactly, including letter case.
            val localMD5 = FileUtils.getFileMD5(targetFileName)
            Logger.d("RnaUpdateService", "local bundle md5: $localMD5")
            Logger.d("RnaUpdateService", "expected md5: " + bundleInfo.attributes.md5Checksum)
            if (localMD5 != bundleInfo.attributes.md5Checksum) {
                downloadError = DownloadError.InvalidMD5
                return false
            }
            return true
        } catch (e: IOException) {
            downloadError = DownloadError.DownloadFailed
            Logger.e("RnaUpdateService", "download", e)
        }

        return false
    }

    private fun verifyExtractedBundle(directory: String?, dataDirectory: String): Boolean {
        // Both content.bundle and its .meta companion must exist in the extracted version folder;
        // if either is missing, the bundle counts as invalid.
        val fDirectory = File(directory + File.separator + dataDirectory, "content.bundle")
        if (!fDirectory.exists()) {
            downloadError = DownloadError.InvalidRNA
            return false
        }

        val metaFile = File(directory + File.separator + dataDirectory, "content.bundle.meta")
        if (!metaFile.exists()) {
            downloadError = DownloadError.InvalidRNA
            return false
        }

        try {
            val fileSha = FileUtils.getFileSha1(fDirectory.getPath())
            val metaSha = FileUtils.readFileBytes(metaFile)
            // The meta file is read as raw bytes. Hex-encoding them and keeping 40 characters
            // gives the length of a 20-byte SHA-1, which is compared case-insensitively with the
            // computed SHA-1 of content.bundle.
            val metaShaStr = FileUtils.toHexString(metaSha).take(40)
            if (fileSha.uppercase().equals(metaShaStr.uppercase(), ignoreCase = true)) {
                return true
            } else {
                downloadError = DownloadError.UnzipInvalidSHA
                return false
            }
        } catch (e: IOException) {
            downloadError = DownloadError.UnzipInvalidSHA
            e.printStackTrace()
            return false
        }
    }

    private fun fetchBundleInfo(): Resource<ReactNativeArchiveAttributes>? {
        try {
            // Asks for content-scoped Android archives whose version filter is built from the
            // app's major version, for example "~>3.0" for major version 3.
            val call = RtNetworkAssets.getInstance().getBundlesV4(
                    hashMapOf("filter[react_native_archives.scope]" to "content",
                        "filter[react_native_archives.platform]" to "android",
                        "filter[react_native_archives.version]" to "~>${ContentUtils.appMajorVersion()}.0"))
            val response = call.execute()
            if (!response.isSuccessful()) {
                lastException = IllegalStateException("response is not successful!")
                if (lastException!!.message != null) {
                    Logger.d("RnaUpdateService", lastException!!.message)
                }
                return null
            }

            val structure = response.body()
            // An empty body or an empty included list returns null without setting lastException.
            if (structure == null || structure.included == null || structure.included.isEmpty()) {
                return null
            }
            @Suppress("UNCHECKED_CAST")
            val bundle = structure.included.get(0) as Resource<ReactNativeArchiveAttributes>
            // The result is checked again on the client: the platform must be android and the
            // major version must equal the app's, otherwise the method returns null.
            return if ((bundle.getAttributes().platform == "android") and (ContentUtils.majorVersionOf(bundle.getAttributes().version) == ContentUtils.appMajorVersion())) {
                bundle
            } else null

        } catch (e: Exception) {
            // Any exception, including parsing errors, is logged and kept in lastException for the
            // error broadcast.
            if (e.message != null) Logger.d("RnaUpdateService", e.message)
            lastException = e
            return null
        }
    }

    /**
     * Fetches the latest bundle info and installs a newer bundle if one is available.

     * @return the job result code
     */
    override fun runJob(): Int {
        // A second run while one is active fails without retry.
        if (running) return RESULT_FAIL_NORETRY
        running = true
        // Main-thread handler used in step 5 to post the bundle hand-off.
        handler = Handler(Looper.getMainLooper())
        val helper = BundleHelper(this)
        // Captured before any change, so the no-network path can tell a first install from an
        // update.
        val wasNoBundleAvailable = !helper.isBundleAvailable

        // don't do anything if no network is available
        if (!ContentUtils.isNetworkAvailable(this)) {
            // With no bundle installed, the job ends quietly as a success. With a bundle
            // installed, listeners get an Error state and the job fails without retry.
            if (wasNoBundleAvailable) {
                return RESULT_SUCCESS
            }
            val errorArgs = Bundle().apply {
                putString("errorMessage", "No network available")
            }
            sendStateBroadcast(this@RnaUpdateService, State.Error, errorArgs)
            return RESULT_FAIL_NORETRY
        }
        if (wasNoBundleAvailable) {
            // When no bundle is available, the stored file name and the helper's current version
            // are reset before the bundle info is fetched.
            val editor = helper.prefs.edit()
            editor.putString("currentBundleFileName", null)
            editor.commit()
            helper.currentBundleVersion = null
        }
        // send broadcast with current state
        sendStateBroadcast(this@RnaUpdateService, State.FetchingBundleInfo, null)

        // 1. use the fixed bundle info if one is set, otherwise fetch the latest one
        val bundle = if (helper.prefs.getString("fixedRnaJson", null) != null) {
            Resource<ReactNativeArchiveAttributes>().also {
                it.setAttributes(ContentUtils.parseAttributes(helper.prefs.getString("fixedRnaJson", null)))
            }
        } else {
            fetchBundleInfo()
        }
        if (bundle != null && bundle.getAttributes() != null) {
            // 2. if the bundle version is the same we are currently using, dont do anything
            val latestVersion = bundle.getAttributes().version
            // Falls back to helper.bundleVersion when preferences hold no version.
            val currentVersion = helper.prefs.getString("currentBundleVersion", helper.bundleVersion)
            // Uses plain string equality. "3.1.0" and "3.1.1" differ, so the update continues; an
            // equal version ends with a Success state and isFirstBundle set to false.
            if (latestVersion == currentVersion) {
                Logger.d("RnaUpdateService", "no new bundle available, latest version: $latestVersion")
                // broadcast a Success event
                val args = Bundle().apply {
                    putBoolean("isFirstBundle", false)
                }
                sendStateBroadcast(this, State.Success, args)
                return RESULT_SUCCESS
            }
            // 2.1 wipe the js db only when the new bundle is older than the current one
            if (helper.isBundleAvailable) {
                val current = Version.valueOf(helper.prefs.getString("currentBundleVersion", helper.bundleVersion))
                val newest = Version.valueOf(latestVersion)
                // Versions are compared by semantic order, so 3.10.0 counts as newer than 3.9.0
                // even though it sorts lower as a string.
                if (newest.compareTo(current) < 0) {
                    ReactDatabaseSupplier.getInstance(this).clearAndCloseDatabase()
                }
            }
            // 3. download RNA
            if (!downloadBundle(bundle)) {
                trackDownloadFailure()
                // The failure is tracked, but the job returns the success code rather than a retry
                // code.
                return RESULT_SUCCESS
            }
            // 4. unzip
            var success = false
            // With retriesLeft at 2, extraction runs at most twice. The counter is restored after
            // the loop for the next run.
            while (!success && retriesLeft > 0) {
                success = unzipBundle(bundle)
                retriesLeft--
            }
            retriesLeft = 2
            if (!success) {
                trackDownloadFailure()
                return RESULT_SUCCESS
            }

            // 5. hand the new bundle over on the main thread
            handler?.post {
                // Posted to the main looper, so updateBundle runs there after runJob has returned.
                // The path is the version folder plus content.bundle, which matches where
                // verifyExtractedBundle looked.
                DradatroReactManager.getInstance().bundleManager.updateBundle(this, "content.android." + bundle.getAttributes().version + File.separator + "content.bundle", latestVersion)
            }

            return RESULT_SUCCESS
        } else {
            val errorReason: String?
            if (lastException != null) {
                // Prefers localizedMessage, then message, then "Unknown Error" when both are empty
                // or null.
                errorReason = if (!TextUtils.isEmpty(lastException!!.localizedMessage)) lastException!!.localizedMessage else if (!TextUtils.isEmpty(lastException!!.message)) lastException!!.message else "Unknown Error"
            } else {
                errorReason = "Unknown Error"
            }
            val errorMessageToSend = "Error while retrieving latest rna info: $errorReason"
            val errorBundle = Bundle().apply {
                putString("errorMessage", errorMessageToSend)
            }
            sendStateBroadcast(this@RnaUpdateService, State.Error, errorBundle)
            Logger.d("RnaUpdateService", "error retrieving latest bundle info: $errorReason")
            DradatroReactManager.getInstance().config.contentTracker.trackEvent("debug", "content_bundle_request_failed", errorReason, null)
            // Unlike a download failure, a failed lookup returns the no-retry failure code.
            return RESULT_FAIL_NORETRY
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d("RnaUpdateService", "onDestroy")
        // Clearing the flag here lets the next scheduled run proceed.
        running = false
    }

    companion object {

        var enabled = true

        private fun sendStateBroadcast(context: Context, state: State, args: Bundle?) {
            // Each broadcast carries the State under "state" and merges the keys of args as
            // top-level extras, such as downloadProgress, errorMessage or isFirstBundle.
            val intent = Intent("com.dradatro.android.content.bundle.STATE_CHANGED")
            intent.putExtra("state", state)
            if (args != null) {
                intent.putExtras(args)
            }
            // Sent through LocalBroadcastManager, so only receivers registered in this app process
            // get it.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }

        protected fun broadcastRnaUpgraded(context: Context) {
            // Reports the upgrade with an empty argument bundle.
            sendStateBroadcast(context, State.RNAUpgraded, Bundle())
        }

        fun scheduleUpdate(context: Context) {
            val firebaseJobDispatcher = FirebaseJobDispatcher(GooglePlayDriver(context))
            // The job runs this class under the tag "BundleService"; the builder sets no
            // constraints or trigger.
            val job = firebaseJobDispatcher.newJobBuilder()
                    .setService(RnaUpdateService::class.java)
                    .setTag("BundleService")
                    .build()

            firebaseJobDispatcher.schedule(job)
        }

        /**
         * Maps each failure reason to the text sent with the content_bundle_download_failed event.
         */
        private fun describeError(e: DownloadError): String {
            return when (e) {
                DownloadError.InvalidURL -> "The passed download URL is invalid"
                DownloadError.DownloadFailed -> "The download from the server failed"
                DownloadError.InvalidMD5 -> "The MD5 checksum doesn't match the downloaded file"
                DownloadError.UnzipFailed -> "The RNA couldn't be unzipped"
                DownloadError.InvalidRNA -> "The content.bundle file couldn't be found in the downloaded archive directory"
                DownloadError.UnzipInvalidSHA -> "The unzip succeeded  but the SHA1 did not match the expected one in content.bundle.meta"
                else -> "Unknown Error"
            }
        }
    }
}
