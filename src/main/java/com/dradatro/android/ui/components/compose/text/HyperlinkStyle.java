/*
 * Declares two hyperlink text styles, Body and Caption, which carry no data.
 */
package com.dradatro.android.ui.components.compose.text;

public enum HyperlinkStyle {
    Body,
    Caption,
}
