/*
 * Declares two tag styles, Primary and Inverted, which carry no data.
 */
package com.dradatro.android.ui.components.compose.tag;

public enum TagStyle {
    Primary,
    Inverted,
}
