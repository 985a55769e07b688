package com.dradatro.android.voicefeedback.downloader;

import android.content.DialogInterface;

/**
 * Serves two dialog buttons with one class: mode 0 goes to DefaultVoiceFeedbackDownloadView.onCancelConfirmed
 * and any other mode to onCancelDeclined, each given the same view, dialog and button index.
 */
public final class DownloadDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final DefaultVoiceFeedbackDownloadView view;

    public DownloadDialogClickListener(DefaultVoiceFeedbackDownloadView defaultVoiceFeedbackDownloadView, int mode) {
        this.mode = mode;
        this.view = defaultVoiceFeedbackDownloadView;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                DefaultVoiceFeedbackDownloadView.onCancelConfirmed(this.view, dialogInterface, which);
                return;
            default:
                DefaultVoiceFeedbackDownloadView.onCancelDeclined(this.view, dialogInterface, which);
                return;
        }
    }
}
