/*
 * Runnable that turns a stored result code into one call on a download callback, so the call can
 * be posted to the UI thread with runOnUiThread.
 */
package com.dradatro.android.voicefeedback;

import com.dradatro.android.voicefeedback.VoiceFeedbackDownloadCallback;

public final class CallbackNotifier implements Runnable {
    public final int resultCode;
    public final VoiceFeedbackDownloadCallback callback;

    public CallbackNotifier(VoiceFeedbackDownloadCallback callback, int resultCode) {
        this.resultCode = resultCode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Only 0 reports an error; any other code, such as the 1 passed on success, reports
        // success.
        switch (resultCode) {
            case 0:
                callback.onDownloadError();
                break;
            default:
                callback.onDownloadSucceeded();
        }
    }
}
