/*
 * Shows a one-button error dialog for a failed voice download, built and shown through the owning
 * listener's static helpers. The owner's download error callback posts it to the UI thread with
 * the error code. Codes -4, -2 and -1 each pick a different message resource under the same title
 * and OK button; any other code shows nothing.
 */
package com.dradatro.android.voicefeedback.preference;

import com.dradatro.android.voicefeedback.R;

public final class ErrorDialogRunnable implements Runnable {

    public final VoiceFeedbackLanguagePreferenceChangeListener owner;
    public final int resultCode;

    public ErrorDialogRunnable(VoiceFeedbackLanguagePreferenceChangeListener voiceFeedbackLanguagePreferenceChangeListener, int resultCode) {
        this.owner = voiceFeedbackLanguagePreferenceChangeListener;
        this.resultCode = resultCode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VoiceFeedbackLanguagePreferenceChangeListener voiceFeedbackLanguagePreferenceChangeListener = this.owner;
        // Checked again when the runnable runs, because the activity can start finishing between
        // posting and running.
        if (!VoiceFeedbackLanguagePreferenceChangeListener.getActivity(voiceFeedbackLanguagePreferenceChangeListener).isFinishing()) {
            int i = this.resultCode;
            if (i == -4) {
                // buildSingleButtonDialog returns null when there is no activity, and showDialog
                // then does nothing.
                voiceFeedbackLanguagePreferenceChangeListener.showDialog(VoiceFeedbackLanguagePreferenceChangeListener.buildSingleButtonDialog(voiceFeedbackLanguagePreferenceChangeListener, VoiceFeedbackLanguagePreferenceChangeListener.getActivity(voiceFeedbackLanguagePreferenceChangeListener), R.string.vfb__error_voice_download_title, R.string.vfb__sd_not_writable, R.string.vfb__ok));
            } else if (i == -2) {
                voiceFeedbackLanguagePreferenceChangeListener.showDialog(VoiceFeedbackLanguagePreferenceChangeListener.buildSingleButtonDialog(voiceFeedbackLanguagePreferenceChangeListener, VoiceFeedbackLanguagePreferenceChangeListener.getActivity(voiceFeedbackLanguagePreferenceChangeListener), R.string.vfb__error_voice_download_title, R.string.vfb__error_voice_download, R.string.vfb__ok));
            } else if (i == -1) {
                voiceFeedbackLanguagePreferenceChangeListener.showDialog(VoiceFeedbackLanguagePreferenceChangeListener.buildSingleButtonDialog(voiceFeedbackLanguagePreferenceChangeListener, VoiceFeedbackLanguagePreferenceChangeListener.getActivity(voiceFeedbackLanguagePreferenceChangeListener), R.string.vfb__error_voice_download_title, R.string.vfb__network_error, R.string.vfb__ok));
            }
        }
    }
}
