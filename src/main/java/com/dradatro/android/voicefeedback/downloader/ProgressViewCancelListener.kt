package com.dradatro.android.voicefeedback.downloader

/**
 * Answers the question a [VoiceFeedbackDownloadView] asks when the user backs out of the
 * download: stop it, or keep it running.
 */
interface ProgressViewCancelListener {
    fun cancelDownload()
    fun continueDownload()
}
