/*
 * Three phases a UiModel can be in: loading, showing data, or error.
 */
package com.dradatro.android.userprofile.profiledialog.viewmodel;

public enum State {
    LOADING,
    SHOW_DATA,
    ERROR
}
