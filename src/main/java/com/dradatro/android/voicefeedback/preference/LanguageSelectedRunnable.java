/*
 * Applies a language after its voice package has downloaded, run on the UI thread from the owner's
 * download success callback. It reads the owner's selected language at run time, stores its id in
 * the settings and notifies observers, then sets the list preference's summary and value to match.
 */
package com.dradatro.android.voicefeedback.preference;

import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings;

public final class LanguageSelectedRunnable implements Runnable {

    public final VoiceFeedbackLanguagePreferenceChangeListener owner;

    public final VoiceFeedbackSettings settings;

    public LanguageSelectedRunnable(VoiceFeedbackLanguagePreferenceChangeListener voiceFeedbackLanguagePreferenceChangeListener, VoiceFeedbackSettings voiceFeedbackSettings) {
        this.owner = voiceFeedbackLanguagePreferenceChangeListener;
        this.settings = voiceFeedbackSettings;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VoiceFeedbackLanguagePreferenceChangeListener voiceFeedbackLanguagePreferenceChangeListener = this.owner;
        // The id comes from the owner's current selection, not from the info passed to the
        // download. The two are the same object unless the selection changed in the meantime.
        this.settings.selectedLanguageId.set(Integer.valueOf(VoiceFeedbackLanguagePreferenceChangeListener.getSelectedLanguageInfo(voiceFeedbackLanguagePreferenceChangeListener).getId()));
        this.settings.selectedLanguageId.notifyChanged();
        VoiceFeedbackLanguagePreferenceChangeListener.getVoicePreference(voiceFeedbackLanguagePreferenceChangeListener).setSummary(VoiceFeedbackLanguagePreferenceChangeListener.getVfSummary(VoiceFeedbackLanguagePreferenceChangeListener.getSelectedLanguageInfo(voiceFeedbackLanguagePreferenceChangeListener), VoiceFeedbackLanguagePreferenceChangeListener.getActivity(voiceFeedbackLanguagePreferenceChangeListener)));
        // setValue is needed because onPreferenceChange returned false for this choice, so the
        // preference was not updated then.
        VoiceFeedbackLanguagePreferenceChangeListener.getVoicePreference(voiceFeedbackLanguagePreferenceChangeListener).setValue(String.valueOf(VoiceFeedbackLanguagePreferenceChangeListener.getSelectedLanguageInfo(voiceFeedbackLanguagePreferenceChangeListener).getId()));
    }
}
