/*
 * Popup action type; this class body declares no members at all.
 */
package com.dradatro.android.common.ui.view.popup;

public class PopupAction {
}
