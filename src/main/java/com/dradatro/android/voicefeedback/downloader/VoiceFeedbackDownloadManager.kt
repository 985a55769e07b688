/*
 * Downloads a voice-feedback language zip with DownloadManager, unzips it with Unzip, and reports
 * status through a PublishSubject, a NetworkListener and an optional progress view.
 * downloadLanguage checks its inputs, connectivity, storage and cancel state, then builds the URL
 * and destination folder and starts DownloadManager with an inner
 * LanguageDownloadProgressListener. That listener forwards progress, unzips on success and maps
 * failures to subject errors. The downloadManager field acts as a busy flag: a new download starts
 * only while it is null, and clearProgressBarsAndDownloadManager resets it. The class observes the
 * activity lifecycle so that UI updates run only while the activity is started, and it drops the
 * view and activity on destroy.
 */
package com.dradatro.android.voicefeedback.downloader

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.util.DownloadManager
import com.dradatro.android.common.util.FileUtil
import com.dradatro.android.voicefeedback.downloader.VoiceFeedbackCallback.VoiceFeedbackDownloadState
import com.dradatro.android.voicefeedback.internal.Unzip
import com.dradatro.android.webservice.callbacks.NetworkListener
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.File

/**
 * Download manager helper class for voice feedback languages, that uses [DownloadManager] and
 * [VoiceFeedbackDownloadView] to download and display progress to user.
 */
