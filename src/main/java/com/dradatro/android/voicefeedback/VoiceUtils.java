package com.dradatro.android.voicefeedback;

import android.app.Activity;
import android.content.Context;

import com.dradatro.android.common.util.FileUtil;
import com.dradatro.android.voicefeedback.contentprovider.VoiceFeedbackContentProviderManager;
import com.dradatro.android.voicefeedback.downloader.DefaultVoiceFeedbackDownloadView;
import com.dradatro.android.voicefeedback.downloader.VoiceFeedbackDownloadManager;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackLanguageInfo;
import com.dradatro.android.voicefeedback.settings.VoiceFeedbackSettings;
import com.dradatro.android.webservice.callbacks.NetworkListener;

import java.io.File;
import java.util.List;

public class VoiceUtils {

    private static final String TAG = VoiceUtils.class.getSimpleName();

    /**
     * Checks if languageInfo is available: it has to be marked as available and either be built in or have its
     * files in the audio directory.
     *
     * @see #isDirectoryAvailable(Context, String)
     */
    public static boolean checkIfLanguageIsAvailable(Context context, VoiceFeedbackLanguageInfo languageInfo) {
        // A null info counts as unavailable. The isAvailable flag is checked first, so even a
        // built-in language reports false while that flag is unset.
        if (languageInfo == null) {
            return false;
        }
        if (!languageInfo.isAvailable.get()) {
            return false;
        }
        // Built-in languages skip the directory check; all others need a non-empty audio
        // directory.
        if (languageInfo.isBuiltIn.get()) {
            return true;
        } else if (isDirectoryAvailable(context, languageInfo.getSystemName())) {
            return true;
        }
        return false;
    }

    /**
     * Same as the full overload, but without a callback: the result is still stored and selected,
     * and nobody is notified.
     */
    public static void downloadVoiceCoachFiles(Activity activity, VoiceFeedbackLanguageInfo languageInfo, String baseURL, boolean skipUnzip) {
        downloadVoiceCoachFiles(activity, languageInfo, baseURL, null, skipUnzip);
    }

    /**
     * Starts downloading languageInfo's current version. On success it marks the language
     * available, stores it, and makes it the selected language. The callback gets code 1 on
     * success and 0 on error. It is posted to the UI thread only while the activity is not
     * finishing; otherwise the result is dropped.
     */
    public static void downloadVoiceCoachFiles(final Activity activity, final VoiceFeedbackLanguageInfo languageInfo, String baseURL, final VoiceFeedbackDownloadCallback callback, final boolean skipUnzip) {
        downloadVoiceCoachFiles(activity, languageInfo, baseURL, callback, skipUnzip, true);
    }

