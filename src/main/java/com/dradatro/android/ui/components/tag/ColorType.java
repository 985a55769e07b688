/*
 * Declares two color types, Primary and Inverted, which carry no data.
 */
package com.dradatro.android.ui.components.tag;

public enum ColorType {
    Primary,
    Inverted
}