@Instrumented
class VoiceFeedbackDownloadManager(
    internal var activity: Activity? = null,
    private val context: Context? = activity?.applicationContext,
    internal val listener: NetworkListener,
    var progressView: VoiceFeedbackDownloadView?
) : LifecycleObserver {
    /**
     * Non-null while a download or unzip is in progress. downloadLanguage starts a new download
     * only when this is null.
     */
    private var downloadManager: DownloadManager? = null
    /**
     * Set by the listener's init to the system name and passed to Unzip as the target subfolder.
     */
    private var languageSubFolder: String? = null
    /**
     * Set by both cancel paths. It makes clearProgressBarsAndDownloadManager emit Canceled and
     * then reset, turns progress events into Canceled errors, and blocks downloadLanguage while it
     * stays set.
     */
    private var cancelledByUser = false
    /**
     * -1 means no progress has been recorded yet. Only unzip progress writes this value, so it
     * holds the unzip percent that continueDownload restores.
     */
    internal var currentProgress: Int = -1
    /**
     * Null when the activity is not a LifecycleOwner, in which case isActivityLifeCycleInState
     * always returns false.
     */
    private val activityLifecycle: Lifecycle? = (activity as? LifecycleOwner)?.lifecycle


    /**
     * Given to the progress view through initView so that the view's cancel and continue actions
     * reach this manager.
     */
    private val progressViewCancelListener = object : ProgressViewCancelListener {
        override fun cancelDownload() {
            // Acts only while a download is running. Unlike the public cancelDownload, it reports
            // STATUS_CANCEL to the listener before cancelling, and it passes false rather than
            // true to DownloadManager.
            if (downloadManager != null) {
                cancelledByUser = true
                listener.onError(STATUS_CANCEL, Exception("user canceled download of language"), "user canceled download of language")
                downloadManager!!.cancelDownload(false)
                // Also stops an unzip that may already be running after the download finished.
                Unzip.cancelUnziping()
                clearProgressBarsAndDownloadManager()
            }
        }

        override fun continueDownload() {
            cancelledByUser = false
            progressView?.showView()
            // Reshows the last recorded percent. A value of 100 means the unzip already finished
            // while the view was hidden, so the view is cleared instead.
            if (currentProgress != -1) {
                progressView?.updateProgress(currentProgress)
                if (currentProgress == 100) {
                    clearProgressBarsAndDownloadManager()
                }
            }
        }
    }

    /** PublishSubject that can be subscribed to listen for events */
    @Suppress("MemberVisibilityCanPrivate")
    var publishSubject: PublishSubject<VoiceFeedbackCallback.VoiceFeedbackDownloadState> = PublishSubject.create()

    init {
        // Posted to the UI thread because LifecycleRegistry expects observers to be added there.
        // As a result, registration happens after the constructor returns.
        activity?.runOnUiThread { activityLifecycle?.addObserver(this) }
    }

    internal fun isActivityLifeCycleInState(state: Lifecycle.State) = activityLifecycle?.currentState?.run {
        isAtLeast(state)
    } ?: false


    companion object {
        private const val BASE_DOWNLOAD_URL = "https://voices.example/voices/"
        private const val TAG = "vfbDownloadMgr"
        /**
         * Status codes passed to NetworkListener: 1 for cancel, 2 for finished, 3 for error.
         */
        const val STATUS_CANCEL = 1
        const val STATUS_ERROR = 3
        const val STATUS_FINISHED = 2
    }

    /**
     * Cancels download for any running instance.
     */
    @Suppress("unused")
    fun cancelDownload() {
        // Setting the flag first makes the clear below emit Canceled to subscribers. The
        // NetworkListener is not told in this path.
        cancelledByUser = true
        downloadManager?.cancelDownload(true)
        Unzip.cancelUnziping()
        clearProgressBarsAndDownloadManager()
    }

    /**
     * Clear download manager, dismiss ui components.
     */
    fun clearProgressBarsAndDownloadManager() {
        if (cancelledByUser) {
            // Once onError is called the PublishSubject is terminated, so later onNext calls are
            // dropped and new subscribers receive only this error.
            publishSubject.onError(VoiceFeedbackCallback.Canceled())
            cancelledByUser = false
        }

        // The started state is checked again inside the posted block because it may change before
        // the block runs. IllegalArgumentException from dismissView is swallowed. Here
        // downloadManager is reset inside the posted block, so off the UI thread the reset happens
        // later.
        if (activity != null && isActivityLifeCycleInState(Lifecycle.State.STARTED)) {
            activity?.runOnUiThread {
                if (isActivityLifeCycleInState(Lifecycle.State.STARTED)) {
                    try {
                        progressView?.dismissView()
                    } catch (ex: IllegalArgumentException) {
                    }
                }

                progressView?.updateProgress(0)
                downloadManager = null
            }
        } else {
            // app is in background or hasn't started yet
            activity?.runOnUiThread { progressView?.dismissView() }
            // In this branch the reset is immediate, unlike the posted reset above.
            downloadManager = null
        }
    }

    /**
     * Drops the activity and view references when the activity is destroyed. Later UI calls become
     * no-ops through the null-safe calls.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(source: LifecycleOwner) {
        progressView?.dismissView()
        progressView = null
        activity = null
    }

    /**
     * Download a language.
     *
     * @param language          language string.
     * @param version           language version string.
     * @param voices            language number of voices.
     * @param systemName        system name.
     * @param subFolder         audio sub folder.
     * @param showProgressView  if progress dialog should be shown
     * @return                  RxJava observable that will notify current status
     */
    @JvmOverloads
    fun downloadLanguage(language: String, version: String, voices: Int, systemName: String, subFolder: String, showProgressView: Boolean = true): Observable<VoiceFeedbackDownloadState> {
        // Passes subFolder into the audioSubFolder position and systemName after it, since the
        // full overload orders them the other way round. The platform is fixed to "android".
        return downloadLanguage(language, version, voices, "android", subFolder, systemName, showProgressView)
    }

    fun downloadLanguage(language: String, version: String, voices: Int, systemName: String, showProgressView: Boolean = true): Observable<VoiceFeedbackDownloadState> {
        // A null subfolder puts the files directly in the audio directory.
        return downloadLanguage(language, version, voices, "android", null, systemName, showProgressView)
    }

    /**
     * Download a language.
     *
     * @param language          language string.
     * @param version           language version string.
     * @param voices            language number of voices.
     * @param platform          platform folder, "android" if null or empty.
     * @param audioSubFolder    audio sub folder.
     * @param systemName        system name.
     * @param showProgressView  if progress dialog should be shown
     * @return                  RxJava observable that will notify current status
     */
    @SuppressLint("MissingPermission")
    @JvmOverloads
    fun downloadLanguage(language: String?, version: String?, voices: Int, platform: String?, audioSubFolder: String?, systemName: String, showProgressView: Boolean = true): Observable<VoiceFeedbackDownloadState> {
        // Every check runs even after one fails, so several errors may be sent. The same subject
        // is returned in all cases.
        var canDownload = true
        if (language.isNullOrEmpty() || version.isNullOrEmpty()) {
            publishSubject.onError(VoiceFeedbackCallback.Failed())
            canDownload = false
        }
        val sysName = if (platform.isNullOrEmpty()) "android" else platform


        val connectivityManager = (context?.getSystemService(Context.CONNECTIVITY_SERVICE)) as ConnectivityManager
        if (connectivityManager.activeNetworkInfo == null || connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == false) {
            publishSubject.onError(VoiceFeedbackCallback.NoInternetConnectionException())
            canDownload = false
        }

        if (!FileUtil.isExternalStorageAvailable()) {
            publishSubject.onError(VoiceFeedbackCallback.Failed())
            canDownload = false
        }

        if (cancelledByUser) {
            publishSubject.onError(VoiceFeedbackCallback.Canceled())
            canDownload = false
        }

        // If a download is already running, no new one starts and the caller gets the same
        // subject, so it observes the current download.
        if (downloadManager == null && canDownload) {
            cancelledByUser = false
            if (showProgressView) {
                progressView?.initView(context, progressViewCancelListener)
            }

            // canDownload being true means language passed the null-or-empty check above.
            downloadManager = DownloadManager(context!!, LanguageDownloadProgressListener(language!!, systemName))

            // For example, with platform null, systemName "en" and version "3", the URL is the
            // base followed by android/en/en3.zip, using File.separator, which is "/" on Android.
            val url = "$BASE_DOWNLOAD_URL$sysName${File.separator}$systemName${File.separator}$systemName$version.zip"
            val awsAudioFileDir = "${FileUtil.getFilesDirPath(context)}${File.separator}audio"
            // Both null and "" mean no subfolder.
            val destinationFileDir = setOf("", null).contains(audioSubFolder).not().let {
                if (it) {
                    "$awsAudioFileDir${File.separator}$audioSubFolder"
                } else {
                    awsAudioFileDir
                }
            }

            val zipDestinationName = "$systemName$version.zip"

            downloadManager!!.execute(url, destinationFileDir, zipDestinationName)
        }

        return publishSubject
    }

    /**
     * A language downloader progress listener.
     */
    inner class LanguageDownloadProgressListener(language: String, systemName: String) : DownloadManager.DownloadProgressListener {
        init {
            // Runs when downloadLanguage constructs the listener, so languageSubFolder is set
            // before any callback reaches it.
            this@VoiceFeedbackDownloadManager.languageSubFolder = systemName
        }

        override fun onSuccess(code: Int, filepath: Any?) {
            activity?.takeIf { isActivityLifeCycleInState(Lifecycle.State.STARTED) }?.runOnUiThread {
                progressView?.updateProgress(0)
                progressView?.updateToUnzippingState()
            }
            // Skips the unzip when the download was cancelled, and also when downloadManager was
            // already cleared, because the null-safe call then yields null, not false.
            if (downloadManager?.isCancelled == false)
                Unzip.unzipFile(filepath as String, languageSubFolder, object : Unzip.UnzipProgressListener {
                    override fun onSuccess(status: Int, response: Any) {
                        // The download state is cleared first, then the listener is told, then
                        // Downloaded is emitted. The subject is never completed.
                        clearProgressBarsAndDownloadManager()
                        listener.onSuccess(STATUS_FINISHED, null)
                        publishSubject.onNext(VoiceFeedbackDownloadState.Downloaded)
                    }

                    override fun onError(statusCode: Int, exception: Exception, message: String) {
                        listener.onError(STATUS_ERROR, Exception("error while unzipping"), "error while unzipping")
                        publishSubject.onError(VoiceFeedbackCallback.Failed())
                        clearProgressBarsAndDownloadManager()
                    }

                    override fun updateProgress(percent: Int) {
                        activity?.takeIf { isActivityLifeCycleInState(Lifecycle.State.STARTED) }?.runOnUiThread {
                            progressView?.updateProgress(percent)
                            // Stored only while the activity is started, because it is set inside
                            // the guarded block.
                            currentProgress = percent
                        }
                    }
                }, true)
        }

        override fun onError(statusCode: Int, exception: Exception?, message: String) {
            // A status code of -1 is reported to subscribers as no connection, and the
            // NetworkListener is not called in that case.
            if (statusCode == -1) {
                publishSubject.onError(VoiceFeedbackCallback.NoInternetConnectionException())
            } else if (downloadManager!!.isCancelled) {
                publishSubject.onError(VoiceFeedbackCallback.Canceled())
                listener.onError(STATUS_CANCEL, exception, message)
            } else {
                publishSubject.onError(VoiceFeedbackCallback.Failed())
                listener.onError(STATUS_ERROR, exception, message)
            }
            clearProgressBarsAndDownloadManager()
        }

        override fun updateProgress(progress: Int, contentLength: Int) {
            // contentLength is ignored, and only the percent is forwarded.
            updateProgress(progress)
        }

        override fun updateProgress(percent: Int) {
            // While a cancel is pending, each progress event becomes a Canceled error instead of
            // an InProgress state.
            if (!cancelledByUser) {
                publishSubject.onNext(VoiceFeedbackDownloadState.InProgress(percent))
            } else {
                publishSubject.onError(VoiceFeedbackCallback.Canceled())
            }

            activity?.takeIf { isActivityLifeCycleInState(Lifecycle.State.STARTED) }?.runOnUiThread {
                progressView?.updateProgress(percent)
            }
        }
    }
}
