/*
 * Downloads a voice language zip over HTTPS into the storage's audio folder and then unpacks it,
 * with one horizontal progress dialog that switches from "downloading" to "unpacking".
 * downloadLanguage checks its input, network, storage and whether a download is already running,
 * then creates the dialog and a DownloadManager wired to the inner progress listener. On download
 * success that listener starts Unzip with a nested listener, which drives the same dialog and
 * reports STATUS_FINISHED or STATUS_ERROR to the NetworkListener. The static downloadManager field
 * acts as a guard shared by all instances, so only one download runs at a time, and
 * clearProgressBarsAndDownloadManager releases it. Cancelling the dialog asks for confirmation
 * before stopping both the download and the unzip.
 */
package com.dradatro.android.common.voicefeedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.layout.Dialogs;
import com.dradatro.android.common.util.FileUtil;
import com.dradatro.android.common.util.Unzip;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.common.util.net.DownloadManager;
import com.dradatro.android.webservice.callbacks.NetworkListener;
import com.dradatro.android.webservice.callbacks.ProgressListener;

import java.io.File;

/**
 * This class is used to download and unpack voice feedback languages
 * The files are saved/unpacked to the corresponding audio folder in the storage's audio folder.
 */
public class VoiceFeedbackDownloadManager {
    private static final String TAG = "vfbDownloadMgr";

    /**
     * Static, so it is shared by every instance; while it is non-null, downloadLanguage refuses to
     * start another download.
     */
    private static DownloadManager downloadManager = null;

    private ProgressDialog progressDialog;
    private final Activity activity;
    private final NetworkListener listener;
    private LanguageDownloadProgressListener progressListener;

    /**
     * Holds the last unzip progress value and stays -1 until unzipping reports; download progress
     * never writes it, and the cancel dialog's No button reads it.
     */
    private int currentProgress = -1;

    /**
     * Written by the listener's constructor and used as the unzip target argument.
     */
    private String languageSubFolder;

    /**
     * Status codes handed to the NetworkListener in onError and onSuccess.
     */
    public static final int STATUS_CANCEL = 1;
    public static final int STATUS_FINISHED = 2;
    public static final int STATUS_ERROR = 3;

