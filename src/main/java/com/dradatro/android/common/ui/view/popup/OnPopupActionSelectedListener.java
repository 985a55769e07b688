/*
 * Listener receiving an action type, a type object and the chosen PopupAction.
 */
package com.dradatro.android.common.ui.view.popup;

public interface OnPopupActionSelectedListener {
    void onPopupActionSelected(int actionType, Object type, PopupAction action);
}
