/*
 * Hands out whatever VoiceFeedbackSettings.get() returns, so whether the instance is shared is
 * decided there.
 */
package com.dradatro.android.results.features.workout;

import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings;

public final class VoiceFeedbackSettingsModule {
    public final VoiceFeedbackSettings createVoiceFeedbackSettings() {
        return VoiceFeedbackSettings.get();
    }
}
