/*
 * Dagger factory that wraps VoiceFeedbackSettingsModule. On each get call it asks the module,
 * which in turn calls VoiceFeedbackSettings.get(), and the result is null-checked before it is
 * returned.
 */
package com.dradatro.android.results.features.workout;

import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VoiceFeedbackSettingsModule_ProvidesVoiceFeedbackSettings$app_productionReleaseFactory implements Factory {
    public final VoiceFeedbackSettingsModule voiceFeedbackSettingsModule;

    public VoiceFeedbackSettingsModule_ProvidesVoiceFeedbackSettings$app_productionReleaseFactory(VoiceFeedbackSettingsModule voiceFeedbackSettingsModule) {
        this.voiceFeedbackSettingsModule = voiceFeedbackSettingsModule;
    }

    @Override
    public Object get() {
        VoiceFeedbackSettings voiceFeedbackSettings = this.voiceFeedbackSettingsModule.createVoiceFeedbackSettings();
        // Dagger's Preconditions.checkNotNull throws with this message if the settings are null,
        // so a missing object fails while it is being provided rather than later at its first use.
        Preconditions.checkNotNull(voiceFeedbackSettings, "Cannot return null from a non-@Nullable @Provides method");
        return voiceFeedbackSettings;
    }
}
