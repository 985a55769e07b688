/*
 * Listener with a single no-argument onPreDismiss callback for the popup dialog.
 */
package com.dradatro.android.common.ui.view.popup;

public interface PopupDialog$OnPreDismissListener {
    void onPreDismiss();
}
