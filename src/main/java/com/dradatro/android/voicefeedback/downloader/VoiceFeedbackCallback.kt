package com.dradatro.android.voicefeedback.downloader

/**
 * What a language download reports on [VoiceFeedbackDownloadManager.publishSubject]: its states
 * as items, and the reasons it stopped as errors.
 */
interface VoiceFeedbackCallback {

    sealed class VoiceFeedbackDownloadState {
        /** The language package is downloaded and unzipped. */
        object Downloaded : VoiceFeedbackDownloadState()

        /** Download progress in percent. */
        class InProgress(val percent: Int) : VoiceFeedbackDownloadState()
    }

    class Canceled : Exception("voice feedback download canceled")

    class Failed : Exception("voice feedback download failed")

    class NoInternetConnectionException : Exception("no internet connection")
}
