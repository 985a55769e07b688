/*
 * Declares the two primary button sizes, Small and Big, which carry no data.
 */
package com.dradatro.android.ui.components.compose.button;

public enum RtButtonPrimary$Size {
    Small,
    Big
}
