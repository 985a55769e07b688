/*
 * Dialog button handler that records the voice coach dialog as shown by setting that app setting
 * to true, whichever button it receives.
 */
package app.settings.dialog;

import android.content.DialogInterface;

import com.dradatro.android.results.settings.ResultsSettings;

public final class VoiceCoachEnableClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        ResultsSettings.getAppSettings().voiceCoachDialogShown.set(Boolean.TRUE);
    }
}
