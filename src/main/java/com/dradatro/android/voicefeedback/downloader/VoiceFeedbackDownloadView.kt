package com.dradatro.android.voicefeedback.downloader

import android.content.Context

/**
 * Shows the progress of a language download to the user.
 */
interface VoiceFeedbackDownloadView {
    fun initView(context: Context?, cancelListener: ProgressViewCancelListener)
    fun showView()
    fun updateProgress(percent: Int)
    fun updateToUnzippingState()
    fun dismissView()
}
