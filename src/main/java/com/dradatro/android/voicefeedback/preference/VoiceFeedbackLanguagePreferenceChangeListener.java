/*
 * Handles a change of the voice-feedback language list preference. A chosen language that is
 * already installed and current is applied at once. Otherwise a yes/no dialog offers a download or
 * an update, and the change is held back. A download goes through VoiceFeedbackDownloadManager,
 * whose callbacks post ErrorDialogRunnable or LanguageSelectedRunnable to the UI thread. The
 * selected language info and the preference are kept in fields set by onPreferenceChange and read
 * later by the dialog callbacks and runnables, which reach them through the static accessors.
 */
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

public class VoiceFeedbackLanguagePreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    private final Activity activity;
    /**
     * Set on every change to the language chosen and read later by the dialog buttons and
     * runnables; it is replaced if the user changes the selection again.
     */
    private VoiceFeedbackLanguageInfo selectedLanguageInfo;
    /**
     * Passed through unchanged to the download manager.
     */
    private final String urlAppendix;
    private ListPreference voicePreference;

    public VoiceFeedbackLanguagePreferenceChangeListener(Activity activity, String urlAppendix) {
        this.activity = activity;
        this.urlAppendix = urlAppendix;
    }

    /**
     * Downloads whichever language is selected at call time; the dialog and button index are not
     * used.
     */
    public static void confirmDownload(VoiceFeedbackLanguagePreferenceChangeListener voiceFeedbackLanguagePreferenceChangeListener, DialogInterface dialogInterface, int which) {
        voiceFeedbackLanguagePreferenceChangeListener.downloadSelectedLanguage(dialogInterface, which);
    }

    /**
     * These static accessors let the helper runnables in this package reach the private fields.
     */
    public static Activity getActivity(VoiceFeedbackLanguagePreferenceChangeListener voiceFeedbackLanguagePreferenceChangeListener) {
        return voiceFeedbackLanguagePreferenceChangeListener.activity;
    }

    public static VoiceFeedbackLanguageInfo getSelectedLanguageInfo(VoiceFeedbackLanguagePreferenceChangeListener voiceFeedbackLanguagePreferenceChangeListener) {
        return voiceFeedbackLanguagePreferenceChangeListener.selectedLanguageInfo;
    }

    public static ListPreference getVoicePreference(VoiceFeedbackLanguagePreferenceChangeListener voiceFeedbackLanguagePreferenceChangeListener) {
        return voiceFeedbackLanguagePreferenceChangeListener.voicePreference;
    }

    public static Dialog buildSingleButtonDialog(VoiceFeedbackLanguagePreferenceChangeListener voiceFeedbackLanguagePreferenceChangeListener, Activity activity, int titleResId, int messageResId, int buttonResId) {
        return voiceFeedbackLanguagePreferenceChangeListener.createSingleButtonDialog(activity, titleResId, messageResId, buttonResId);
    }

    private Dialog createSingleButtonDialog(Activity activity, int titleResId, int messageResId, int buttonResId) {
        // Without an activity no strings can be read, so null is returned and showDialog skips it.
        if (activity == null) {
            return null;
        }
        return createSingleButtonDialog(activity, activity.getString(titleResId), activity.getString(messageResId), activity.getString(buttonResId));
    }

    private void downloadSelectedLanguage(DialogInterface dialogInterface, int which) {
        downloadLanguage(this.selectedLanguageInfo);
    }

    public static String getVfSummary(VoiceFeedbackLanguageInfo voiceFeedbackLanguageInfo, Context context) {
        String genderLabel;
        String maleLabel = context.getString(R.string.vfb__male);
        String femaleLabel = context.getString(R.string.vfb__female);
        // Gender code 2 selects the male label; any other value gives the female label.
        if (voiceFeedbackLanguageInfo.getGender() == 2) {
            genderLabel = maleLabel;
        } else {
            genderLabel = femaleLabel;
        }
        // An empty speaker name or "Unknown" gives only the long language name. Otherwise the
        // builder holds "<speaker> (<language>, " and StringHelper adds genderLabel and ")" to
        // finish the text.
        String languageLongFormat = voiceFeedbackLanguageInfo.getNameOfSpeaker().isEmpty() || voiceFeedbackLanguageInfo.getNameOfSpeaker().equalsIgnoreCase("Unknown") ? voiceFeedbackLanguageInfo.getLanguageLongFormat(context) : StringHelper.appendTwoStrings(new StringBuilder().append(voiceFeedbackLanguageInfo.getNameOfSpeaker()).append(" (").append(voiceFeedbackLanguageInfo.getLanguageLongFormat(context)).append(", "), genderLabel, ")");
        if (voiceFeedbackLanguageInfo.isUpdateAvailable()) {
            // When an update is available, the update-available text is added in parentheses after
            // the name.
            languageLongFormat = j_2.v(languageLongFormat).append(String.format(" (%s)", context.getString(R.string.vfb__update_available))).toString();
        }
        return languageLongFormat;
    }

    private void downloadLanguage(final VoiceFeedbackLanguageInfo voiceFeedbackLanguageInfo) {
        // The activity is passed as both of the first two arguments. The download uses the
        // language's current version, gender, system name and urlAppendix, with null as the fifth
        // argument.
        new VoiceFeedbackDownloadManager(this.activity, this.activity, new NetworkListener() {

            @Override // com.dradatro.android.webservice.callbacks.NetworkListener
            public void onError(int errorCode, Exception exception, String errorMessage) {
                // Error dialogs are only posted while the activity is alive; the runnable checks
                // again before showing one.
                if (VoiceFeedbackLanguagePreferenceChangeListener.this.activity != null && !VoiceFeedbackLanguagePreferenceChangeListener.this.activity.isFinishing()) {
                    VoiceFeedbackLanguagePreferenceChangeListener.this.activity.runOnUiThread(new ErrorDialogRunnable(VoiceFeedbackLanguagePreferenceChangeListener.this, errorCode));
                }
            }

            @Override // com.dradatro.android.webservice.callbacks.NetworkListener
            public void onSuccess(int resultCode, Object result) {
                // Changes the info captured when the download started, including its version. It is
                // persisted through the content provider before the UI is updated.
                voiceFeedbackLanguageInfo.isAvailable.set(true);
                voiceFeedbackLanguageInfo.version.set(voiceFeedbackLanguageInfo.getCurrentVersionOfLanguage());
                VoiceFeedbackContentProviderManager.getInstance(VoiceFeedbackLanguagePreferenceChangeListener.this.activity).updateVoiceFeedbackLanguage(voiceFeedbackLanguageInfo);
                VoiceFeedbackSettings vs = VoiceFeedbackSettings.get();
                // The preference update is posted with runOnUiThread, like the error dialog in
                // onError.
                VoiceFeedbackLanguagePreferenceChangeListener.this.activity.runOnUiThread(new LanguageSelectedRunnable(VoiceFeedbackLanguagePreferenceChangeListener.this, vs));
            }
        }, new DefaultVoiceFeedbackDownloadView()).downloadLanguage(voiceFeedbackLanguageInfo.language.get(), voiceFeedbackLanguageInfo.getCurrentVersionOfLanguage(), voiceFeedbackLanguageInfo.getGender(), this.urlAppendix, null, voiceFeedbackLanguageInfo.getSystemName());
    }

    /**
     * Negative-button handler. A language that is installed but outdated is still selected, with
     * value and summary set by hand because onPreferenceChange returned false. A language that is
     * not installed leaves the old choice in place.
     */
    private void applySelectionIfAvailable(VoiceFeedbackSettings vs, DialogInterface dialogInterface, int which) {
        if (this.selectedLanguageInfo.isAvailable.get().booleanValue()) {
            vs.selectedLanguageId.set(Integer.valueOf(this.selectedLanguageInfo.getId()));
            this.voicePreference.setValue(String.valueOf(this.selectedLanguageInfo.getId()));
            this.voicePreference.setSummary(getVfSummary(this.selectedLanguageInfo, this.activity));
        }
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        int messageResId;
        // Stored so the dialog callbacks and runnables can update the same preference later.
        this.voicePreference = (ListPreference) preference;
        final VoiceFeedbackSettings vs = VoiceFeedbackSettings.get();
        // newValue is the entry value, a numeric string id. A non-numeric value makes parseInt throw.
        this.selectedLanguageInfo = vs.getLanguageInfo(Integer.valueOf(Integer.parseInt((String) newValue)));
        if (this.selectedLanguageInfo.isLanguageAvailableAndActual()) {
            vs.selectedLanguageId.set(Integer.valueOf(this.selectedLanguageInfo.getId()));
            this.voicePreference.setSummary(getVfSummary(this.selectedLanguageInfo, this.activity));
            // Returning true lets the preference save the new value itself.
            return true;
        }
        // An outdated package is offered as an update and a missing one as a download.
        if (this.selectedLanguageInfo.isUpdateAvailable()) {
            messageResId = R.string.vfb__settings_update_language_package;
        } else {
            messageResId = R.string.vfb__settings_download_language_package;
        }
        // The positive button is an ActionClickListener built with this listener and mode 8. The
        // negative button keeps an outdated selection through applySelectionIfAvailable.
        Dialog dialog = new AlertDialog.Builder(this.activity).setMessage(this.activity.getString(messageResId)).setPositiveButton(this.activity.getString(R.string.vfb__yes), new ActionClickListener(this, 8)).setNegativeButton(R.string.vfb__no, (dialogInterface, which) -> applySelectionIfAvailable(vs, dialogInterface, which)).create();
        if (dialog != null && !this.activity.isFinishing()) {
            dialog.show();
        }
        // Returning false keeps the old value for now; it is applied later if the download
        // succeeds or the user declines an update.
        return false;
    }

    public void showDialog(Dialog dialog) {
        // Skips null dialogs and activities that are finishing.
        if (dialog != null && !this.activity.isFinishing()) {
            dialog.show();
        }
    }

    private Dialog createSingleButtonDialog(Activity activity, String title, String message, String buttonText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The dialog cannot be dismissed with back or an outside touch; its single neutral button
        // cancels it.
        builder.setMessage(message).setTitle(title).setCancelable(false).setNeutralButton(buttonText, new DialogInterface.OnClickListener() {

            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        return builder.create();
    }
}
