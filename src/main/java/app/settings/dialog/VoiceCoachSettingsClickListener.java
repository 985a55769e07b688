/*
 * Dialog button handler that marks the voice coach dialog as shown and then opens the voice coach
 * preference screen inside the empty fragment host activity.
 */
package app.settings.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.dradatro.android.common.ui.activities.base.DradatroEmptyFragmentActivity;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.settings.preferences.VoiceCoachPreferenceFragment;

public final class VoiceCoachSettingsClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public VoiceCoachSettingsClickListener(Context context) {
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The flag is set before the activity starts, so it is already stored even if
        // startActivity throws.
        ResultsSettings.getAppSettings().voiceCoachDialogShown.set(Boolean.TRUE);
        this.context.startActivity(DradatroEmptyFragmentActivity.createIntent(this.context, VoiceCoachPreferenceFragment.class));
    }
}
