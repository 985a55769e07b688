package com.dradatro.android.common.ui.layout;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Shows dialogs only while their activity is alive (a dialog of a finishing activity would leak its
 * window or crash) and dismisses them while their window is attached, also while it finishes.
 */
public final class Dialogs {

    private Dialogs() {
    }

    public static void showDialog(Activity activity, Dialog dialog) {
        if (activity != null && !activity.isFinishing() && dialog != null) {
            dialog.show();
        }
    }

    /** Dismisses the dialog if it is showing; null dialogs are ignored. */
    public static void dismissDialog(Activity activity, Dialog dialog) {
        // A window removed along with its destroyed activity has no parent, and dismissing it throws.
        if (activity != null && dialog != null && dialog.isShowing() && dialog.getWindow().getDecorView().getParent() != null) {
            dialog.dismiss();
        }
    }

    /** A dialog with a title, a message and one button that closes it. */
    public static Dialog createInfoDialog(Context context, int titleRes, int messageRes, int buttonRes) {
        return new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(buttonRes, (dialog, which) -> dialog.dismiss())
                .create();
    }
}
