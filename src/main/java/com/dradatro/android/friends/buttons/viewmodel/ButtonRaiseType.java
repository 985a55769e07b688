/*
 * Display modes that the mappers give to the friendship and accept/deny buttons.
 */
package com.dradatro.android.friends.buttons.viewmodel;

public enum ButtonRaiseType {
    VISIBLE,
    GONE,
    INVISIBLE,
    VISIBLE_SECONDARY
}
