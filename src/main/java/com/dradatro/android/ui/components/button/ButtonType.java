/*
 * Declares six button type constants, one of which is named NOT_SET.
 */
package com.dradatro.android.ui.components.button;

public enum ButtonType {
    PRIMARY,
    SECONDARY,
    FLAT,
    CIRCLE_PRIMARY,
    CIRCLE_SECONDARY,
    NOT_SET
}
