/*
 * Shows an alert whose title and message come from string resource ids, with a single OK button.
 */
package com.dradatro.android.common.paywall;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.dradatro.android.results.lite.R;

public class PurchaseUtil {

    public static void showMessageDialog(final FragmentActivity activity, int title, int message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        // A null listener means the button only dismisses the dialog.
        builder.setPositiveButton(R.string.okay, null);
        builder.show();
    }
}
