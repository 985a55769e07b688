/*
 * The two display modes of the basic section: data or error.
 */
package com.dradatro.android.userprofile.items.basic.viewmodel;

public enum State {
    SHOW_DATA,
    ERROR;
}
