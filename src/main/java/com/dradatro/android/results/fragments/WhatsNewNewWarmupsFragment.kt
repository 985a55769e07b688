/*
 * A skippable what's-new page that offers to download voice coach files for a language and then
 * continue to results. Each time it resumes, it turns voice feedback off and erases the voice
 * coach files of every available language. The primary button starts a download only when a
 * network is available. The download callbacks either turn voice feedback back on and move to
 * results, or show an error dialog. The secondary button leaves for results at once, while
 * skipping first asks for confirmation.
 */
package com.dradatro.android.results.fragments

import androidx.appcompat.app.AlertDialog
import com.pawegio.kandroid.runOnUiThread
import com.dradatro.android.results.lite.R
import com.dradatro.android.util.NetworkUtil
import com.dradatro.android.voicefeedback.VoiceFeedbackDownloadCallback
import com.dradatro.android.voicefeedback.VoiceUtils
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings
import com.dradatro.android.whatsnew.WhatsNewActivity
import com.dradatro.android.whatsnew.WhatsNewTwoActionsFragment

class WhatsNewNewWarmupsFragment : WhatsNewTwoActionsFragment(), VoiceFeedbackDownloadCallback {

    /**
     * Read once when the fragment is constructed, so it is the language selected at that moment;
     * the id set in onResume does not change it.
     */
    private val languageInfo = VoiceFeedbackSettings.get().selectedLanguageInfo.get()

    override fun isSkippable(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so returning to the page disables voice feedback again. Only
        // onDownloadSucceeded sets it back to true.
        VoiceFeedbackSettings.get().enabled.set(false)
        VoiceFeedbackSettings.get().selectedLanguageId.set(1)

        // Only languages that VoiceUtils reports as available have their files erased.
        val languageInfos = VoiceFeedbackSettings.get().languageInfos.filter { VoiceUtils.checkIfLanguageIsAvailable(this.activity, it) }
        languageInfos.forEach { VoiceUtils.eraseVoiceCoachFiles(this.activity, it) }
    }

    override fun onSkipClicked() {
        super.onSkipClicked()

        activity?.apply {
            // The dialog has only a positive button, so dismissing it another way leaves the user
            // on this page.
            AlertDialog
                    .Builder(this)
                    .setPositiveButton(R.string.skip) { _, _ ->
                        (activity as WhatsNewActivity?)?.moveToResults()
                    }
                    .setTitle(R.string.skip_whats_new_dialog_title)
                    .setMessage(R.string.skip_whats_new_dialog_message)
                    .create()
                    .show()
        }
    }

    override fun onSecondaryButtonClicked() {
        super.onSecondaryButtonClicked()
        (activity as WhatsNewActivity).moveToResults()
    }

    override fun onPrimaryButtonClicked() {
        super.onPrimaryButtonClicked()

        if (NetworkUtil.isNetworkAvailable(this.context)) {
            // This fragment is passed as the callback, so the outcome arrives in
            // onDownloadSucceeded or onDownloadError below.
            VoiceUtils.downloadVoiceCoachFiles(this.activity, languageInfo, "android-results_body_transformation", this)
        } else {
            showErrorDialog()
        }
    }

    /**
     * Does nothing when the fragment has no activity. The button has a null listener, so it only
     * closes the dialog.
     */
    private fun showErrorDialog() {
        activity?.apply {
            AlertDialog
                    .Builder(this)
                    .setPositiveButton(R.string.continue_text, null)
                    .setTitle(R.string.error_title)
                    .setMessage(R.string.dialog_no_network_headline)
                    .create()
                    .show()
        }
    }

    override fun onDownloadSucceeded() {
        // The work is posted to the UI thread so that the settings change and navigation run
        // there, whatever thread delivers the callback.
        runOnUiThread {
            VoiceFeedbackSettings.get().enabled.set(true)
            (activity as WhatsNewActivity?)?.moveToResults()
        }
    }

    override fun onDownloadError() {
        runOnUiThread { showErrorDialog() }
    }
}
