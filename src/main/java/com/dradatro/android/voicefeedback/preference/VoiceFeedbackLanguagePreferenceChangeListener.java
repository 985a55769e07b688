package com.dradatro.android.voicefeedback.preference;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.listeners.ActionClickListener;
import app.text.StringHelper;

import com.dradatro.android.voicefeedback.R;
import com.dradatro.android.voicefeedback.contentprovider.VoiceFeedbackContentProviderManager;
import com.dradatro.android.voicefeedback.downloader.DefaultVoiceFeedbackDownloadView;
import com.dradatro.android.voicefeedback.downloader.VoiceFeedbackDownloadManager;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackLanguageInfo;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings;
import com.dradatro.android.webservice.callbacks.NetworkListener;

import io.embrace.android.embracesdk.j_2;

/**
 * Accepts a language change directly only when its package is installed and current. Otherwise it
 * asks about downloading or updating and rejects the change. The preference value is then set in
 * code after the download succeeds or the user declines.
 */
public class VoiceFeedbackLanguagePreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    private final Activity activity;
    private VoiceFeedbackLanguageInfo selectedLanguageInfo;
    private final String urlAppendix;
    private ListPreference voicePreference;

    public VoiceFeedbackLanguagePreferenceChangeListener(Activity activity2, String str) {
        this.activity = activity2;
        this.urlAppendix = str;
    }

    /**
     * These static bridges let helper classes reach private state and behaviour.
     */
    public static void confirmDownload(VoiceFeedbackLanguagePreferenceChangeListener voiceFeedbackLanguagePreferenceChangeListener, DialogInterface dialogInterface, int i) {
        voiceFeedbackLanguagePreferenceChangeListener.downloadSelectedLanguage(dialogInterface, i);
    }

    public static Activity getActivity(VoiceFeedbackLanguagePreferenceChangeListener voiceFeedbackLanguagePreferenceChangeListener) {
        return voiceFeedbackLanguagePreferenceChangeListener.activity;
    }

    public static VoiceFeedbackLanguageInfo getSelectedLanguageInfo(VoiceFeedbackLanguagePreferenceChangeListener voiceFeedbackLanguagePreferenceChangeListener) {
        return voiceFeedbackLanguagePreferenceChangeListener.selectedLanguageInfo;
    }

    public static ListPreference getVoicePreference(VoiceFeedbackLanguagePreferenceChangeListener voiceFeedbackLanguagePreferenceChangeListener) {
        return voiceFeedbackLanguagePreferenceChangeListener.voicePreference;
    }

    public static Dialog buildSingleButtonDialog(VoiceFeedbackLanguagePreferenceChangeListener voiceFeedbackLanguagePreferenceChangeListener, Activity activity2, int i, int i2, int i3) {
        return voiceFeedbackLanguagePreferenceChangeListener.createSingleButtonDialog(activity2, i, i2, i3);
    }

    /**
     * Returns null without an activity, and showDialog ignores null.
     */
    private Dialog createSingleButtonDialog(Activity activity2, int i, int i2, int i3) {
        if (activity2 == null) {
            return null;
        }
        return createSingleButtonDialog(activity2, activity2.getString(i), activity2.getString(i2), activity2.getString(i3));
    }

    private void downloadSelectedLanguage(DialogInterface dialogInterface, int i) {
        downloadLanguage(this.selectedLanguageInfo);
    }

    /**
     * Gender 2 shows the male label and any other value the female label. An empty speaker name,
     * or "Unknown" in any case, gives just the language name. Otherwise it gives "Anna (German,
     * female)", plus " (<update label>)" when an update exists.
     */
    public static String getVfSummary(VoiceFeedbackLanguageInfo voiceFeedbackLanguageInfo, Context context) {
        String str;
        String string = context.getString(R.string.vfb__male);
        String string2 = context.getString(R.string.vfb__female);
        if (voiceFeedbackLanguageInfo.getGender() == 2) {
            str = string;
        } else {
            str = string2;
        }
        String languageLongFormat = voiceFeedbackLanguageInfo.getNameOfSpeaker().isEmpty() || voiceFeedbackLanguageInfo.getNameOfSpeaker().equalsIgnoreCase("Unknown") ? voiceFeedbackLanguageInfo.getLanguageLongFormat(context) : StringHelper.appendTwoStrings(new StringBuilder().append(voiceFeedbackLanguageInfo.getNameOfSpeaker()).append(" (").append(voiceFeedbackLanguageInfo.getLanguageLongFormat(context)).append(", "), str, ")");
        if (voiceFeedbackLanguageInfo.isUpdateAvailable()) {
            languageLongFormat = j_2.v(languageLongFormat).append(String.format(" (%s)", context.getString(R.string.vfb__update_available))).toString();
        }
        return languageLongFormat;
    }

    private void downloadLanguage(final VoiceFeedbackLanguageInfo voiceFeedbackLanguageInfo) {
        new VoiceFeedbackDownloadManager(this.activity, this.activity, new NetworkListener() {

            @Override // com.dradatro.android.webservice.callbacks.NetworkListener
            public void onError(int i, Exception exc, String str) {
                // The callback may arrive off the UI thread, so the dialog is posted to it. A
                // finishing activity gets nothing.
                if (VoiceFeedbackLanguagePreferenceChangeListener.this.activity != null && !VoiceFeedbackLanguagePreferenceChangeListener.this.activity.isFinishing()) {
                    VoiceFeedbackLanguagePreferenceChangeListener.this.activity.runOnUiThread(new ErrorDialogRunnable(VoiceFeedbackLanguagePreferenceChangeListener.this, i));
                }
            }

            @Override // com.dradatro.android.webservice.callbacks.NetworkListener
            public void onSuccess(int i, Object obj) {
                // Changes the info captured when the download started, including its version. It is
                // persisted through the content provider before the UI is updated.
                voiceFeedbackLanguageInfo.isAvailable.set(true);
                voiceFeedbackLanguageInfo.version.set(voiceFeedbackLanguageInfo.getCurrentVersionOfLanguage());
                VoiceFeedbackContentProviderManager.getInstance(VoiceFeedbackLanguagePreferenceChangeListener.this.activity).updateVoiceFeedbackLanguage(voiceFeedbackLanguageInfo);
                VoiceFeedbackSettings vs = VoiceFeedbackSettings.get();
                VoiceFeedbackLanguagePreferenceChangeListener.this.activity.runOnUiThread(new LanguageSelectedRunnable(VoiceFeedbackLanguagePreferenceChangeListener.this, vs));
            }
        }, new DefaultVoiceFeedbackDownloadView()).downloadLanguage(voiceFeedbackLanguageInfo.language.get(), voiceFeedbackLanguageInfo.getCurrentVersionOfLanguage(), voiceFeedbackLanguageInfo.getGender(), this.urlAppendix, null, voiceFeedbackLanguageInfo.getSystemName());
    }

    /**
     * The "No" button still selects the language if it is installed but outdated. If it is not
     * installed, nothing changes.
     */
    private void applySelectionIfAvailable(VoiceFeedbackSettings vs, DialogInterface dialogInterface, int i) {
        if (this.selectedLanguageInfo.isAvailable.get().booleanValue()) {
            vs.selectedLanguageId.set(Integer.valueOf(this.selectedLanguageInfo.getId()));
            this.voicePreference.setValue(String.valueOf(this.selectedLanguageInfo.getId()));
            this.voicePreference.setSummary(getVfSummary(this.selectedLanguageInfo, this.activity));
        }
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public boolean onPreferenceChange(Preference preference, Object obj) {
        int i;
        this.voicePreference = (ListPreference) preference;
        final VoiceFeedbackSettings vs = VoiceFeedbackSettings.get();
        // obj is the entry value, a numeric string id. A non-numeric value makes parseInt throw.
        this.selectedLanguageInfo = vs.getLanguageInfo(Integer.valueOf(Integer.parseInt((String) obj)));
        if (this.selectedLanguageInfo.isLanguageAvailableAndActual()) {
            vs.selectedLanguageId.set(Integer.valueOf(this.selectedLanguageInfo.getId()));
            this.voicePreference.setSummary(getVfSummary(this.selectedLanguageInfo, this.activity));
            // Returning true lets the preference store the new value itself.
            return true;
        }
        if (this.selectedLanguageInfo.isUpdateAvailable()) {
            i = R.string.vfb__settings_update_language_package;
        } else {
            i = R.string.vfb__settings_download_language_package;
        }
        Dialog create = new AlertDialog.Builder(this.activity).setMessage(this.activity.getString(i)).setPositiveButton(this.activity.getString(R.string.vfb__yes), new ActionClickListener(this, 8)).setNegativeButton(R.string.vfb__no, (dialogInterface, which) -> applySelectionIfAvailable(vs, dialogInterface, which)).create();
        if (create != null && !this.activity.isFinishing()) {
            create.show();
        }
        // Rejects the change so the old value stays until a download succeeds or the user declines
        // and the language is usable.
        return false;
    }

    public void showDialog(Dialog dialog) {
        if (dialog != null && !this.activity.isFinishing()) {
            dialog.show();
        }
    }

    private Dialog createSingleButtonDialog(Activity activity2, String str, String str2, String str3) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity2);
        // The dialog is not cancelable, so only the neutral button dismisses it.
        builder.setMessage(str2).setTitle(str).setCancelable(false).setNeutralButton(str3, new DialogInterface.OnClickListener() {

            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        return builder.create();
    }
}
