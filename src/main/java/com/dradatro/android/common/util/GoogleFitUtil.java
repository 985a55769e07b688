/*
 * Shows a non-cancelable Google Fit alert whose single OK button closes it, and does nothing when
 * the activity is finishing.
 */
package com.dradatro.android.common.util;

import android.app.Activity;

import com.dradatro.android.common.ui.layout.DradatroAlertDialog;
import com.dradatro.android.results.lite.R;

public class GoogleFitUtil {
    public static void showGoogleFitDialog(Activity context) {
        if (!context.isFinishing()) {
            final DradatroAlertDialog alert = new DradatroAlertDialog(context);
            alert.showDialog(context.getString(R.string.google_fit), context.getString(R.string.partner_google_fit_sync_now), context.getString(android.R.string.ok), new DradatroAlertDialog.PositiveButtonClickListener() {
                @Override
                public final void onPositiveClick() {
                    alert.dialog.dismiss();
                }
            });
            // Checked again after the alert is built: the dialog is shown only if the activity is
            // still alive and showDialog left a dialog in alert.dialog.
            if (!context.isFinishing() && alert.dialog != null) {
                // Not cancelable, so only the OK button closes it.
                alert.dialog.setCancelable(false);
                alert.dialog.show();
            }
        }
    }
}
