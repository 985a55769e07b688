package com.dradatro.android.voicefeedback.downloader;

import android.content.DialogInterface;

/**
 * Serves two dialog buttons with one class: mode 0 goes to DefaultVoiceFeedbackDownloadView.b and
 * any other mode to c, each given the same view, dialog and button index.
 */
public final class DownloadDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final DefaultVoiceFeedbackDownloadView view;

    public DownloadDialogClickListener(DefaultVoiceFeedbackDownloadView defaultVoiceFeedbackDownloadView, int i) {
        this.mode = i;
        this.view = defaultVoiceFeedbackDownloadView;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                DefaultVoiceFeedbackDownloadView.b(this.view, dialogInterface, i);
                return;
            default:
                DefaultVoiceFeedbackDownloadView.c(this.view, dialogInterface, i);
                return;
        }
    }
}
