package com.dradatro.android.voicefeedback;

/**
 * Told how a language download that VoiceUtils started ended.
 */
public interface VoiceFeedbackDownloadCallback {
    void onDownloadSucceeded();

    void onDownloadError();
}