    public VoiceFeedbackDownloadManager(final Activity activity, final NetworkListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Hide the progress bar and clears the download manager instance
     */
    private void clearProgressBarsAndDownloadManager() {
        // When the activity is finishing, the dialog is left untouched and only the guard is
        // cleared. Otherwise the guard is cleared later on the UI thread, so a downloadLanguage
        // call made before that runnable runs still returns early.
        if ((activity != null) && (!activity.isFinishing())) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Dialogs.dismissDialog(activity, VoiceFeedbackDownloadManager.this.progressDialog);
                    VoiceFeedbackDownloadManager.this.progressDialog.setProgress(0);
                    downloadManager = null;
                }
            });
        } else {
            downloadManager = null;
        }
    }

    /**
     * Downloads and unpacks a language for the android platform.
     * The files are saved/unpacked to the audio folder.
     *
     * @param language Language of the voice
     * @param voice
     * @param voiceVersion
     * @param languageFolder
     */
    public void downloadLanguage(String language, String voice, int voiceVersion, String languageFolder) {
        // Uses the "android" platform and no sub folder; languageFolder moves to the last position
        // of the six-argument overload.
        downloadLanguage(language, voice, voiceVersion, "android", null, languageFolder);
    }

    /**
     * Downloads and unpacks a language for the android platform with optional given folder name.
     * The files are saved/unpacked to the audio folder, inside the given sub folder.
     *
     * @param language Language of the voice
     * @param voice
     * @param voiceVersion
     * @param languageFolder
     * @param subFolder
     */
    public void downloadLanguage(String language, String voice, int voiceVersion, String languageFolder, String subFolder) {
        // subFolder and languageFolder swap positions here to match the six-argument signature.
        downloadLanguage(language, voice, voiceVersion, "android", subFolder, languageFolder);
    }

    /**
     * Downloads and unpacks a language for the given platform with optional given folder name.
     * The files are saved/unpacked to the audio folder, inside the given sub folder.
     *
     * @param language Language of the voice
     * @param voice
     * @param voiceVersion
     * @param platform
     * @param subFolder
     * @param languageFolder
     */
    public void downloadLanguage(String language, String voice, int voiceVersion, String platform, String subFolder, String languageFolder) {
        // Every precondition failure below returns silently, with no callback to the listener and
        // no dialog.
        if ((language == null) || (language.length() < 1) || (voice == null) || (voice.length() < 1)) {
            return;
        }

        // A null or empty platform falls back to "android", which gives the same URL as the
        // shorter overloads.
        if ((platform == null) || (platform.length() == 0)) {
        	platform = "android";
        }

        ConnectivityManager connec = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connec == null) {
            return;
        }

        if ((connec.getActiveNetworkInfo() == null) || (!connec.getActiveNetworkInfo().isConnectedOrConnecting())) {
            return;
        }

        if (FileUtil.isExternalStorageAvailable() == false) { // storage not available
            return;
        }

        // The guard is shared across instances, so a second manager also returns here while
        // another download is running.
        if (downloadManager != null) { // download already running
            return;
        }

        progressDialog = new ProgressDialog(activity);
        // Reset for each download so the cancel dialog cannot restore unpack progress left over
        // from an earlier download.
        currentProgress = -1;
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        // Null formats hide the numeric and percent labels, leaving only the bar.
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setProgressPercentFormat(null);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(activity.getString(R.string.downloading));
        // A user cancel (for example with Back) dismisses the dialog and triggers
        // cancelDownloadListener, which asks for confirmation.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(this.cancelDownloadListener);
        progressDialog.show();

        // Only languageFolder is kept by the listener; language and voiceVersion are accepted but
        // not stored.
        progressListener = new LanguageDownloadProgressListener(language, voiceVersion, languageFolder);
        downloadManager = new DownloadManager(activity.getApplicationContext(), progressListener);

        // Example: platform "android", languageFolder "de" and voice "Anna" give
        // ".../voices/android/de/deAnna.zip" on Android, where the separator is "/".
        String url = "https://mobileassets.example/voices/"+platform+File.separator+languageFolder + File.separator + languageFolder + voice + ".zip";

        // The destination is audio, or audio/subFolder when a sub folder is given; the file name
        // matches the last URL segment.
        String fileDest = FileUtil.getStoragePath(this.activity.getApplicationContext()) + File.separator + "audio";
        if (subFolder != null && subFolder.length() > 0) {
            fileDest += File.separator + subFolder;
        }

        String fileName = languageFolder + voice + ".zip";

        Log.d(TAG, url+"   -    "+fileDest+"       -      "+fileName);
        downloadManager.execute(url, fileDest, fileName);
    }

    /**
     * Runs after the progress dialog has already been dismissed by the cancel, and asks Yes or No.
     */
    private final DialogInterface.OnCancelListener cancelDownloadListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(final DialogInterface dialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(activity.getResources().getString(R.string.settings_voice_feedback_cancel_dialog));
            builder.setPositiveButton(activity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    // If the download has already ended and cleared the guard, Yes does nothing.
                    if (downloadManager != null) {
                        // The listener hears about the cancel before the download and unzip are
                        // stopped.
                        listener.onError(STATUS_CANCEL, new Exception("user canceled download of language"), "user canceled download of language");
                        downloadManager.cancelDownload();
                        Unzip.cancel(); // cancel unzip if started
                        clearProgressBarsAndDownloadManager();
                        dialog.dismiss();
                    }
                }
            });
            builder.setNegativeButton(activity.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The cancel dismissed the progress dialog, so No shows it again and restores
                    // any recorded unzip progress.
                    progressDialog.show();
                    if (currentProgress != -1) {
                        progressDialog.setProgress(currentProgress);
                        // A value of 100 means unpacking has reached its end, so the re-shown
                        // dialog is dismissed again and the guard is cleared.
                        if (currentProgress == 100) { // unpack dialog
                            clearProgressBarsAndDownloadManager();
                        }
                    }
                }
            });
            builder.create().show();
        }
    };

    /**
     * Receives DownloadManager callbacks, updates the dialog during the download phase, and chains
     * into unzipping when the download succeeds.
     */
    private class LanguageDownloadProgressListener implements ProgressListener {
        public LanguageDownloadProgressListener(String language, int voiceVersion, String languageFolder) {
            languageSubFolder = languageFolder;
        }

        @Override
        public void onError(int status, Exception exception, String data) {
            // Any status other than -1, -2 or -3 is reported as STATUS_ERROR with a generic
            // exception in place of the original one.
            switch (status) {
                // network errors are passed through unchanged
                case -3:
                case -2:
                case -1:
                    VoiceFeedbackDownloadManager.this.listener.onError(status, exception, data);
                    break;
                default:
                    VoiceFeedbackDownloadManager.this.listener.onError(STATUS_ERROR, new Exception("error while downloading"), "error while downloading");
            }
            // Clearing the guard after an error lets a later downloadLanguage call start again.
            clearProgressBarsAndDownloadManager();
        }

        @Override
        public void onSuccess(int status, Object data) {
            // The dialog is reset to 0 and retitled, so the same bar now shows unzip progress.
            if ((activity != null) && (!activity.isFinishing())) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.setProgress(0);
                        progressDialog.setTitle(activity.getString(R.string.unpacking));
                    }
                });
            }

                // data is cast to String and passed as the downloaded archive's path; unzipping
                // goes into the stored language folder.
                Unzip.unzip( (String)data, languageSubFolder, new ProgressListener() {
                    @Override
                    public void updateProgress(int value) {
                        if ((activity != null) && (!activity.isFinishing())) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.setProgress(value);
                                    // Recording the value lets the cancel dialog's No button
                                    // restore it and detect completion at 100.
                                    currentProgress = value;
                                }
                            });
                        }
                    }

                    @Override
                    public void updateProgress(int bytesDownloaded, int totalBytesToDownload) {}

                    @Override
                    public void onError(int status, Exception exception, String data) {
                        Log.d(ApplicationStatus.getInstance().getAppConfiguration().getApplicationLogTag(), "error while unzipping");
                        listener.onError(STATUS_ERROR, new Exception("error while unzipping"), "error while unzipping");
                        clearProgressBarsAndDownloadManager();
                    }

                    @Override
                    public void onSuccess(int status, Object data) {
                        // The dialog and guard are cleared before success is reported, so the
                        // listener may start a new download right away.
                        clearProgressBarsAndDownloadManager();
                        listener.onSuccess(STATUS_FINISHED, null);
                    }
                }, true);
        }

        @Override
        public void updateProgress(int value) {
            // Download progress moves the bar only; currentProgress stays -1, so No during the
            // download phase shows the dialog without restoring a value.
            if ((activity != null) && (!activity.isFinishing())) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.setProgress(value);
                    }
                });
            }
        }

        @Override
        public void updateProgress(int bytesDownloaded, int totalBytesToDownload) {}
    };

}
