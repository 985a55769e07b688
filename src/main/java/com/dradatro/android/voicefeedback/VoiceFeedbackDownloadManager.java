package com.dradatro.android.voicefeedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.layout.Dialogs;
import com.dradatro.android.common.util.FileUtil;
import com.dradatro.android.common.util.Unzip;
import com.dradatro.android.common.util.net.DownloadManager;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.webservice.callbacks.NetworkListener;
import com.dradatro.android.webservice.callbacks.ProgressListener;

import java.io.File;

public class VoiceFeedbackDownloadManager {

    private static final String TAG = "vfbDownloadMgr";

    public static final int STATUS_CANCEL = 1;
    public static final int STATUS_FINISHED = 2;
    public static final int STATUS_ERROR = 3;

    private final Activity activity;
    private final NetworkListener listener;

    /**
     * Static, so it is shared by every instance. While it is non-null a download counts as
     * running, and further downloadLanguage calls are ignored.
     */
    private static DownloadManager downloadManager = null;
    private String languageSubFolder;
    private LanguageDownloadProgressListener progressListener;
    private ProgressDialog progressDialog;
    /**
     * Stays -1 until unzipping reports progress. Download progress never updates it.
     */
    private int currentProgress = -1;

    /**
     * Runs when the user backs out of the progress dialog, and asks whether to abort the download.
     */
    private final DialogInterface.OnCancelListener cancelDownloadListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

            alertDialogBuilder.setMessage(activity.getResources().getString(R.string.settings_voice_feedback_cancel_dialog));