    private static void downloadVoiceCoachFiles(final Activity activity, final VoiceFeedbackLanguageInfo languageInfo, String baseURL, final VoiceFeedbackDownloadCallback callback, final boolean skipUnzip, final boolean selectLanguage) {
        NetworkListener downloadCallback = new NetworkListener() {

            @Override
            public void onSuccess(int code, Object result) {
                // The flags are set before the row is written, so the stored row shows the
                // downloaded state.
                languageInfo.isAvailable.set(true);
                languageInfo.version.set(languageInfo.getCurrentVersionOfLanguage());
                VoiceFeedbackContentProviderManager.getInstance(activity).updateVoiceFeedbackLanguage(languageInfo);

                VoiceFeedbackSettings voiceFeedbackSettings = VoiceFeedbackSettings.get();
                // Selecting the language that just finished downloading makes it active; a
                // background update keeps the current selection. Listeners are notified either
                // way, so the selected language info is read again with the new version.
                if (selectLanguage) {
                    voiceFeedbackSettings.selectedLanguageId.set(languageInfo.getId());
                }
                voiceFeedbackSettings.selectedLanguageId.notifyChanged();
                if (callback != null && activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new CallbackNotifier(callback, 1));
                }
            }

            @Override
            public void onError(int code, Exception e, String message) {
                String language = languageInfo.language.get();
                if (e != null) {
                    e.getMessage();
                }
                if (callback != null && activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new CallbackNotifier(callback, 0));
                }
            }
        };

        VoiceFeedbackDownloadManager downloadManager = new VoiceFeedbackDownloadManager(activity, activity, downloadCallback, new DefaultVoiceFeedbackDownloadView());
        downloadManager.downloadLanguage(languageInfo.language.get(), languageInfo.getCurrentVersionOfLanguage(), languageInfo.getGender(), baseURL, null, languageInfo.getSystemName(), skipUnzip);
    }

    /**
     * Downloads the selected language if it is neither available nor built in. Languages with an
     * update are handled by kind: built-in ones only get their stored version raised, and
     * downloaded ones are erased and fetched again. Languages that are neither built in nor on
     * disk are left alone. disableDownload is forwarded as skipUnzip.
     */
    public static void updateVoiceFeedback(Activity activity, String baseURL, boolean disableDownload) {
        VoiceFeedbackSettings voiceFeedbackSettings = VoiceFeedbackSettings.get();
        List<VoiceFeedbackLanguageInfo> defaultVoiceActors = voiceFeedbackSettings.getLanguageInfos();
        // selectedLanguage is dereferenced for every entry in the loop, so it must not be null.
        VoiceFeedbackLanguageInfo selectedLanguage = voiceFeedbackSettings.getLocaleIfExistsOrDefault(defaultVoiceActors);

        // The match is by language code only, so only the first entry that shares the selected
        // language starts a download of selectedLanguage.
        boolean selectedDownloadStarted = false;
        for (VoiceFeedbackLanguageInfo langInfo : defaultVoiceActors) {
            // check if language is selected language and not downloaded so far
            if (langInfo.language.get().equals(selectedLanguage.language.get()) && !selectedLanguage.isAvailable.get() && !selectedLanguage.isBuiltIn.get()) {
                //try to download the newest version of new voiceCoach
                if (!selectedDownloadStarted) {
                    selectedDownloadStarted = true;
                    downloadVoiceCoachFiles(activity, selectedLanguage, baseURL, disableDownload);
                }
            } else if (langInfo.isUpdateAvailable()) {
                // Built-in voices have no files to fetch; only the stored version is moved to the
                // current one.
                if (langInfo.isBuiltIn.get()) {
                    langInfo.version.set(langInfo.getCurrentVersionOfLanguage());
                    VoiceFeedbackContentProviderManager.getInstance(activity).updateVoiceFeedbackLanguage(langInfo);
                } else if (checkIfLanguageIsAvailable(activity, langInfo)) {
                    // The old files are erased before the new download starts. Only languages
                    // whose directory exists reach this branch.
                    eraseVoiceCoachFiles(activity, langInfo);
                    //try to download the newest version of new voiceCoach
                    downloadVoiceCoachFiles(activity, langInfo, baseURL, null, disableDownload, false);
                }
            }
        }
    }

    /**
     * Deletes <base>/audio/<systemName>, the same directory isDirectoryAvailable checks.
     */
    public static void eraseVoiceCoachFiles(Context context, VoiceFeedbackLanguageInfo languageInfo) {
        String path = FileUtil.getFilesDirPath(context) + File.separator + "audio" + File.separator + languageInfo.getSystemName();
        FileUtil.deleteDirectory(path);
    }

    /**
     * True only if <base>/audio/<language> exists, is a directory and holds at least one entry. An
     * existing but empty directory counts as unavailable.
     */
    public static boolean isDirectoryAvailable(Context context, String language) {
        String path = FileUtil.getFilesDirPath(context) + File.separator + "audio" + File.separator + language;

        // check for path is either null, or too short
        if (path == null || path.length() < 1) {
            return false;
        }

        // check if sdcard is currently mounted and if path is in sdcard folder
        if ((path.startsWith("/mnt/sdcard") || path.startsWith("/sdcard")) && !FileUtil.isExternalStorageAvailable()) {
            return false;
        }

        File root = new File(path);

        return root.exists() && (root.isDirectory() && root.listFiles().length > 0);
    }

}
