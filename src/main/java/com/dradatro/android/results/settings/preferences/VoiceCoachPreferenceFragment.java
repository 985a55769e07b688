/*
 * Builds the voice coach settings screen in two steps. injectPreferences loads the XML and looks
 * up five preferences by key into the holder; initializePreferences then reads that holder to
 * attach listeners, so it must run second. Edits flow into SettingObservable observables keyed by
 * preference key, or directly into VoiceFeedbackSettings, and the demo entry posts a
 * VoiceFeedbackEvent on the default EventBus. Between onStart and onStop the fragment holds a
 * binding to VoiceFeedbackService, and on stop it also sets RESULT_OK on the host activity.
 */
package com.dradatro.android.results.settings.preferences;

import app.color.curve.MultiModeCallback;
import app.text.StringHelper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.dradatro.android.common.util.binding.SettingObservable;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.ui.SeekBarPreference;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;
import com.dradatro.android.voicefeedback.preference.VoiceFeedbackLanguagePreferenceChangeListener;
import com.dradatro.android.voicefeedback.service.VoiceFeedbackService;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackLanguageInfo;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings;

import gueei.binding.Observable;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VoiceCoachPreferenceFragment extends BasePreferenceFragment {
    /**
     * The holder fields stay null until injectPreferences fills them, and every prepare method
     * dereferences them.
     */
    private final VoiceCoachPreferenceHolder preferenceHolder = new VoiceCoachPreferenceHolder();
    /**
     * Both callbacks are empty and no binder is kept; the connection object only marks the binding
     * that onStart creates and onStop releases.
     */
    protected ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    /**
     * Requires an observable registered in SettingObservable.observables under the preference's
     * key, since the value is set on it without a lookup check.
     */
    public static class NormalOnPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
        private final Activity activity;

        public NormalOnPreferenceChangeListener(Activity activity) {
            this.activity = activity;
        }

        public Activity getActivity() {
            return this.activity;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            String key = preference.getKey();
            ((Observable) SettingObservable.observables.get(key)).set(newValue);
            // Returning true accepts the change, so the preference also persists the new value.
            return true;
        }
    }

    /**
     * Unboxes the new value as an Integer before passing it on, so any value that is not an
     * Integer fails with ClassCastException here.
     */
    public static class SeekBarPreferenceChangeListener extends NormalOnPreferenceChangeListener {
        public SeekBarPreferenceChangeListener(Activity activity) {
            super(activity);
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            return super.onPreferenceChange(preference, ((Integer) newValue).intValue());
        }
    }

    // Entry points used by the preference listener classes
    public static boolean dispatchVfLanguageClick(VoiceCoachPreferenceFragment fragment, Preference preference) {
        return fragment.onVfLanguageClicked(preference);
    }

    public static boolean dispatchActivatedClick(VoiceCoachPreferenceFragment fragment, Preference preference) {
        return fragment.onActivatedVoiceCoachClicked(preference);
    }

    public static boolean dispatchDuckingAllowedChange(Preference preference, Serializable serializable) {
        return onDuckingAllowedChanged(preference, serializable);
    }

    public static boolean dispatchPlayVoiceDemoClick(Preference preference) {
        return playVoiceDemo(preference);
    }

    private void bindVoiceFeedbackService() {
        Context activity = getActivity();
        Intent intent = new Intent(activity, VoiceFeedbackService.class);
        // The service is bound only while the fragment is attached to an activity.
        if (activity != null) {
            activity.bindService(intent, this.serviceConnection, 1);
        }
    }

    private boolean onActivatedVoiceCoachClicked(Preference preference) {
        // Returns true, so click handling for the switch stops once the title has been refreshed.
        setCorrectVoiceCoachPreferenceTitle();
        return true;
    }

    private static boolean playVoiceDemo(Preference preference) {
        // Plays one of the motivational samples moti_1 .. moti_18
        int random = ((int) (Math.random() * 18.0d)) + 1;
        VoiceFeedbackEvent voiceFeedbackEvent = new VoiceFeedbackEvent(StringHelper.appendInt("moti_", random));
        voiceFeedbackEvent.setDemo(true);
        EventBus.getDefault().post(voiceFeedbackEvent);
        // Returns false, so the click is not marked as consumed.
        return false;
    }

    private static boolean onDuckingAllowedChanged(Preference preference, Object newValue) {
        // Values that are not Boolean skip the settings write, but true is still returned, so the
        // preference keeps the new value either way.
        if (newValue instanceof Boolean) {
            VoiceFeedbackSettings.get().voiceFeedbackDuckingAllowed.set((Boolean) newValue);
        }
        return true;
    }

    private boolean onVfLanguageClicked(Preference preference) {
        // Returns false after reporting, so the list preference's own click handling is not cut
        // short.
        ResultsTrackingHelper.getTracker().reportScreenView(getActivity(), "settings_voicefeedback_language");
        return false;
    }

    private void prepareActivatedVoiceCoachPreference() {
        SwitchPreferenceCompat switchPreferenceCompat = this.preferenceHolder.activatedVoiceCoachPreference;
        // The change listener pushes the new checked state into the observable for the switch's
        // key.
        switchPreferenceCompat.setOnPreferenceChangeListener(new NormalOnPreferenceChangeListener(getActivity()));
        setCorrectVoiceCoachPreferenceTitle();
        // In androidx the switch toggles its checked state before calling this click listener, so
        // the title refresh sees the new state.
        switchPreferenceCompat.setOnPreferenceClickListener(new VoiceCoachPreferenceClickListener(this, 1));
    }

    private void preparePlayVoiceDemo() {
        this.preferenceHolder.playVoiceDemo.setOnPreferenceClickListener(new MultiModeCallback(2));
    }

    private void prepareRtSeekBarPreference() {
        // Volume changes go through the Integer conversion and then into the observable registered
        // for the volume key.
        this.preferenceHolder.volumePreference.setOnPreferenceChangeListener(new SeekBarPreferenceChangeListener(getActivity()));
    }

    private void prepareVFDuckingAllowedPreference() {
        this.preferenceHolder.voiceFeedbackDuckingEnabledPreference.setOnPreferenceChangeListener(new MultiModeCallback(3));
    }

    private void prepareVFLanguagePreference() {
        VoiceFeedbackSettings voiceFeedbackSettings = VoiceFeedbackSettings.get();
        List<VoiceFeedbackLanguageInfo> languageInfos = voiceFeedbackSettings.getLanguageInfos();
        // entries and entryValues are parallel arrays: index i holds the long language label and
        // the same language's id as a string.
        CharSequence[] entries = new CharSequence[languageInfos.size()];
        CharSequence[] entryValues = new CharSequence[languageInfos.size()];
        for (int i = 0; i < languageInfos.size(); i++) {
            VoiceFeedbackLanguageInfo voiceFeedbackLanguageInfo = languageInfos.get(i);
            entries[i] = voiceFeedbackLanguageInfo.getLanguageLongFormat(getContext());
            entryValues[i] = String.valueOf(voiceFeedbackLanguageInfo.getId());
        }
        ListPreference listPreference = this.preferenceHolder.languagePreference;
        listPreference.setEntryValues(entryValues);
        listPreference.setEntries(entries);
        // A default value is set only when at least one language exists; an empty list leaves both
        // arrays empty and no default.
        if (languageInfos.size() > 0) {
            this.preferenceHolder.languagePreference.setDefaultValue(languageInfos.get(0).getId());
        }
        this.preferenceHolder.languagePreference.setOnPreferenceChangeListener(new VoiceFeedbackLanguagePreferenceChangeListener(getActivity(), "android-results_body_transformation"));
        this.preferenceHolder.languagePreference.setOnPreferenceClickListener(new VoiceCoachPreferenceClickListener(this, 0));
        // With no selected language, the list's value and summary are left as the preference
        // already holds them.
        VoiceFeedbackLanguageInfo selectedLanguageInfo = voiceFeedbackSettings.selectedLanguageInfo.get();
        if (selectedLanguageInfo != null) {
            this.preferenceHolder.languagePreference.setValue(String.valueOf(selectedLanguageInfo.getId()));
            this.preferenceHolder.languagePreference.setSummary(VoiceFeedbackLanguagePreferenceChangeListener.getVfSummary(selectedLanguageInfo, getActivity()));
        }
    }

    private void setCorrectVoiceCoachPreferenceTitle() {
        SwitchPreferenceCompat switchPreferenceCompat = this.preferenceHolder.activatedVoiceCoachPreference;
        // Checked picks the enabled title and unchecked the disabled one; setTitle is called only
        // when the text actually differs.
        if (switchPreferenceCompat.isChecked()) {
            String enabledTitle = getString(R.string.settings_voice_coach_enabled);
            if (!TextUtils.equals(enabledTitle, switchPreferenceCompat.getTitle())) {
                switchPreferenceCompat.setTitle(enabledTitle);
                return;
            }
            return;
        }
        String disabledTitle = getString(R.string.settings_voice_coach_disabled);
        if (!TextUtils.equals(disabledTitle, switchPreferenceCompat.getTitle())) {
            switchPreferenceCompat.setTitle(disabledTitle);
        }
    }

    private void unbindVoiceFeedbackService() {
        Context activity = getActivity();
        if (activity != null) {
            // Unbinding is skipped when the fragment has no activity.
            activity.unbindService(this.serviceConnection);
        }
    }

    @Override
    public void initializePreferences() {
        // Relies on injectPreferences having already filled the holder, because each prepare step
        // reads one of its fields.
        prepareActivatedVoiceCoachPreference();
        prepareVFLanguagePreference();
        prepareRtSeekBarPreference();
        prepareVFDuckingAllowedPreference();
        preparePlayVoiceDemo();
    }

    @Override
    public void injectPreferences() {
        // The XML has to be added before the lookups below, since findPreference only searches
        // preferences already on the screen; each cast assumes the XML declares the matching
        // preference type.
        addPreferencesFromResource(R.xml.pref_voice_coach);
        this.preferenceHolder.activatedVoiceCoachPreference = (SwitchPreferenceCompat) findPreference(getString(R.string.pref_key_vfb_enabled));
        this.preferenceHolder.languagePreference = (ListPreference) findPreference(getString(R.string.pref_key_vfb_selected_language));
        this.preferenceHolder.volumePreference = (SeekBarPreference) findPreference(getString(R.string.pref_key_vfb_volume));
        this.preferenceHolder.voiceFeedbackDuckingEnabledPreference = (SwitchPreferenceCompat) findPreference(getString(R.string.pref_key_vfb_enable_ducking));
        this.preferenceHolder.playVoiceDemo = findPreference(getString(R.string.pref_key_vfb_play_demo));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().setTitle(R.string.settings_voice_coach);
        ResultsTrackingHelper.getTracker().reportScreenView(getActivity(), "settings_voicefeedback");
        // This bind is paired with the unbind in onStop, so the binding lasts only while the
        // fragment is started.
        bindVoiceFeedbackService();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getActivity() != null) {
            // RESULT_OK is returned to whatever started the hosting activity.
            getActivity().setResult(Activity.RESULT_OK);
        }
        unbindVoiceFeedbackService();
    }

    /**
     * The fields are package-private and written only by injectPreferences; the private
     * constructor keeps creation inside the enclosing fragment.
     */
    public static class VoiceCoachPreferenceHolder {
        SwitchPreferenceCompat activatedVoiceCoachPreference;
        ListPreference languagePreference;
        Preference playVoiceDemo;
        SwitchPreferenceCompat voiceFeedbackDuckingEnabledPreference;
        SeekBarPreference volumePreference;

        private VoiceCoachPreferenceHolder() {
        }
    }
}