            alertDialogBuilder.setPositiveButton(activity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Acts only while a download is still registered.
                    if (downloadManager != null) {
                        // The listener hears STATUS_CANCEL before the download and the unzip are
                        // stopped.
                        listener.onError(STATUS_CANCEL, new Exception("user canceled download of language"), "user canceled download of language");
                        downloadManager.cancelDownload();
                        Unzip.cancel();
                        clearProgressBarsAndDownloadManager();

                        dialog.dismiss();
                    }
                }
            });

            alertDialogBuilder.setNegativeButton(activity.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Canceling dismissed the progress dialog, so "No" shows it again with the
                    // last unzip progress. If unzipping reached 100 meanwhile, it is cleared
                    // straight away.
                    progressDialog.show();
                    if (currentProgress != -1) {
                        progressDialog.setProgress(currentProgress);

                        if(currentProgress == 100){
                            clearProgressBarsAndDownloadManager();
                        }
                    }
                }
            });

            alertDialogBuilder.create().show();
        }
    };

    /**
     * Constructor for the VoiceFeedbackDownloadManager.
     * @param activity
     * @param networkListener Will get called when there is an error or success (error -> params passed through the listener, success -> STATUS_FINISHED and null).
     */
    public VoiceFeedbackDownloadManager(Activity activity, NetworkListener networkListener) {
        this.activity = activity;
        listener = networkListener;
    }

    /**
     * Runs on the UI thread. If the activity is null or finishing, only downloadManager is
     * cleared, at once.
     */
    private void clearProgressBarsAndDownloadManager() {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Dialogs.dismissDialog(activity, progressDialog);
                    progressDialog.setProgress(0);
                    // Resetting this lets the next downloadLanguage call start a new download.
                    downloadManager = null;
                }
            });
        } else {
            downloadManager = null;
        }
    }

    /**
     * This method downloads and unpacks a voice feedback for the "android" device type.
     * @param voiceName Must not be empty
     * @param version Appended to the language to form the archive name
     * @param revision Not used
     * @param language The language of the voice feedback, used in the download path and as unzip subfolder
     */
    public void downloadLanguage(String voiceName, String version, int revision, String language) {
        downloadLanguage(voiceName, version, revision, "android", null, language);
    }

    /**
     * This method downloads and unpacks a voice feedback for the "android" device type.
     * @param voiceName Must not be empty
     * @param version Appended to the language to form the archive name
     * @param revision Not used
     * @param language The language of the voice feedback, used in the download path and as unzip subfolder
     * @param subFolder The subfolder below the audio folder to download into.
     */
    public void downloadLanguage(String voiceName, String version, int revision, String language, String subFolder) {
        downloadLanguage(voiceName, version, revision, "android", subFolder, language);
    }

    /**
     * This method downloads and unpacks a voice feedback.
     * @param voiceName Must not be empty
     * @param version Appended to the language to form the archive name
     * @param revision Not used
     * @param device The device type of the voice feedback (defaults to android)
     * @param subFolder The subfolder below the audio folder to download into.
     * @param language The language of the voice feedback, used in the download path and as unzip subfolder
     */
    public void downloadLanguage(String voiceName, String version, int revision, String device, String subFolder, String language) {
        // A null or empty voiceName or version makes the call do nothing. So do no network, no
        // external storage, or a running download. None of these cases calls the listener.
        // voiceName is only checked, never used in the URL.
        if (   voiceName != null && voiceName.length() > 0
            && version != null && version.length() > 0 ) {
            if (device == null || device.length() == 0) {
                device = "android";
            }
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting()) {
                if (FileUtil.isExternalStorageAvailable()) {
                    if (downloadManager == null) {
                        progressDialog = new ProgressDialog(activity);
                        currentProgress = -1;
                        progressDialog.setMax(100);
                        progressDialog.setProgress(0);
                        // Null formats hide the number and percent labels beside the bar.
                        progressDialog.setProgressNumberFormat(null);
                        progressDialog.setProgressPercentFormat(null);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setTitle(activity.getString(R.string.downloading));
                        // Back or an outside tap triggers cancelDownloadListener, which asks for
                        // confirmation.
                        progressDialog.setCancelable(true);
                        progressDialog.setOnCancelListener(cancelDownloadListener);
                        progressDialog.show();

                        // The constructor stores language in languageSubFolder, which becomes the
                        // unzip target.
                        progressListener = new LanguageDownloadProgressListener(language);

                        downloadManager = new DownloadManager(activity.getApplicationContext(), progressListener);

                        StringBuilder downloadUrlBuilder = new StringBuilder("https://cdn.example/voices/");
                        downloadUrlBuilder.append(device).append(File.separator).append(language).append(File.separator);
                        downloadUrlBuilder.append(language).append(version).append(".zip");

                        StringBuilder extractPathBuilder = new StringBuilder();
                        // The extract path is <filesDir>/audio, plus /subFolder when one is given.
                        extractPathBuilder.append(FileUtil.getFilesDirPath(activity.getApplicationContext())).append(File.separator).append("audio");

                        if (subFolder != null && subFolder.length() > 0 ) {
                            extractPathBuilder.append(File.separator).append(subFolder);
                        }

                        StringBuilder filenameBuilder = new StringBuilder();
                        filenameBuilder.append(language).append(version).append(".zip");

                        Logger.d(TAG, downloadUrlBuilder.toString() + "   -    " + extractPathBuilder.toString() + "       -      " + filenameBuilder.toString());

                        downloadManager.execute(downloadUrlBuilder.toString(), extractPathBuilder.toString(), filenameBuilder.toString());
                    }
                }
            }
        }
    }

    /**
     * Shows download progress in the dialog, then unzips the archive on success.
     */
    class LanguageDownloadProgressListener implements ProgressListener {

        public LanguageDownloadProgressListener(String languageSubFolder) {
            VoiceFeedbackDownloadManager.this.languageSubFolder = languageSubFolder;
        }

        @Override
        public final void onProgress(final int progress) {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        progressDialog.setProgress(progress);
                    }
                });
            }
        }

        @Override
        public void onSuccess(int statusCode, Object data) {
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The same bar is reused for the unzip phase, so it starts again from 0.
                        progressDialog.setProgress(0);
                        progressDialog.setTitle(activity.getString(R.string.unpacking));
                    }
                });
            }
                // data is cast to String and passed to Unzip as the downloaded archive.
                Unzip.unzip((String) data, languageSubFolder,  new ProgressListener() {

                    @Override
                    public final void onProgress(final int progress) {
                        if (activity != null && !activity.isFinishing()) {
                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    progressDialog.setProgress(progress);
                                    // Recorded so that the "No" button can restore it.
                                    currentProgress = progress;
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Object data) {
                        clearProgressBarsAndDownloadManager();
                        // Success is reported only after unzipping, as STATUS_FINISHED with null
                        // data.
                        listener.onSuccess(STATUS_FINISHED, null);
                    }

                    @Override
                    public void onError(int statusCode, Exception e, String message) {
                        Logger.d(TAG, "error while unzipping");

                        listener.onError(STATUS_ERROR, new Exception("error while unzipping"), "error while unzipping");

                        clearProgressBarsAndDownloadManager();
                    }
                });
        }

        @Override
        public void onError(int statusCode, Exception e, String message) {
            // these download error codes are passed through unchanged
            switch (statusCode) {
            case -3:
            case -2:
            case -1:
                listener.onError(statusCode, e, message);
                break;
            default:
                // Any other code becomes STATUS_ERROR with a generic exception, and the original
                // exception and message are not passed on.
                listener.onError(STATUS_ERROR, new Exception("error while downloading"), "error while downloading");
                break;
            }
            // Runs for every error, so a new download can be started.
            clearProgressBarsAndDownloadManager();
        }
    }
}
