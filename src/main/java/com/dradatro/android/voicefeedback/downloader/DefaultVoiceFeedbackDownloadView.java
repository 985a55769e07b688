package com.dradatro.android.voicefeedback.downloader;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dradatro.android.voicefeedback.R;

/**
 * Shows a language download in a progress dialog. Backing out of it asks whether to cancel the
 * download: "Yes" cancels it, "No" shows the progress again.
 */
public class DefaultVoiceFeedbackDownloadView implements VoiceFeedbackDownloadView {

    private Context context;
    private ProgressViewCancelListener cancelListener;
    private ProgressDialog progressDialog;

    @Override
    public void initView(Context context, ProgressViewCancelListener cancelListener) {
        this.context = context;
        this.cancelListener = cancelListener;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        // Null formats hide the number and percent labels beside the bar.
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setProgressPercentFormat(null);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(context.getString(R.string.downloading));
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(dialog -> new AlertDialog.Builder(this.context)
                .setMessage(R.string.settings_voice_feedback_cancel_dialog)
                .setPositiveButton(R.string.yes, new DownloadDialogClickListener(this, 0))
                .setNegativeButton(R.string.no, new DownloadDialogClickListener(this, 1))
                .show());
        progressDialog.show();
    }

    @Override
    public void showView() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void updateProgress(int percent) {
        if (progressDialog != null) {
            progressDialog.setProgress(percent);
        }
    }

    @Override
    public void updateToUnzippingState() {
        if (progressDialog != null) {
            progressDialog.setTitle(context.getString(R.string.unpacking));
        }
    }

    @Override
    public void dismissView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** "Yes" on the cancel question: the download is stopped. */
    static void onCancelConfirmed(DefaultVoiceFeedbackDownloadView view, DialogInterface dialog, int which) {
        dialog.dismiss();
        view.cancelListener.cancelDownload();
    }

    /** "No" on the cancel question: the download goes on and its progress is shown again. */
    static void onCancelDeclined(DefaultVoiceFeedbackDownloadView view, DialogInterface dialog, int which) {
        dialog.dismiss();
        view.cancelListener.continueDownload();
    }
}
